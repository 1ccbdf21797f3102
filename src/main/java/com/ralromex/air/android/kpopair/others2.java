/*
 * Builds its whole view tree in onCreate and sets it as the content. Clicking the button is the
 * only action, and it starts TvingAirSampleActivity under request code 999.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Activity that builds its layout in code: a text view and one button that opens TvingAirSampleActivity.
 */
public class others2  extends Activity{
	
	private Button btnHome = null;
	private Button btnRecomm = null;
	private Button btnRecommVideo = null;
	private Button btnRecommWebview = null;
	private Button btnEpisodeList = null;
	private Button btnClipList = null;
	private Button btnProgramSearchList = null;
	private Button btnSearchList = null;
	private Button btnHTML5Video = null;
	private Button test = null;
	private Activity mContext =null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A new LinearLayout is horizontal by default, so the empty text view and the button sit
		// side by side.
		LinearLayout li = new LinearLayout(this);
		
		TextView textview = new TextView(this);
		li.addView(textview);
		
		Button b = new Button(this);
		
		b.setText("Go to other2");
        b.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Request code 999 is the same one that test's header search button uses.
				startActivityForResult(new Intent(others2.this, TvingAirSampleActivity.class), 999);
			}
		});
        
        li.addView(b);
        setContentView(li);
        
	}

}
