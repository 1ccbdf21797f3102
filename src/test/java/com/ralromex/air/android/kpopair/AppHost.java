package com.ralromex.air.android.kpopair;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host's part shared by the tests and the start: the stub server, and the main looper, where
 * worker threads and AsyncTasks post their results, run until a condition holds.
 */
public class AppHost {

	/**
	 * Starts the stub server (once per JVM) and points the JVM's standard proxy settings at it, so
	 * the app's fixed hosts answer from this machine.
	 */
	public static void serve() {
		try {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + StubServer.start().getPort());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts index as a launcher would, with the screen in touch mode as after a user's first
	 * touch, and waits until its home screen is up.
	 */
	public static index startIndex() {
		serve();
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		final index activity = Robolectric.buildActivity(index.class).setup().get();
		idleUntil(() -> activity.mainform != null && activity.mainform.getLocalActivityManager().getActivity("홈화면") != null, 10000);
		return activity;
	}

	/** The device state that playback needs: Wi-Fi connected, set through the host. */
	public static void wifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Presses a button of the dialog on screen. */
	public static void pressDialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** The row of a list at an adapter position, once the list has laid it out. */
	public static View row(final ListView list, final int position) {
		idleUntil(() -> {
			list.setSelection(position);
			return list.getChildAt(position - list.getFirstVisiblePosition()) != null;
		}, 5000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The banner flipper of a screen, once its three recommended videos are in. */
	public static ViewGroup banners(final Activity screen) {
		idleUntil(() -> screen.findViewById(R.id.flipper) != null, 10000);
		return (ViewGroup) screen.findViewById(R.id.flipper);
	}

	/** The titles that a banner flipper shows. */
	public static List<String> bannerTitles(ViewGroup flipper) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < flipper.getChildCount(); i++) {
			titles.add(((TextView) flipper.getChildAt(i).findViewById(R.id.textView1)).getText().toString());
		}
		return titles;
	}

	/**
	 * Waits until a view shows the expected text, which a worker thread or an AsyncTask may set
	 * later; fails with both texts if it never does.
	 */
	public static void waitForText(final TextView view, final String expected, long timeoutMillis) {
		try {
			idleUntil(() -> expected.equals(view.getText().toString()), timeoutMillis);
		} catch (AssertionError timedOut) {
			assertEquals(timedOut.getMessage(), expected, view.getText().toString());
		}
	}

	public static void idleUntil(BooleanSupplier done, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out after " + timeoutMillis + " ms");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
