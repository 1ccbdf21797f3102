/*
 * Wires a shared header view: the home button calls pHome(), the search button opens the search
 * layer, and the language spinner is filled and handed to the parent index activity.
 */
package com.ralromex.air.android.kpopair;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.ralromex.air.android.kpopair.common.Common;

/**
 * 공통 헤더 영역 설정.
 * 
 */
public class headerArea {
	/**
	 * Holds the spinner from the latest setHeader call, replacing any earlier one.
	 */
	public static Spinner spin = null;
	/**
	 * 헤더의 홈, 검색 버튼과 언어 Spinner를 설정한다.
	 */
	public static void setHeader(final Context ac,final View v, final index parent) {
		spin = (Spinner)v.findViewById(R.id.headerSpinner);		
		Button headerHome = (Button)v.findViewById(R.id.headerHome);
		Button headerSearch = (Button)v.findViewById(R.id.headeSearch);

		// ac is cast to index on each click, so it must be that activity; parent is used only to
		// hand over the spinner.
		headerHome.setOnClickListener(new onClickListener(){
			public void onClick(View v) {
				((index)ac).pHome();
			}
		});
		
		headerSearch.setOnClickListener(new onClickListener(){
			public void onClick(View v) {
				((index)ac).searchLayerView(true);
			}
		});

		
		spin.setOnItemSelectedListener(OnItemSelectedListener);
        ArrayAdapter<String> aa = new ArrayAdapter<String>(ac, R.layout.spinner, Common.langs_LETTER);
        
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(aa);
        
        parent.childheaderArea(spin);
	}
	private static final AdapterView.OnItemSelectedListener OnItemSelectedListener=null;

}
