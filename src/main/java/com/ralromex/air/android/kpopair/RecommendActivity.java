/*
 * Shows the recommend layout and queues one image in the shared SPImageCacher under media code
 * "143", image type 1. An update listener is attached while the activity is started and removed
 * when it stops, and that listener ignores the updates.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.ralromex.air.internal.SPImageCacher;

public class RecommendActivity extends Activity {
	private Context mContext;
	private SPImageCacher mImageCacher;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		
		setContentView(R.layout.recommend);

		mImageCacher = SPImageCacher.get();
		mImageCacher.addFront("143", 1, "http://static.naver.net/common/spi/sp_social_plugin20.png");
	}
	
	protected void onStart() {
		super.onStart();
		mImageCacher.setOnUpdateListener(new SPImageCacher.OnUpdateListener() {
			
			@Override
			public void onUpdate(String mediaCode, int imageType, Bitmap bmp) {
				
			}
		});
	}
	
	/**
	 * Removes the listener so the shared cacher stops calling back into a stopped activity.
	 */
	protected void onStop() {
		super.onStop();
		mImageCacher.removeOnDownloadedListener();
	}
}
