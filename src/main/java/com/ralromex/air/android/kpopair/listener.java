/*
 * Sets the translation target language from the chosen spinner position and falls back to the
 * first language when nothing is selected.
 */
package com.ralromex.air.android.kpopair;

import android.view.View;
import android.widget.AdapterView;

import com.ralromex.air.android.kpopair.common.Common;

public class listener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		Common.lang_to = Common.langs[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		Common.lang_to = Common.langs[0];
	}

}
