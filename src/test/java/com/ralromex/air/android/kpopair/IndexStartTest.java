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
		db.updateRecordParam("SETTING_TABLE", korean, "1");
		assertTabLabels(AppHost.startIndex(), 7);
	}

	private static void assertTabLabels(index activity, int language) {
		for (int tab = 1; tab <= 4; tab++) {
			TextView label = activity.tabHost.getTabWidget().getChildAt(tab).findViewById(R.id.tabText);
			assertEquals(Common.menu[language][tab - 1], label.getText().toString());
		}
	}
}
