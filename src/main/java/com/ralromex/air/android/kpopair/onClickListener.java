/*
 * Click listener whose onClick does nothing; test's header buttons subclass it and override
 * onClick.
 */
package com.ralromex.air.android.kpopair;

import android.view.View;

public class onClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		
	}
	
}
