/*
 * Calls the data layer directly against the stub server, with no screen in between. It covers
 * paged programme lists, clip search, star pictures, failed requests, a user deletion,
 * translations, and text and picture loaders that all start before any of them runs. Every test
 * first routes HTTP through the stub and initializes SmartPlatform with a fixed SPSettings. It
 * then checks the lists, texts or cache files that come back.
 */
package com.ralromex.air.android.kpopair;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralromex.air.android.kpopair.common.ImageDownloader;
import com.ralromex.air.android.kpopair.common.TransDownloader;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The lists, pictures and translations that every screen reads, through the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class DataPathTest {

	/**
	 * Each test instance takes this from DataManager2.get() and reads all of its lists through it.
	 */
	private final DataManager2 data = DataManager2.get();

	@Before
	public void setUp() {
		// Sets the JVM proxy properties to the stub server, so this must run before any request is
		// made.
		AppHost.serve();
		SmartPlatform.get().initialize(RuntimeEnvironment.getApplication(), new SPSettings("key", "pkg", "name"));
	}

	@Test
	public void programmeListPagesAndMissingKeysComeAsEmpty() {
		// Pages 0 and 1 each hold five rows, and their first codes differ, so the page index
		// changes what is fetched.
		ArrayList<HashMap<String, String>> first = data.searchProgram_test(0);
		ArrayList<HashMap<String, String>> second = data.searchProgram_test(1);
		assertEquals(5, first.size());
		assertEquals(5, second.size());
		assertNotEquals(first.get(0).get("PGM_CD"), second.get(0).get("PGM_CD"));
		assertEquals("P09213", first.get(1).get("PGM_CD"));
		// The second row's reply has no actor, and the test expects "" for it rather than null.
		assertEquals("", first.get(1).get("ACTOR"));
	}

	@Test
	public void wrappedClipSearchIsUnwrappedAndTakesDrmCodeFromLink() {
		// The wrapped reply yields two clips; the first takes drmCode C0001 from its link and
		// keeps the keyword in its title.
		ArrayList<HashMap<String, String>> clips = data.getProgramCliplist_test("유아인", 0);
		assertEquals(2, clips.size());
		assertEquals("C0001", clips.get(0).get("drmCode"));
		assertTrue(clips.get(0).get("title").contains("유아인"));
	}

	@Test
	public void starPictureComesFromImageSearch() {
		assertEquals("http://img.example/star/kimtaehee.jpg", data.naverApiStarsImg("김태희").get(0).get("url"));
		// A name the image search does not know gives an empty list, not an exception.
		assertTrue(data.naverApiStarsImg("nobody").isEmpty());
	}

	@Test
	public void failedRequestGivesEmptyList() {
		// The stub fails for an unknown programme code, and both calls are expected to return
		// empty lists.
		assertTrue(data.getProgramInfo_test("P-unknown").isEmpty());
		assertTrue(data.getEpisodeList_test("P-unknown", 0).isEmpty());
	}

	@Test
	public void userDeletionThatTheServerDoesNotConfirmIsAServerError() {
		// The stub serves no user API: the SDK server's host answers with a picture, not a code.
		assertEquals(DataManager.ERROR_SERVER, DataManager.get().deleteForUser("someone", 1));
	}

	@Test
	public void textsAndPicturesLoadedOneAfterAnotherEachGetTheirOwn() {
		// As when a list fills its rows: both loads start before either task runs.
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Collects the AsyncTasks instead of running them, so all four loads start before any task
		// runs, as when a list fills its rows.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		Context context = RuntimeEnvironment.getApplication();
		TextView first = new TextView(context);
		TextView second = new TextView(context);
		TransDownloader texts = new TransDownloader(context);
		texts.loadText(first, "추천");
		texts.loadText(second, "유아인 인터뷰");
		ImageDownloader pictures = new ImageDownloader(context);
		pictures.loadImage(new ImageView(context), "http://img.example/row/1.jpg");
		pictures.loadImage(new ImageView(context), "http://img.example/row/2.jpg");
		// Runs the collected tasks on this thread in order, then idles the main looper so their
		// results reach the views.
		tasks.forEach(Runnable::run);
		shadowOf(getMainLooper()).idle();
		assertEquals("おすすめ", first.getText().toString());
		assertEquals("ユ・アイン インタビュー", second.getText().toString());
		assertTrue(new File(context.getCacheDir(), "http___img_example_row_1_jpg.jpg").exists());
		assertTrue(new File(context.getCacheDir(), "http___img_example_row_2_jpg.jpg").exists());
	}

	@Test
	public void translatorReturnsGlossaryTranslationOrTheTextItself() {
		// A glossary hit gives its translation for the target language; unknown text comes back
		// unchanged.
		assertEquals("おすすめ", Translator.translator("추천", "ko", "ja"));
		assertEquals("Yoo Ah-in Interview", Translator.translator("유아인 인터뷰", "ko", "en"));
		assertEquals("없는 말", Translator.translator("없는 말", "ko", "ja"));
	}
}
