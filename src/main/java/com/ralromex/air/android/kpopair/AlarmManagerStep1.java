/*
 * Activity whose onCreate only hands the saved state to the superclass and sets no content view,
 * so both button fields stay null.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class AlarmManagerStep1 extends Activity {
	
	private Button btn_set_alarm_manager;
	private Button btn_cancel_alarm_manager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}
}
