/*
 * Exercises the sample activity's buttons and what they open, the web view's link handling and its
 * full-screen video fallback, the clip grid with cached pictures and translated titles, and the
 * small tab, row and splash screens. setUp serves data through AppHost and builds a resumed sample
 * activity before each test. The opened helper turns a click into the class name of either the
 * next started activity or the latest dialog, so one assertion covers both kinds of target. Later
 * screens are built from the Intents the sample started, so they receive the same extras the app
 * passes.
 */
package com.ralromex.air.android.kpopair;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralromex.air.activity.SPHomeActivity;
import com.ralromex.air.activity.SPPlayerActivity;
import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.internal.dialog.SPVideoListDialog;
import com.ralromex.air.internal.dialog.SPVideoListSearchDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 17 and 18: the video SDK sample and what it opens, and the small screens. */
@RunWith(RobolectricTestRunner.class)
public class SampleAndSmallScreensTest {

	/**
	 * Rebuilt before each test, already resumed, with the work it posted while starting drained.
	 */
	private TvingAirSampleActivity sample;

	@Before
	public void setUp() {
		AppHost.serve();
		sample = Robolectric.buildActivity(TvingAirSampleActivity.class).setup().get();
		// Idling here means work posted during setup has run before a test clicks anything.
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Clicking consumes the next started Intent; when the button opened a dialog instead, no
	 * Intent exists and the class of the latest dialog is returned.
	 */
	private String opened(int button) {
		sample.findViewById(button).performClick();
		Intent started = shadowOf(sample).getNextStartedActivity();
		return started != null ? started.getComponent().getClassName() : ShadowDialog.getLatestDialog().getClass().getName();
	}

	@Test
	public void eachSampleButtonOpensItsScreenOrDialog() {
		// A LinkedHashMap keeps the buttons in the order written, so they are pressed one after
		// another; two pairs of buttons share a dialog class.
		Map<Integer, Class<?>> screens = new LinkedHashMap<Integer, Class<?>>();
		screens.put(R.id.btnHome, SPHomeActivity.class);
		screens.put(R.id.btnRecomm, RecommendActivity.class);
		screens.put(R.id.btnRecommVideo, RecommendVideoActivity.class);
		screens.put(R.id.btnRecommWebview, WebViewHTML5VideoActivity.class);
		screens.put(R.id.btnEpisodeList, SPVideoListDialog.class);
		screens.put(R.id.btnClipList, SPVideoListDialog.class);
		screens.put(R.id.btnProgramSearchList, SPVideoListSearchDialog.class);
		screens.put(R.id.btnSearchList, SPVideoListSearchDialog.class);
		screens.put(R.id.btnHTML5Video, GridTestActivity.class);
		screens.put(R.id.test, test.class);
		for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
			assertEquals(screen.getValue().getName(), opened(screen.getKey()));
		}
	}

	@Test
	public void webViewHandsPlayerLinksToThePlayerAndMailToActionView() {
		sample.findViewById(R.id.btnRecommWebview).performClick();
		// The page is built from the Intent the button started, so it sees the same extras the app
		// would pass.
		Activity page = Robolectric.buildActivity(WebViewHTML5VideoActivity.class, shadowOf(sample).getNextStartedActivity()).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		// The page's own links carry the app key as their scheme; a web link to a host named player is only a page.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://player/play/00616960.DM4.40"));
		// With the app-key scheme the client consumes the URL and starts the player, passing the
		// part after /play/ as EXTRA_VIDEO_ID.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "your_air_app_key://player/play/00616960.DM4.40"));
		Intent played = shadowOf(page).getNextStartedActivity();
		assertEquals(SPPlayerActivity.class.getName(), played.getComponent().getClassName());
		assertEquals("00616960.DM4.40", played.getStringExtra(SPPlayerActivity.EXTRA_VIDEO_ID));

		// A mailto link is also consumed, but handed on as ACTION_VIEW with the link as its data;
		// a plain http link to another page is left to the web view and returns false.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:fan@example.com"));
		Intent mail = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto:fan@example.com", mail.getDataString());
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://webview.example/next.html"));
	}

	@Test
	public void webViewVideoThatFailsGivesThePageBack() {
		// Built without an Intent, since only the custom-view handling is exercised here.
		WebViewHTML5VideoActivity page = Robolectric.buildActivity(WebViewHTML5VideoActivity.class).setup().get();
		View content = page.findViewById(R.id.viewContainer);
		// A FrameLayout holding a focused VideoView stands for the full-screen video; passing it
		// to onShowCustomView hides the page's container.
		FrameLayout video = new FrameLayout(page);
		video.addView(new VideoView(page));
		video.getChildAt(0).requestFocus();
		page.chrome.onShowCustomView(video, () -> { });
		assertEquals(View.GONE, content.getVisibility());
		// onError must undo that: the container is visible again and is the first child of the
		// content frame once more.
		page.chrome.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals(content, ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
	}

	@Test
	public void gridShowsClipsThenTheirCachedPicturesAndTranslations() {
		sample.findViewById(R.id.btnHTML5Video).performClick();
		GridTestActivity grid = Robolectric.buildActivity(GridTestActivity.class, shadowOf(sample).getNextStartedActivity()).setup().get();
		GridView cells = (GridView) grid.findViewById(R.id.GridView);
		// The wait needs two cells, each with a bitmap and a title that differs from the clip's
		// raw title, which shows that both caches have answered.
		AppHost.idleUntil(() -> cells.getChildCount() == 2 && shownFromTheCaches(grid, cells, 0) && shownFromTheCaches(grid, cells, 1), 10000);
		assertEquals("ユ・アイン 笑いの舞台", title(cells, 0));
		assertEquals("ユ・アイン インタビュー", title(cells, 1));

		((Spinner) sample.findViewById(R.id.spinner1)).setSelection(1);
		shadowOf(getMainLooper()).idle();
		sample.findViewById(R.id.btnHTML5Video).performClick();
		GridTestActivity again = Robolectric.buildActivity(GridTestActivity.class, shadowOf(sample).getNextStartedActivity()).setup().get();
		GridView english = (GridView) again.findViewById(R.id.GridView);
		AppHost.idleUntil(() -> english.getChildCount() == 2 && title(english, 0).startsWith("Yoo Ah-in") && title(english, 1).startsWith("Yoo Ah-in"), 10000);
		assertEquals("Yoo Ah-in Interview", title(english, 1));
	}

	/**
	 * Reads the title of a cell that is laid out; a cell index at or past getChildCount gives no
	 * child.
	 */
	private static String title(GridView cells, int cell) {
		return ((TextView) cells.getChildAt(cell).findViewById(R.id.title)).getText().toString();
	}

	/** Whether a cell shows its picture and a title other than the clip's own, both from the caches. */
	private static boolean shownFromTheCaches(GridTestActivity grid, GridView cells, int cell) {
		return ((BitmapDrawable) ((ImageView) cells.getChildAt(cell).findViewById(R.id.image33)).getDrawable()).getBitmap() != null
				&& !title(cells, cell).equals(grid.mVideos.get(cell).get("title"));
	}

	@Test
	public void smallScreensOpenTheSampleAndSplashFinishesAfterItsDelay() {
		// The first tab's header opens the sample from its home button, and its search button
		// starts an activity for result with request code 999.
		test tabs = Robolectric.buildActivity(test.class).setup().get();
		ViewGroup starTab = (ViewGroup) tabs.findViewById(R.id.tab_view1);
		starTab.findViewById(R.id.headerHome).performClick();
		assertEquals(TvingAirSampleActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		starTab.findViewById(R.id.headeSearch).performClick();
		assertEquals(999, shadowOf(tabs).getNextStartedActivityForResult().requestCode);
		((Spinner) tabs.findViewById(R.id.main).findViewById(R.id.headerSpinner)).setSelection(1);
		shadowOf(getMainLooper()).idle();
		assertEquals("en", Common.lang_to);

		others2 other = Robolectric.buildActivity(others2.class).setup().get();
		// The others2 content root is a row whose second child opens the sample.
		ViewGroup row = (ViewGroup) ((ViewGroup) other.findViewById(android.R.id.content)).getChildAt(0);
		row.getChildAt(1).performClick();
		assertEquals(TvingAirSampleActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());

		// The remaining screens are only checked to build: base shows two tabs, two has a header
		// spinner and AlarmManagerStep1 starts without error.
		base tabHost = Robolectric.buildActivity(base.class).setup().get();
		assertEquals(2, ((TabHost) tabHost.findViewById(R.id.tab_host)).getTabWidget().getChildCount());
		assertNotNull(Robolectric.buildActivity(two.class).setup().get().findViewById(R.id.headerSpinner));
		Robolectric.buildActivity(AlarmManagerStep1.class).setup();

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash is still open after 1400 ms and finishing after 1600 ms in all, which pins
		// its delay between those two times.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertFalse(splash.isFinishing());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(splash.isFinishing());
	}
}
