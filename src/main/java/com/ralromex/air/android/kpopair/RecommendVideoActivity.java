/*
 * Shows the recommended-video layout and has its SPRecommendView load with argument 0 when the
 * activity is created.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.os.Bundle;

import com.ralromex.air.view.SPRecommendView;

public class RecommendVideoActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.recommend_video);
		
		((SPRecommendView)findViewById(R.id.recommendView)).loadView(0);	
	}

}
