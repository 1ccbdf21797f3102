/*
 * Stand-in for the Google AdMob ad view (an ad service, not rebuilt): a plain view that shows
 * "AD" where a banner would load.
 */
package com.google.ads;

import android.app.Activity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, AdSize adSize, String publisherId) {
		super(activity);
		setMinimumHeight(adSize.height);
	}

	public void loadAd(AdRequest request) {
		setText("AD");
	}
}
