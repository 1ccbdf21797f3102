/*
 * Loads a test web page in a WebView and plays its HTML5 video in a native VideoView.
 * CustomChromeClient takes the video view from onShowCustomView, makes it the activity's content,
 * and restores the page container on completion, error, stop or hide. onBackPressed stops a video
 * that is showing instead of leaving the activity. URLs go to CustomURL first, which may consume
 * them.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ralromex.air.common.CustomURL;

/**
 * HTML5 웹 스트리밍 동영상 Demo.
 * 
 */
public class WebViewHTML5VideoActivity extends Activity {

	CustomChromeClient chrome;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html5video);

		chrome = new CustomChromeClient();

		WebView wv = (WebView)findViewById(R.id.webview);
		mContext = this;
		wv.setVerticalScrollbarOverlay(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDomStorageEnabled(true);

		wv.setWebChromeClient(chrome); // Video를 위해 반드시 ChromeClient 설정.

		wv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				CustomURL custom = new CustomURL();
				boolean customUrlResult = custom.doCustomURL(mContext, view, url, "YOUR_AIR_APP_KEY");

				// true means CustomURL handled the URL, so the WebView does not load it; otherwise
				// the default decision applies.
				if (customUrlResult) {
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

		});

		//////// TEST WebPage ////////
		wv.loadUrl("http://webview.example/tv.html?appkey=YOUR_AIR_APP_KEY");


	}

	@Override
	public void onBackPressed() {
		if (chrome != null) {
			// mContentView is GONE only while a video is shown, so back stops the playback instead
			// of leaving the activity.
			if (chrome.mContentView != null && chrome.mContentView.getVisibility() == View.GONE) {
				chrome.stopVideo();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * 브라우저와 같은 Full-Screen 비디오가 아니기 때문에, 단순히 Call-Back 용도로 Close과 stop만 처리.
	 * 
	 */
	public class CustomChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

		private VideoView mVideoView;
		private FrameLayout mCustomViewContainer;
		private WebChromeClient.CustomViewCallback mCustomViewCallback;

		private WebView wv;
		public RelativeLayout mContentView;

		FrameLayout.LayoutParams COVER_SCREEN_GRAVITY_CENTER = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);

		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			// Only a FrameLayout whose focused child is a VideoView gets played; any other custom
			// view leaves the page as it is.
			if (view instanceof FrameLayout) {
				FrameLayout frame = (FrameLayout)view;
				wv = (WebView)findViewById(R.id.webview);
				mCustomViewContainer = frame;
				mCustomViewCallback = callback;
				mContentView = (RelativeLayout)findViewById(R.id.viewContainer);
				// Check Focus Child.
				if (mCustomViewContainer.getFocusedChild() instanceof VideoView) {
					mVideoView = (VideoView)mCustomViewContainer.getFocusedChild();
					mContentView.setVisibility(View.GONE);
					mCustomViewContainer.setVisibility(View.VISIBLE);
					setContentView(mCustomViewContainer);
					mVideoView.setOnCompletionListener(this);
					mVideoView.setOnErrorListener(this);
					mVideoView.start();
				}
			}
		}

		@Override
		public void onHideCustomView() {
			// The mVideoView guard makes repeated calls do nothing. onCustomViewHidden tells the
			// WebView that the custom view is gone.
			if (mVideoView != null) {
				mVideoView.setVisibility(View.GONE);
				// Remove Focus Child.
				mCustomViewContainer.removeView(mVideoView);
				mVideoView = null;
				mCustomViewContainer.setVisibility(View.GONE);
				mCustomViewCallback.onCustomViewHidden();
				mContentView.setVisibility(View.VISIBLE);
			}
		}

		public void onCompletion(MediaPlayer mp) {
			mp.stop();
			mCustomViewContainer.setVisibility(View.GONE);
			onHideCustomView();
			setContentView(mContentView);

		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			onHideCustomView();
			setContentView(mContentView);
			return true;
		}

		/**
		 * A video must be showing, because mVideoView is used first without a check; callers test
		 * mContentView first, as onBackPressed does.
		 */
		public void stopVideo() {
			mVideoView.stopPlayback();
			mCustomViewContainer.setVisibility(View.GONE);
			onHideCustomView();
			setContentView(mContentView);
		}
	}
}
