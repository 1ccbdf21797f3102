package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows only the header layout; its buttons and spinner are not wired here.
 */
public class two  extends Activity{
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.header);
		
	}
	

}
