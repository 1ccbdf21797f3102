package com.ralromex.air.android.kpopair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ralromex.air.android.kpopair.gridtest.DataManager;
import com.ralromex.air.android.kpopair.gridtest.DataManager2;
import com.ralromex.air.android.kpopair.translator.Translator;
import com.ralromex.air.core.SPSettings;
import com.ralromex.air.core.SmartPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** The lists, pictures and translations that every screen reads, through the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class DataPathTest {

	private final DataManager2 data = DataManager2.get();

	@Before
	public void setUp() {
		AppHost.serve();
		SmartPlatform.get().initialize(RuntimeEnvironment.getApplication(), new SPSettings("key", "pkg", "name"));
	}

	@Test
	public void programmeListPagesAndMissingKeysComeAsEmpty() {
		ArrayList<HashMap<String, String>> first = data.searchProgram_test(0);
		ArrayList<HashMap<String, String>> second = data.searchProgram_test(1);
		assertEquals(5, first.size());
		assertEquals(5, second.size());
		assertNotEquals(first.get(0).get("PGM_CD"), second.get(0).get("PGM_CD"));
		assertEquals("P09213", first.get(1).get("PGM_CD"));
		assertEquals("", first.get(1).get("ACTOR"));
	}

	@Test
	public void wrappedClipSearchIsUnwrappedAndTakesDrmCodeFromLink() {
		ArrayList<HashMap<String, String>> clips = data.getProgramCliplist_test("유아인", 0);
		assertEquals(2, clips.size());
		assertEquals("C0001", clips.get(0).get("drmCode"));
		assertTrue(clips.get(0).get("title").contains("유아인"));
	}

	@Test
	public void starPictureComesFromImageSearch() {
		assertEquals("http://img.example/star/kimtaehee.jpg", data.naverApiStarsImg("김태희").get(0).get("url"));
		assertTrue(data.naverApiStarsImg("nobody").isEmpty());
	}

	@Test
	public void failedRequestGivesEmptyList() {
		assertTrue(data.getProgramInfo_test("P-unknown").isEmpty());
		assertTrue(data.getEpisodeList_test("P-unknown", 0).isEmpty());
	}

	@Test
	public void userDeletionThatTheServerDoesNotConfirmIsAServerError() {
		// The stub serves no user API: the SDK server's host answers with a picture, not a code.
		assertEquals(DataManager.ERROR_SERVER, DataManager.get().deleteForUser("someone", 1));
	}

	@Test
	public void translatorReturnsGlossaryTranslationOrTheTextItself() {
		assertEquals("おすすめ", Translator.translator("추천", "ko", "ja"));
		assertEquals("Yoo Ah-in Interview", Translator.translator("유아인 인터뷰", "ko", "en"));
		assertEquals("없는 말", Translator.translator("없는 말", "ko", "ja"));
	}
}
