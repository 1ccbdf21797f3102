/*
 * Builds a tabbed screen with a hidden home tab and four labeled tabs, each with a shared header
 * inflated into its content. headerArea wires that header's home and search buttons and fills its
 * spinner with Common.langs. This activity is the spinner's listener and writes the chosen
 * language into Common.lang_to. The layout must supply tab_host plus the tab contents main and
 * tab_view1 to tab_view4.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralromex.air.android.kpopair.common.Common;

public class test extends ActivityGroup implements AdapterView.OnItemSelectedListener{
	public View mVChildOne;  //탭호스트의 첫번째 탭의 자식뷰
	 public static Context content; 
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common);
		
		TabHost tabHost = (TabHost) findViewById(R.id.tab_host);
        // setup must run before addTab when the TabHost comes from findViewById rather than from a
        // TabActivity.
        tabHost.setup();
		
        //홈 영역
        TabHost.TabSpec mainTab = tabHost.newTabSpec("").setIndicator("").setContent(R.id.main);
        // The home tab is added first, at index 0, which is the indicator hidden below.
        tabHost.addTab(mainTab);
        
        //STAR영역
        TabHost.TabSpec spec = tabHost.newTabSpec("Tab1"); 
        spec.setIndicator(createTabView(this,"STAR"));
        spec.setContent(R.id.tab_view1);
        tabHost.addTab(spec);
        
        //MY TIVING 영역
        spec = tabHost.newTabSpec("Tab2");
        spec.setIndicator(createTabView(this,"MY TIVING"));
        spec.setContent(R.id.tab_view2);
        tabHost.addTab(spec);
        
        
      //INFO 영역
        spec = tabHost.newTabSpec("Tab3");
        spec.setIndicator(createTabView(this,"INFO"));
        spec.setContent(R.id.tab_view3);
        tabHost.addTab(spec);
        
       

        //SETTING 영역
        spec  = tabHost.newTabSpec("Tab4");
        spec.setIndicator(createTabView(this,"SETTING"));
        spec.setContent(R.id.tab_view4);
        tabHost.addTab(spec);
        
        // 홈 탭 버튼은 숨긴다
        tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
       
        // layout 임포트
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        
        // 각 탭에 배경과 공통 header 를 붙인다
		for (int i=0; i<tabHost.getTabWidget().getChildCount(); i++) { 
            // The loop covers all five indicators, including the hidden home one.
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.gradiant);
            // The i-th content child is taken as the i-th tab's LinearLayout, so the tab contents
            // must appear in the layout in the order the tabs are added.
            LinearLayout tabFront = (LinearLayout) tabHost.getTabContentView().getChildAt(i);
            
        	// With a non-null root, inflate attaches the header to tabFront and returns tabFront
        	// itself, so setHeader searches the whole tab content.
        	View childView = inflater.inflate(R.layout.header , tabFront);
        	//같은 header 를 사용하므로 각각 xml에 담을 필요없이static 으로 만들어 사용한다.
       
        	headerArea.setHeader(this, childView);
        	
        }
		
		temp();
	}
	
	
	/**
	 * spinner 영억 이벤트 리스너 선언 
	 */
	
	  	public static class headerArea{
		 	private static final android.widget.AdapterView.OnItemSelectedListener  OnItemSelectedListener = null;
			
			/**
			 * Wires the header found in v: home opens TvingAirSampleActivity, search starts test for result 999,
			 * and the spinner lists Common.langs.
			 */
			public static void setHeader(final Activity ac, View v){
				// spinner 객채 입력
				 Spinner spin = (Spinner)v.findViewById(R.id.headerSpinner);
			
				 // ac must also implement AdapterView.OnItemSelectedListener, because the
				 // spinner's listener is ac cast to that type.
				 Button headerHome = (Button)v.findViewById(R.id.headerHome);
				 Button headerSearch = (Button)v.findViewById(R.id.headeSearch);
				 headerHome.setOnClickListener(new onClickListener(){
					 
					 public void onClick(View v) {
							
							Intent goHome = new Intent(ac, TvingAirSampleActivity.class);
							ac.startActivity(goHome);
						}
				 });
				 headerSearch.setOnClickListener(new onClickListener(){
					
					 public void onClick(View v) {
							// Starts another instance of this same activity, for result 999.
							ac.startActivityForResult(new Intent(ac, test.class), 999);
							
						}
				 });
		           
				
				 // The activity, test, takes the spinner's events.
				 spin.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) ac);
			    
		            
		        //Array Adapter Create(String Type)
		        ArrayAdapter<String> aa = new ArrayAdapter<String>(ac,   android.R.layout.simple_spinner_item, Common.langs);
		         
					
		        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		        // Each header gets its own adapter over the same Common.langs array.
		        spin.setAdapter(aa);
		    
			}
			
		
	}
	 
	private void temp(){
		
	}
	
	private void addTab(String aLabel, int aIcon, Class<?> aClass) {
		
	}
	
	    private static View createTabView(final Context context, final String text) {
	         // Inflated with no parent; the returned view becomes the tab's indicator through
	         // setIndicator.
	         View view = LayoutInflater.from(context).inflate(R.layout.tab, null);
	        TextView tv = (TextView) view.findViewById(R.id.tabText);
	        tv.setText(text);
	        
	        //그림자 및 글꼴 변경
	        tv.setShadowLayer(1.0f, 0.0f, 2.0f, Color.parseColor("#ffffff"));
	        // White shadow with 1px blur, 2px below the text, and a bold sans typeface.
	        tv.setTypeface(Typeface.create("sans", Typeface.BOLD));
	        return view;
	    }
	    
	    
	

	/**
	 * spinner 관련 이벤트 
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The header spinner lists Common.langs, so position indexes it.
		Common.lang_to = Common.langs[position];
	}

	/**
	 * Leaves Common.lang_to unchanged when the selection clears.
	 */
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
