/*
 * Stand-in for the video SDK's player (a renderer, not rebuilt): a plain screen that shows the
 * video id it was started with.
 */
package com.ralromex.air.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SPPlayerActivity extends Activity {

	public static final String EXTRA_VIDEO_ID = "videoId";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Playing " + getIntent().getStringExtra(EXTRA_VIDEO_ID));
		setContentView(text);
	}
}
