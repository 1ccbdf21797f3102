package com.ralromex.air.android.kpopair;

import android.app.TabActivity;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * Main Tab Group Activity
 * 
 */
public class base extends TabActivity {

	/**
	 * Activity가 최초로 Create 되었을 때 호출된다.
	 */
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.common); // TabView 설정.
       
        
        TabHost tabHost = (TabHost)findViewById(R.id.tab_host); 
        // Required before adding tabs to a TabHost found with findViewById.
        tabHost.setup(); // Tab 구성 설정. 
       
        TabHost.TabSpec mainTab = tabHost.newTabSpec("").setIndicator("").setContent(R.id.main); 
        // Added first, so this untitled tab is the one shown when the activity starts.
        tabHost.addTab(mainTab);
        
        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("Tab1"); // Tab 만들기
        tabSpec1.setIndicator("STAR");  // Tab Label
        tabSpec1.setContent(R.id.tab_view1); // Tab Content 설정
        tabHost.addTab(tabSpec1);  // Tab Setting.
        
    }
}
