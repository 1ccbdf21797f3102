/*
 * Drives the app through index and its main tab group: home banners and tiles, programme lists
 * with paging, the programme detail, favourites and playback. Each test starts index with
 * AppHost.startIndex, reads the screen on top of the main form through current(), clicks views,
 * and waits with idleUntil, because loads finish on worker threads and post to the main looper.
 * Playback is checked through the next started intent's video id, after Wi-Fi is set connected.
 * Favourites are checked by counting PROGRAM_TABLE rows.
 */
package com.ralromex.air.android.kpopair;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralromex.air.activity.SPPlayerActivity;
import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.common.QueryDataLite;
import com.ralromex.air.internal.dialog.SPShareDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 to 7: home, the programme lists, the programme detail, favourites and the player. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndProgrammesTest {

	/**
	 * Each test sets this from startIndex; current() and programmeRows read it.
	 */
	private index app;

	private Activity current() {
		// The top screen changes as clicks open new ones, so tests call this again after each
		// navigation instead of keeping the result.
		return app.mainform.getLocalActivityManager().getCurrentActivity();
	}

	private ListView openList(View link) {
		link.performClick();
		// The adapter counts one row more than its data, as settledRows shows, so a count above 1
		// means at least one data row has arrived.
		AppHost.idleUntil(() -> current().findViewById(R.id.starlist) != null
				&& ((ListView) current().findViewById(R.id.starlist)).getAdapter().getCount() > 1, 10000);
		return (ListView) current().findViewById(R.id.starlist);
	}

	private int programmeRows(String code) {
		QueryDataLite db = new QueryDataLite(app);
		int n = 0;
		// Page -1 reads every saved row; the count is the number of rows whose programmeCode
		// equals code, so 0 or 1 shows whether a favourite is stored.
		for (HashMap<String, String> row : db.executeRawQueryParam("PROGRAM_TABLE", -1)) {
			n += code.equals(row.get("programCode")) ? 1 : 0;
		}
		db.close();
		return n;
	}

	@Test
	public void homeShowsBannersAndStarsAndTileOpensItsList() {
		app = AppHost.startIndex();
		final Activity home = current();
		// The three banner titles must come in this order.
		assertEquals(Arrays.asList("成均館スキャンダル 告白", "コーヒープリンス 再会", "コメディ・ビッグリーグ 舞台"), AppHost.bannerTitles(AppHost.banners(home)));
		AppHost.idleUntil(() -> ((GridView) home.findViewById(R.id.GridView_popdrama)).getAdapter().getCount() == 3, 10000);
		GridView stars = (GridView) home.findViewById(R.id.GridView_popdrama);
		AppHost.idleUntil(() -> stars.getChildCount() == 3, 5000);
		assertEquals("キム・テヒ", ((TextView) stars.getChildAt(1).findViewById(R.id.title)).getText().toString());

		GridView tiles = (GridView) home.findViewById(R.id.GridView_stars);
		// Six children: the first three are list tiles (0 opens the recommended list, 1 the free
		// list), and the next three are programmes.
		AppHost.idleUntil(() -> tiles.getChildCount() == 3 + 3, 10000);
		assertEquals("無料", ((TextView) tiles.getChildAt(1).findViewById(R.id.title)).getText().toString());
		ListView free = openList(tiles.getChildAt(1).findViewById(R.id.image32));
		assertTrue(current() instanceof ProgramActivityFree);
		assertEquals("ユ・アイン 笑いの舞台", ((TextView) AppHost.row(free, 0).findViewById(R.id.textView1)).getText().toString());
		// Playback needs Wi-Fi, so the connection is set before the play button is clicked.
		AppHost.wifiConnected();
		AppHost.row(free, 0).findViewById(R.id.image33).performClick();
		assertEquals("C0001", shadowOf(app).getNextStartedActivity().getStringExtra(SPPlayerActivity.EXTRA_VIDEO_ID));
	}

	@Test
	public void homeListsProgrammesAfterItsTilesAndOneOpensItsDetail() {
		app = AppHost.startIndex();
		GridView tiles = (GridView) current().findViewById(R.id.GridView_stars);
		AppHost.idleUntil(() -> tiles.getChildCount() == 3 + 3, 10000);
		View programme = tiles.getChildAt(3);
		assertEquals("成均館スキャンダル", ((TextView) programme.findViewById(R.id.title)).getText().toString());
		// Clicks item 3, the first programme after the tiles, with id 3; the detail must receive
		// its PGM_CD.
		tiles.performItemClick(programme, 3, 3);
		AppHost.idleUntil(() -> current() instanceof ProgramDetailActivity, 10000);
		assertEquals("P000074091", current().getIntent().getStringExtra("PGM_CD"));
	}

	@Test
	public void recommendedListPlaysAndSavesAFavourite() {
		app = AppHost.startIndex();
		GridView tiles = (GridView) current().findViewById(R.id.GridView_stars);
		AppHost.idleUntil(() -> tiles.getChildCount() == 3 + 3, 10000);
		ListView recommended = openList(tiles.getChildAt(0).findViewById(R.id.image32));
		assertTrue(current() instanceof ProgramActivityBanner);
		ProgramActivityBanner videos = (ProgramActivityBanner) current();
		// The wanted video's position is not fixed, so the wait is for at least ten data rows plus
		// the extra row, and for the video to be listed.
		AppHost.idleUntil(() -> recommended.getAdapter().getCount() >= 10 + 1 && position(videos.mVideos_star, "DRM_VOD_FILE_CD", "00616960.DM4.40") >= 0, 10000);
		View first = AppHost.row(recommended, position(videos.mVideos_star, "DRM_VOD_FILE_CD", "00616960.DM4.40"));
		assertEquals("成均館スキャンダル 告白", ((TextView) first.findViewById(R.id.textView1)).getText().toString());

		AppHost.wifiConnected();
		first.findViewById(R.id.image33).performClick();
		assertEquals("00616960.DM4.40", shadowOf(app).getNextStartedActivity().getStringExtra(SPPlayerActivity.EXTRA_VIDEO_ID));
		// The rating bar asks in a dialog; Yes stores exactly one PROGRAM_TABLE row under the
		// video's DRM code.
		first.findViewById(R.id.ratingBar1).performClick();
		AppHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, programmeRows("00616960.DM4.40"));
	}

	/** Waits until the programme list has no load running, and returns its row count. */
	private int settledRows(final ProgramActivity programmes, final ListView list) {
		AppHost.idleUntil(() -> !programmes.mLoadThread_star.isAlive() && list.getAdapter().getCount() > 1, 10000);
		// The ended thread's last page waits in the main looper's queue.
		shadowOf(getMainLooper()).idle();
		// Subtracts the extra row, so the result is the number of data rows.
		return list.getAdapter().getCount() - 1;
	}

	/** The position of the row whose key holds value, -1 while it is not listed. */
	private static int position(List<HashMap<String, String>> rows, String key, String value) {
		for (int i = 0; i < rows.size(); i++) {
			if (value.equals(rows.get(i).get(key))) {
				return i;
			}
		}
		return -1;
	}

	private int position(ProgramActivity programmes, String code) {
		int row = position(programmes.mVideos_star, "PGM_CD", code);
		// Throws with the code so that a missing programme fails by name, not with an index of -1.
		if (row < 0) {
			throw new AssertionError(code + " not listed");
		}
		return row;
	}

	@Test
	public void programmeListLoadsItsNextPageOnScroll() {
		app = AppHost.startIndex();
		ListView list = openList(current().findViewById(R.id.more_drama));
		ProgramActivity programmes = (ProgramActivity) current();
		int before = settledRows(programmes, list);
		// Asking for row `before`, the first position past the data, scrolls the list to its end,
		// and the list must then grow by a page.
		AppHost.row(list, before);
		AppHost.idleUntil(() -> list.getAdapter().getCount() - 1 > before, 10000);
	}

	@Test
	public void favouriteIsAddedThenRemoved() {
		app = AppHost.startIndex();
		ListView list = openList(current().findViewById(R.id.more_drama));
		settledRows((ProgramActivity) current(), list);
		int row = position((ProgramActivity) current(), "P09213");
		// Starts from no saved row, so both the add and the removal show up in the count.
		assertEquals(0, programmeRows("P09213"));

		AppHost.row(list, row).findViewById(R.id.ratingBar1).performClick();
		// The first click offers to add (menu[0][11]); once the row is saved, the second click
		// offers removal (menu[0][12]), which the negative button confirms.
		assertEquals(Common.menu[0][11], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, programmeRows("P09213"));

		AppHost.row(list, row).findViewById(R.id.ratingBar1).performClick();
		assertEquals(Common.menu[0][12], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppHost.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, programmeRows("P09213"));
	}

	@Test
	public void detailListsEpisodesPlaysOneAndBackReturnsToTheList() {
		app = AppHost.startIndex();
		ListView list = openList(current().findViewById(R.id.more_drama));
		settledRows((ProgramActivity) current(), list);
		AppHost.row(list, position((ProgramActivity) current(), "P000074091")).findViewById(R.id.title).performClick();
		AppHost.idleUntil(() -> current() instanceof ProgramDetailActivity, 10000);
		ProgramDetailActivity detail = (ProgramDetailActivity) current();
		ListView episodes = (ListView) detail.findViewById(R.id.listview_example);
		// Waits for the first episode page; the next row request reaches the end and asks for a
		// page that is empty.
		AppHost.idleUntil(() -> !detail.mLoadThread.isAlive() && episodes.getAdapter().getCount() > 1, 10000);
		// Scrolling to the end asks for the next page, which is empty.
		AppHost.row(episodes, episodes.getAdapter().getCount() - 1);
		AppHost.idleUntil(() -> detail.clip_loadfinished && !detail.mLoadThread.isAlive(), 10000);
		shadowOf(getMainLooper()).idle();
		// The detail texts are filled later by translation, so waitForText polls for them.
		AppHost.waitForText((TextView) detail.findViewById(R.id.detailTxt), "成均館スキャンダル", 10000);
		AppHost.waitForText((TextView) detail.findViewById(R.id.detailTxt2), "出演:パク・ユチョン, パク・ミニョン, ユ・アイン, ソン・ジュンギ", 10000);
		assertEquals("(20121025) 成均館スキャンダル 告白", ((TextView) AppHost.row(episodes, 0).findViewById(R.id.tvName)).getText().toString());

		AppHost.wifiConnected();
		AppHost.row(episodes, 0).findViewById(R.id.tvName).performClick();
		Intent played = shadowOf(app).getNextStartedActivity();
		assertEquals(SPPlayerActivity.class.getName(), played.getComponent().getClassName());
		assertEquals("00616960.DM4.40", played.getStringExtra(SPPlayerActivity.EXTRA_VIDEO_ID));

		// The share button opens the SDK's share dialog.
		detail.findViewById(R.id.detailsns1).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof SPShareDialog);

		// Back from the detail returns to the programme list inside the same tab group.
		detail.onBackPressed();
		AppHost.idleUntil(() -> current() instanceof ProgramActivity, 5000);
	}

	@Test
	public void shortPagesAndMissingPicturesLeaveTheListWorking() {
		app = AppHost.startIndex();
		ListView list = openList(current().findViewById(R.id.more_drama));
		ProgramActivity programmes = (ProgramActivity) current();
		// Scrolls to the end of each settled page until loadingdone; a short last page ends paging
		// at 12 rows in total.
		while (!programmes.loadingdone) {
			AppHost.row(list, settledRows(programmes, list));
		}
		assertEquals(12, settledRows(programmes, list));
		ViewGroup banners = AppHost.banners(programmes);
		AppHost.idleUntil(() -> !programmes.mLoadThreadFlipper.isAlive(), 10000);
		shadowOf(getMainLooper()).idle();
		// Only one picture is expected in mainflipper, while all three banner titles still show.
		assertEquals(1, ((ViewGroup) programmes.findViewById(R.id.mainflipper)).getChildCount());
		assertEquals(Arrays.asList("チャン・オクチョン インタビュー", "シークレット・ガーデン 特集", "相続者たち 出会い"), AppHost.bannerTitles(banners));
		AppHost.wifiConnected();
		banners.getChildAt(1).findViewById(R.id.image33).performClick();
		assertEquals("00800032.DM4.40", shadowOf(app).getNextStartedActivity().getStringExtra(SPPlayerActivity.EXTRA_VIDEO_ID));
		int row = position(programmes, "P000120004");
		// A programme without a recommended URL still has a row and shows its title.
		assertNull(programmes.mVideos_star.get(row).get("PGM_RECOMMEND_URL"));
		assertEquals("チャン・オクチョン", ((TextView) AppHost.row(list, row).findViewById(R.id.title)).getText().toString());
	}
}
