/*
 * Stand-in for the video SDK's recommendation view (its servers are not rebuilt): a plain text
 * view that shows which page of recommendations it was asked to load.
 */
package com.ralromex.air.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SPRecommendView extends TextView {

	public SPRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadView(int page) {
		setText("Recommended videos, page " + page);
	}
}
