/*
 * Stand-in for the video SDK's picture cacher: downloads each queued picture on one worker thread
 * and reports it to the listener on the main thread.
 */
package com.ralromex.air.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SPImageCacher {

	private static SPImageCacher instance;

	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnUpdateListener listener;

	public static SPImageCacher get() {
		if (instance == null) {
			instance = new SPImageCacher();
		}
		return instance;
	}

	public void addFront(final String mediaCode, final int imageType, final String url) {
		worker.execute(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					handler.post(new Runnable() {
						public void run() {
							if (listener != null && bitmap != null) {
								listener.onUpdate(mediaCode, imageType, bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void setOnUpdateListener(OnUpdateListener listener) {
		this.listener = listener;
	}

	public void removeOnDownloadedListener() {
		listener = null;
	}

	public interface OnUpdateListener {
		void onUpdate(String mediaCode, int imageType, Bitmap bmp);
	}
}
