package com.ralromex.air.android.kpopair.host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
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
