/*
 * Stand-in for the video SDK's home screen (its servers are not rebuilt): a plain screen that
 * names itself.
 */
package com.ralromex.air.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SPHomeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Video SDK home");
		setContentView(text);
	}
}
