/*
 * Drives the star tab, a star's detail and the saved-items tab through the main activity's nested
 * tab groups, and checks lists, saved rows and navigation. Each tab's screen is the current
 * activity of its group's LocalActivityManager, so helpers click a tab, then wait until the
 * expected class is current and its background load has filled data. The star list loads in pages
 * as it scrolls, so starPosition settles the list and extends it by one page per round, up to five
 * rounds. The detail helper keeps scrolling to the last row until clip loading reports finished.
 * Saved state is checked both on screen and in STAR_TABLE.
 */
package com.ralromex.air.android.kpopair;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralromex.air.activity.SPPlayerActivity;
import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.common.QueryDataLite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** Jobs 8 to 10: the star tab, the star detail and the My Tving tab. */
@RunWith(RobolectricTestRunner.class)
public class StarsAndMyTvingTest {

	/**
	 * Set by each test from AppHost.startIndex before any helper runs; every helper reads the tab
	 * groups from it.
	 */
	private index app;

	private Activity starTab() {
		// tabform1's current activity is the star list and, after a title click, the star detail.
		return app.tabform1.getLocalActivityManager().getCurrentActivity();
	}

	private StarActivity openStarTab() {
		// Tab index 1 is the star tab; the wait also needs at least one star loaded, so the
		// helpers that follow have rows.
		app.tabHost.getTabWidget().getChildAt(1).performClick();
		AppHost.idleUntil(() -> starTab() instanceof StarActivity && !((StarActivity) starTab()).mVideos_star.isEmpty(), 10000);
		return (StarActivity) starTab();
	}

	/**
	 * Scrolls the star list back to its top, where its footer is out of view, waits until no page
	 * is loading, and returns the star count.
	 */
	private int settledStars(StarActivity stars) {
		AppHost.row((ListView) stars.findViewById(R.id.starlist), 0);
		AppHost.idleUntil(() -> !stars.mLoadThread_star.isAlive(), 10000);
		// The ended thread's last page waits in the main looper's queue.
		shadowOf(getMainLooper()).idle();
		return stars.mVideos_star.size();
	}

	/** The position of a star in the list, scrolling down until it is listed. */
	private int starPosition(StarActivity stars, String name) {
		ListView list = (ListView) stars.findViewById(R.id.starlist);
		// Five rounds bound the search: each round scans the settled list, asks for the row one
		// past its end so another page loads, and waits for the list to grow; a name still missing
		// after that fails the test.
		for (int tries = 0; tries < 5; tries++) {
			int count = settledStars(stars);
			for (int i = 0; i < count; i++) {
				// Compares name_ko_b4trans rather than the shown title, since callers pass names
				// as stored while the titles shown differ from them.
				if (name.equals(stars.mVideos_star.get(i).get("name_ko_b4trans"))) {
					return i;
				}
			}
			AppHost.row(list, count);
			AppHost.idleUntil(() -> stars.mVideos_star.size() > count, 10000);
		}
		throw new AssertionError(name + " not listed");
	}

	/** Opens a star's detail from the star list and scrolls it until its clips are loaded. */
	private StarDetailActivity openStarDetail(StarActivity stars, String name) {
		ListView list = (ListView) stars.findViewById(R.id.starlist);
		// Clicking the row's title opens the detail in the same tab group.
		AppHost.row(list, starPosition(stars, name)).findViewById(R.id.title).performClick();
		AppHost.idleUntil(() -> starTab() instanceof StarDetailActivity, 10000);
		StarDetailActivity detail = (StarDetailActivity) starTab();
		ListView rows = (ListView) detail.findViewById(R.id.listview_example);
		// On each poll, if clips are unfinished and no load thread is running, scrolling to the
		// last row starts the next page; polling ends only when clips are finished and the thread
		// has stopped.
		AppHost.idleUntil(() -> {
			if (!detail.clip_loadfinished && !detail.mLoadThread.isAlive()) {
				AppHost.row(rows, rows.getCount() - 1);
			}
			return detail.clip_loadfinished && !detail.mLoadThread.isAlive();
		}, 10000);
		// Runs what the ended thread posted, so mVideos and the shown list agree.
		shadowOf(getMainLooper()).idle();
		return detail;
	}

	/**
	 * Collects name_ko from every row executeRawQueryParam returns for STAR_TABLE, independent of
	 * what any screen shows.
	 */
	private List<String> savedStars() {
		QueryDataLite db = new QueryDataLite(app);
		List<String> names = new ArrayList<String>();
		for (HashMap<String, String> row : db.executeRawQueryParam("STAR_TABLE", -1)) {
			names.add(row.get("name_ko"));
		}
		db.close();
		return names;
	}

	private MyTvingActivity openMyTving() {
		app.tabHost.getTabWidget().getChildAt(2).performClick();
		// tabform2 may still be null right after the click, and loadingYN must be false before the
		// list is read.
		AppHost.idleUntil(() -> app.tabform2 != null && app.tabform2.getLocalActivityManager().getCurrentActivity() instanceof MyTvingActivity
				&& !((MyTvingActivity) app.tabform2.getLocalActivityManager().getCurrentActivity()).loadingYN, 10000);
		return (MyTvingActivity) app.tabform2.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void starListShowsNamesAndLoadsItsNextPageOnScroll() {
		app = AppHost.startIndex();
		StarActivity stars = openStarTab();
		ListView list = (ListView) stars.findViewById(R.id.starlist);
		int before = settledStars(stars);
		assertEquals("ユン・ウネ", ((TextView) AppHost.row(list, 0).findViewById(R.id.title)).getText().toString());
		assertEquals(Arrays.asList("フルハウス 特集", "雲が描いた月明り 出会い", "成均館スキャンダル 告白"), AppHost.bannerTitles(AppHost.banners(stars)));
		// Asking for the row at index before, one past the settled count, triggers the next page,
		// so the list must grow.
		AppHost.row(list, before);
		AppHost.idleUntil(() -> stars.mVideos_star.size() > before, 10000);
	}

	@Test
	public void starSavedShowsInMyTvingAndRemovingItDeletesTheRow() {
		app = AppHost.startIndex();
		StarActivity stars = openStarTab();
		ListView list = (ListView) stars.findViewById(R.id.starlist);
		// The rating bar on a star row asks to save, using menu string 11; the positive button
		// stores the star in STAR_TABLE.
		AppHost.row(list, starPosition(stars, "유아인")).findViewById(R.id.ratingBar1).performClick();
		assertEquals(Common.menu[0][11], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(savedStars().contains("유아인"));

		MyTvingActivity myTving = openMyTving();
		ListView saved = (ListView) myTving.findViewById(R.id.list);
		// Three saved stars: one more than the two that remain after the removal below.
		assertEquals(3, myTving.mstars.size());
		View first = AppHost.row(saved, 0);
		assertEquals("ユ・アイン", ((TextView) first.findViewById(R.id.title)).getText().toString());
		// On a saved row the same rating bar asks to remove, using menu string 12; here the
		// negative button deletes, which drops both the in-memory list and the table to two.
		first.findViewById(R.id.ratingBar1).performClick();
		assertEquals(Common.menu[0][12], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppHost.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, myTving.mstars.size());
		assertEquals(2, savedStars().size());
		assertTrue(!savedStars().contains("유아인"));
	}

	@Test
	public void starDetailListsProgrammesThenClipsAndPlaysAClip() {
		app = AppHost.startIndex();
		StarDetailActivity detail = openStarDetail(openStarTab(), "유아인");
		AppHost.waitForText((TextView) detail.findViewById(R.id.detailTxt), "ユ・アイン", 10000);
		Set<String> programmes = new HashSet<String>();
		Set<String> clips = new HashSet<String>();
		int firstClip = -1;
		// Rows with PGM in PGM_EPI are programmes keyed by PGM_CD; every other row is a clip keyed
		// by DRM_VOD_FILE_CD, and firstClip keeps the index of the first clip.
		for (int i = 0; i < detail.mVideos.size(); i++) {
			HashMap<String, String> row = detail.mVideos.get(i);
			if (row.get("PGM_EPI").equals("PGM")) {
				programmes.add(row.get("PGM_CD"));
			} else {
				clips.add(row.get("DRM_VOD_FILE_CD"));
				firstClip = firstClip < 0 ? i : firstClip;
			}
		}
		assertEquals(Set.of("P000074091", "P000120004"), programmes);
		assertEquals(Set.of("C0001", "C0003"), clips);
		assertEquals("PGM", detail.mVideos.get(0).get("PGM_EPI"));

		// Wi-Fi is connected before the clip's name is clicked, so the playback check passes; the
		// player Intent is started from the app and carries the clip's file code.
		AppHost.wifiConnected();
		ListView rows = (ListView) detail.findViewById(R.id.listview_example);
		AppHost.row(rows, firstClip).findViewById(R.id.tvName).performClick();
		assertEquals(detail.mVideos.get(firstClip).get("DRM_VOD_FILE_CD"),
				shadowOf(app).getNextStartedActivity().getStringExtra(SPPlayerActivity.EXTRA_VIDEO_ID));

		// Back from the detail returns to tab 0 with the home activity current, not to the star
		// list.
		detail.onBackPressed();
		AppHost.idleUntil(() -> app.tabHost.getCurrentTab() == 0
				&& app.mainform.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity, 5000);
	}

	@Test
	public void myTvingShowsSavedProgrammesAndKeepsARowWhenRemovalIsDeclined() {
		app = AppHost.startIndex();
		MyTvingActivity myTving = openMyTving();
		myTving.findViewById(R.id.button3).performClick();
		// Leaving the app and coming back while the tab's load runs starts a second load.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(app);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(app);
		// Both loads must have ended before the list is read; the count staying at two shows the
		// second load did not add duplicate rows.
		AppHost.idleUntil(() -> !myTving.loadingYN && !myTving.mLoadThread_star.isAlive(), 10000);
		shadowOf(getMainLooper()).idle();
		assertEquals(2, myTving.mstars.size());
		ListView saved = (ListView) myTving.findViewById(R.id.list);
		View row = AppHost.row(saved, 1);
		assertEquals("(Sample)成均館スキャンダル", ((TextView) row.findViewById(R.id.title)).getText().toString());
		// Here the positive button declines the removal, so the row stays and the count is still
		// two.
		row.findViewById(R.id.ratingBar1).performClick();
		AppHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, myTving.mstars.size());

		// Clicking a saved programme's title switches to tab 0 and opens ProgramDetailActivity in
		// the main group.
		AppHost.row(saved, 1).findViewById(R.id.title).performClick();
		AppHost.idleUntil(() -> app.mainform.getLocalActivityManager().getCurrentActivity() instanceof ProgramDetailActivity, 10000);
		assertEquals(0, app.tabHost.getCurrentTab());
	}

	@Test
	public void starWithoutPictureOrProgrammesStillShows() {
		app = AppHost.startIndex();
		StarActivity stars = openStarTab();
		int kuHyeSun = starPosition(stars, "구혜선");
		int leeMinHo = starPosition(stars, "이민호");
		// The second star has an empty img_url, yet its row still shows a translated title.
		assertEquals("", stars.mVideos_star.get(leeMinHo).get("img_url"));
		assertEquals("イ・ミンホ", ((TextView) AppHost.row((ListView) stars.findViewById(R.id.starlist), leeMinHo)
				.findViewById(R.id.title)).getText().toString());

		StarDetailActivity detail = openStarDetail(stars, "구혜선");
		// The first star's detail has no programmes or clips, so mVideos is empty, yet the header
		// text still appears.
		assertTrue(detail.mVideos.isEmpty());
		AppHost.waitForText((TextView) detail.findViewById(R.id.detailTxt), "ク・ヘソン", 10000);
	}
}
