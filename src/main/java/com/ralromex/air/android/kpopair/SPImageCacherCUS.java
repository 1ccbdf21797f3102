package com.ralromex.air.android.kpopair;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Singleton that downloads queued pictures on one background thread, as TransCacher does for
 * translations. Pictures are cached in memory under their key and reported to a listener on the
 * main thread.
 */
public class SPImageCacherCUS {

	/**
	 * The cache holds at most this many pictures; the oldest inserted one is evicted first.
	 */
	private static final int CAPACITY = 100;

	private static SPImageCacherCUS instance = null;
	private OnUpdateListener mOnDownloadedListener;
	private LinkedList<Job> downloadQueue = new LinkedList<Job>();
	private Map<String, Bitmap> mImageCacher = new LinkedHashMap<String, Bitmap>() {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			return size() > CAPACITY;
		}
	};
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (mOnDownloadedListener != null) {
				Object[] obj = (Object[]) msg.obj;
				mOnDownloadedListener.onUpdate((String) obj[0], (Integer) obj[1], (Bitmap) obj[2]);
			}
		}
	};

	private SPImageCacherCUS() {
		new Thread(new Runnable() {
			public void run() {
				loop();
			}
		}).start();
	}

	public static synchronized SPImageCacherCUS get() {
		if (instance == null) {
			instance = new SPImageCacherCUS();
		}
		return instance;
	}

	/**
	 * Jumps the queue: the worker takes jobs from the front, so this picture is fetched next.
	 */
	public void addFront(String key, int type, String url) {
		synchronized (downloadQueue) {
			downloadQueue.addFirst(new Job(key, type, url));
			downloadQueue.notify();
		}
	}

	/**
	 * Cache-only lookup: returns null on a miss and queues nothing.
	 */
	public Bitmap decodeChacheFile(String key, int type) {
		synchronized (mImageCacher) {
			return mImageCacher.get(key);
		}
	}

	public void setOnUpdateListener(OnUpdateListener listener) {
		mOnDownloadedListener = listener;
	}

	public void removeOnDownloadedListener() {
		mOnDownloadedListener = null;
	}

	/**
	 * A picture that fails to download or decode is not cached and not reported.
	 */
	private void loop() {
		while (true) {
			Job job;
			synchronized (downloadQueue) {
				while (downloadQueue.isEmpty()) {
					try {
						downloadQueue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				job = downloadQueue.removeFirst();
			}
			Bitmap bitmap = null;
			try {
				InputStream in = new URL(job.url).openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bitmap != null) {
				synchronized (mImageCacher) {
					mImageCacher.put(job.key, bitmap);
				}
				mHandler.obtainMessage(0, new Object[] { job.key, job.type, bitmap }).sendToTarget();
			}
		}
	}

	class Job {
		String key;
		int type;
		String url;

		Job(String key, int type, String url) {
			this.key = key;
			this.type = type;
			this.url = url;
		}
	}

	public static interface OnUpdateListener {
		public void onUpdate(String key, int type, Bitmap bitmap);
	}
}
