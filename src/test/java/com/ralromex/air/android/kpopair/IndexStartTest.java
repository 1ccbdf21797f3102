/*
 * Checks the database and tabs that index sets up on its first start: the saved language "0", two
 * seeded rows each in STAR_TABLE and PROGRAM_TABLE, and tab labels taken from Common.menu for the
 * saved language, including after a restart with language 7. It also checks that saved rows are
 * read in pages of twenty.
 */
package com.ralromex.air.android.kpopair;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.common.QueryDataLite;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexStartTest {

	@Test
	public void firstStartSeedsTablesAndShowsTabsInSavedLanguage() {
		index activity = AppHost.startIndex();

		QueryDataLite db = new QueryDataLite(activity);
		assertEquals("0", db.executeRawQuerySetting().get("language"));
		assertEquals(2, db.executeRawQueryParam("STAR_TABLE", -1).size());
		assertEquals(2, db.executeRawQueryParam("PROGRAM_TABLE", -1).size());
		db.close();

		assertTabLabels(activity, 0);

		db = new QueryDataLite(activity);
		HashMap<String, String> korean = new HashMap<String, String>();
		korean.put("language", "7");
		// Changes settings row "1" to language 7; the next start must label its tabs from menu[7].
		db.updateRecordParam("SETTING_TABLE", korean, "1");
		assertEquals("7", db.executeRawQuerySetting().get("language"));
		db.close();
		assertTabLabels(AppHost.startIndex(), 7);
	}

	@Test
	public void savedRowsComeInPagesOfTwentyOrAllAtOnce() {
		QueryDataLite db = new QueryDataLite(AppHost.startIndex());
		for (int i = 0; i < 20; i++) {
			HashMap<String, String> star = new HashMap<String, String>();
			star.put("name_ko", "스타" + i);
			db.insertRecord("STAR_TABLE", star);
		}
		// The 20 inserts plus the 2 seeded rows make 22: page 0 returns 20, page 1 returns 2, and
		// -1 returns all 22.
		assertEquals(20, db.executeRawQueryParam("STAR_TABLE", 0).size());
		assertEquals(2, db.executeRawQueryParam("STAR_TABLE", 1).size());
		assertEquals(22, db.executeRawQueryParam("STAR_TABLE", -1).size());
		db.close();
	}

	private static void assertTabLabels(index activity, int language) {
		// Tab widget children 1 to 4 are compared with menu columns 0 to 3; child 0 is not
		// checked.
		for (int tab = 1; tab <= 4; tab++) {
			TextView label = activity.tabHost.getTabWidget().getChildAt(tab).findViewById(R.id.tabText);
			assertEquals(Common.menu[language][tab - 1], label.getText().toString());
		}
	}
}
