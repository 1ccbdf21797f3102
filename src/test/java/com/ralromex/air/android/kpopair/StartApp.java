/*
 * Before printing anything, the test waits until both home grids hold their loaded children, so
 * the output and the screenshot show the filled screen. It then walks the visible tabs, the
 * header's three parts, the banner titles and every shown non-empty text of the home screen, in
 * tree order. The native graphics mode lets the final draw into a bitmap produce real pixels.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): launches index in the host as a launcher would, lets the splash and init()
 * run, prints what the screen then shows and writes a screenshot to target/kpopair-start.png.
 * Only the host's part is here; the app runs as it is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		index activity = AppHost.startIndex();
		// The home activity is fetched by its id in the main tab group rather than as the current
		// activity.
		Activity homeScreen = activity.mainform.getLocalActivityManager().getActivity("홈화면");
		// The home's tiles and star grid, which its load threads fill.
		GridView tiles = (GridView) homeScreen.findViewById(R.id.GridView_stars);
		GridView stars = (GridView) homeScreen.findViewById(R.id.GridView_popdrama);
		// The first grid must reach 3 + 3 children and the second 3 before the screen counts as
		// loaded.
		AppHost.idleUntil(() -> tiles.getChildCount() == 3 + 3 && stars.getChildCount() == 3, 10000);

		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < activity.tabHost.getTabWidget().getChildCount(); i++) {
			View tab = activity.tabHost.getTabWidget().getChildAt(i);
			// Hidden tabs are skipped, so only the tabs a user sees are printed.
			if (tab.getVisibility() == View.VISIBLE) {
				tabs.add(((TextView) tab.findViewById(R.id.tabText)).getText().toString());
			}
		}
		System.out.println("Tabs:   " + String.join(" | ", tabs));
		Spinner spinner = (Spinner) activity.findViewById(R.id.headerSpinner);
		System.out.println("Header: [" + ((TextView) activity.findViewById(R.id.headerHome)).getText() + "] ["
				+ spinner.getSelectedItem() + "] [" + ((TextView) activity.findViewById(R.id.headeSearch)).getText() + "]");
		System.out.println("Banner: " + String.join(" | ", AppHost.bannerTitles(AppHost.banners(homeScreen))));
		View home = homeScreen.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		shownTexts(home, texts);
		System.out.println("Home:   " + String.join(" | ", texts));

		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so drawing into it captures the whole
		// window, tabs and header included.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/kpopair-start.png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	/**
	 * Depth-first walk that stops at any view not shown, skipping its whole subtree, and appends
	 * each non-empty TextView text in child order.
	 */
	private static void shownTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				shownTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
