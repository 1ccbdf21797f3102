/*
 * Covers the language spinner, the Info and Settings tabs, the search layer, Back and exiting from
 * home. Each test starts index through AppHost, acts on its views, and checks the results: tab
 * labels against Common.menu, toasts, dialog messages, the settings saved in the database, alarms
 * scheduled with AlarmManager and the list rows shown. savedSetting opens and closes its own
 * QueryDataLite on each call, so every check reads what is stored at that moment.
 */
package com.ralromex.air.android.kpopair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralromex.air.activity.SPPlayerActivity;
import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.common.QueryDataLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 11 to 14: language, Info, Settings, the search layer, Back and exit. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingsSearchTest {

	private index app;

	private String tabLabel(int tab) {
		return ((TextView) app.tabHost.getTabWidget().getChildAt(tab).findViewById(R.id.tabText)).getText().toString();
	}

	private String savedSetting(String key) {
		QueryDataLite db = new QueryDataLite(app);
		String value = db.executeRawQuerySetting().get(key);
		db.close();
		return value;
	}

	@Test
	public void chosenLanguageRebuildsTabsShowsPopupAndSurvivesRestart() {
		app = AppHost.startIndex();
		// Choosing position 7 saves language "7", relabels the tabs from menu[7], shows a toast
		// and opens the intro popup, whose button1 hides it.
		app.spin.setSelection(7);
		AppHost.idleUntil(() -> tabLabel(1).equals(Common.menu[7][0]), 10000);
		assertEquals("7", savedSetting("language"));
		assertEquals("한국어 MODE", ShadowToast.getTextOfLatestToast());
		View popup = app.findViewById(R.id.popupLayer);
		TextView intro = (TextView) popup.findViewById(R.id.textView0);
		AppHost.idleUntil(() -> intro.getText().toString().startsWith("KPOPAIR는"), 10000);
		assertEquals(View.VISIBLE, popup.getVisibility());
		popup.findViewById(R.id.button1).performClick();
		assertEquals(View.GONE, popup.getVisibility());

		// A fresh start must keep the saved language on tab 4.
		app = AppHost.startIndex();
		assertEquals(Common.menu[7][3], tabLabel(4));

		// Labels are translated into the code that stands at the chosen language's position.
		app.spin.setSelection(67);
		// Position 67 sets lang_to to "fi" and position 39 sets it to "ceb", since the target code
		// comes from the chosen position.
		AppHost.idleUntil(() -> "67".equals(savedSetting("language")), 10000);
		assertEquals("Suomi MODE", ShadowToast.getTextOfLatestToast());
		assertEquals("fi", Common.lang_to);
		app.spin.setSelection(39);
		AppHost.idleUntil(() -> "39".equals(savedSetting("language")), 10000);
		assertEquals("ceb", Common.lang_to);
	}

	@Test
	public void infoShowsTranslationsAndBackReturnsHome() {
		app = AppHost.startIndex();
		// Tab 3 opens tabform3 with InfoActivity on top, and its texts arrive translated later.
		app.tabHost.getTabWidget().getChildAt(3).performClick();
		AppHost.idleUntil(() -> app.tabform3 != null && app.tabform3.getLocalActivityManager().getCurrentActivity() != null, 10000);
		InfoActivity info = (InfoActivity) app.tabform3.getLocalActivityManager().getCurrentActivity();
		TextView intro = (TextView) info.findViewById(R.id.textView0);
		AppHost.idleUntil(() -> intro.getText().toString().startsWith("KPOP-AIRは"), 10000);
		assertTrue(((TextView) info.findViewById(R.id.textView4)).getText().toString().startsWith("3. プッシュ機能"));

		// Back from Info switches to tab 0 with HomeActivity on top of the main form.
		info.onBackPressed();
		AppHost.idleUntil(() -> app.tabHost.getCurrentTab() == 0
				&& app.mainform.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity, 5000);
	}

	@Test
	public void pushOnSchedulesTheAlarmAndSavesItOffCancelsIt() {
		app = AppHost.startIndex();
		app.tabHost.getTabWidget().getChildAt(4).performClick();
		AppHost.idleUntil(() -> app.tabform4 != null && app.tabform4.getLocalActivityManager().getCurrentActivity() != null, 10000);
		SettingActivity settings = (SettingActivity) app.tabform4.getLocalActivityManager().getCurrentActivity();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		TextView push = (TextView) settings.findViewById(R.id.settingstext1);
		assertEquals("(OFF)", push.getText().toString());

		// Turning push on asks with menu[0][17]; Yes shows "(ON)", saves "Y" and schedules an
		// alarm aimed at AlarmReceiver.
		settings.findViewById(R.id.settingstext1_i).performClick();
		assertEquals(Common.menu[0][17], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("(ON)", push.getText().toString());
		assertEquals("Y", savedSetting("push"));
		assertEquals(AlarmReceiver.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
				.getSavedIntent().getComponent().getClassName());

		settings.findViewById(R.id.settingstext1_i).performClick();
		assertEquals(Common.menu[0][18], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The second click asks with menu[0][18]; the negative button shows "(OFF)", saves "N" and
		// leaves no alarm scheduled.
		AppHost.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("(OFF)", push.getText().toString());
		assertEquals("N", savedSetting("push"));
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	@Test
	public void searchListsProgrammesThenClipsAndRefusesAnEmptyKeyword() {
		app = AppHost.startIndex();
		app.findViewById(R.id.headeSearch).performClick();
		View layer = app.findViewById(R.id.searchLayer);
		assertEquals(View.VISIBLE, layer.getVisibility());
		EditText keyword = (EditText) app.findViewById(R.id.editText3);
		ListView results = (ListView) layer.findViewById(R.id.list);
		keyword.setText("유아인");
		app.findViewById(R.id.searchLayer2).findViewById(R.id.button1).performClick();
		// The 4 + 1 rows are four results plus the extra row: programmes first, then the clip at
		// row 3, which plays C0003.
		AppHost.idleUntil(() -> results.getAdapter().getCount() == 4 + 1, 10000);
		assertEquals("成均館スキャンダル", ((TextView) AppHost.row(results, 0).findViewById(R.id.title)).getText().toString());
		assertEquals("ユ・アイン インタビュー", ((TextView) AppHost.row(results, 3).findViewById(R.id.title)).getText().toString());
		AppHost.wifiConnected();
		AppHost.row(results, 3).findViewById(R.id.image33).performClick();
		assertEquals("C0003", shadowOf(app).getNextStartedActivity().getStringExtra(SPPlayerActivity.EXTRA_VIDEO_ID));

		keyword.setText("");
		app.findViewById(R.id.searchLayer2).findViewById(R.id.button1).performClick();
		// An empty keyword shows the menu[0][9] toast, and the list drops to one data row plus the
		// extra row.
		assertEquals(Common.menu[0][9], ShadowToast.getTextOfLatestToast());
		AppHost.idleUntil(() -> results.getAdapter().getCount() == 1 + 1, 5000);

		// Back while the search layer is shown hides the layer.
		app.onBackPressed();
		assertEquals(View.GONE, layer.getVisibility());
	}

	@Test
	public void backOnHomeAsksAndYesFinishesTheApp() {
		app = AppHost.startIndex();
		// Back on home asks with menu[0][25], and Yes finishes index.
		app.mainform.getLocalActivityManager().getCurrentActivity().onBackPressed();
		assertEquals(Common.menu[0][25], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(app.isFinishing());
	}
}
