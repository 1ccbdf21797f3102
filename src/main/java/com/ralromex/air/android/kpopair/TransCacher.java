/*
 * Translates strings in the background for a listener and caches the results by source and
 * language pair. Callers queue jobs with add() or addFront(). One worker thread takes them from
 * the head of the queue, calls decode(), and posts each result through a Handler to
 * OnUpdateListener after 250 ms, replacing any post still pending. The singleton from get() lives
 * until finish() stops the thread and clears its state; get() must first run on a thread with a
 * Looper, since the Handler field binds to the thread that creates the instance.
 */
package com.ralromex.air.android.kpopair;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nomadconnection.util.ByteUtils;
import com.nomadconnection.util.EncriptionUtils;
import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.translator.Translator;
import com.ralromex.air.core.SmartPlatform;
import com.ralromex.air.data.SPUser;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class TransCacher {

	/**
	 * Seven days in milliseconds: 1000*60*60*24*7 = 604,800,000, which fits in an int. Cached
	 * files at least this old are deleted by cleanFromFolders().
	 */
	public static final int VALID_DURATION = 1000 * 60 * 60 * 24 * 7;

	public static final int TYPE_PROFILE = 0;
	public static final int TYPE_VIDEO = 1;

	public static final int TYPE_ICON = 2;
	
	private static TransCacher instance = null;
	private OnUpdateListener mOnDownloadedListener;
	private LinkedList<Job> downloadQueue = new LinkedList();
	/**
	 * Holds at most 200 translations; once it is full, each new key evicts the oldest entry.
	 */
	private TransCacherWords mTranslations = new TransCacherWords(200);
	private String mCacheDir;
	private String X_CJSP;
	/**
	 * handleMessage runs on the thread that created the instance. obj is {source, type,
	 * translation}, in the same order as onUpdate's parameters, and updates are dropped while no
	 * listener is set.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mOnDownloadedListener != null) {
				Object[] obj = (Object[]) msg.obj;
				mOnDownloadedListener.onUpdate((String) obj[0], (Integer) obj[1], (String) obj[2]);
			}
		}
	};
	private Thread mLoopThread = new Thread(new Runnable() {
		public void run() {
			loop();
		}
	});

	private TransCacher() {
		mLoopThread.start();

	}

	public static TransCacher get() {
		if (instance == null) {
			instance = new TransCacher();
		}
		return instance;
	}

	/**
	 * Puts the job at the head so it is translated before the jobs already queued; notify wakes
	 * the worker if it is waiting.
	 */
	public void addFront(String source, int type, String origin) {
		synchronized (downloadQueue) {
			downloadQueue.addFirst(new Job(source, type, origin));
			downloadQueue.notify();
		}
	}

	public void add(String source, int type, String origin) {
		synchronized (downloadQueue) {
			downloadQueue.addLast(new Job(source, type, origin));
			downloadQueue.notify();
		}
	}


	/**
	 * Cache-only lookup in the current language pair: returns null on a miss and does not queue a
	 * translation.
	 */
	public String decodeChacheFile(String source, int type) {
		// type is not part of the key, so a source has one entry whatever its type.
		return mTranslations.get(cacheKey(source));
	}

	/**
	 * The cache key: source in the current language pair, so a change of language is translated
	 * anew.
	 */
	private String cacheKey(String source) {
		return source + "|" + Common.lang_from + "|" + Common.lang_to;
	}

	public LinkedHashMap getDefaultHeaders() {
        LinkedHashMap headers = getBlankHeaders();
        
        headers.put("Accept", "application/json");
         
        return headers;
        
    } 
 
    /**
     * Builds the X-CJSP value as appId=<id>, followed by ;userId=<hex MD5 of the user id> when a
     * user is logged in, and keeps the latest value in X_CJSP.
     */
    private LinkedHashMap getBlankHeaders() {
        LinkedHashMap headers = new LinkedHashMap();
       
        StringBuilder sb = new StringBuilder();
        
        SmartPlatform smartPlatform = SmartPlatform.get();
        
        //AppId 
        sb.append("appId=").append(smartPlatform.getSettings().getAppID());
        
        //UserId
        SPUser userDetail = smartPlatform.getLoginInfo(); 
        if (userDetail != null) {
        	byte[] md5 = EncriptionUtils.md5(userDetail.getId().getBytes());
        	String strMd5 = ByteUtils.toHexString(md5);
        	sb.append(";userId=").append(strMd5);
        }
        
        X_CJSP = sb.toString();
        
        headers.put("X-CJSP", X_CJSP);
        
        return headers;
        
    }
    
	/**
	 * The cache key is source with the language pair, but the text translated is source_origin. A
	 * failed translation leaves the value null and uncached, so a later call tries again.
	 */
	public String decode(String source, int type, String source_origin) {
		String key = cacheKey(source);
		String translation = mTranslations.get(key);
		if (translation == null) {
			try {
				Log.i("decodeTTTT",source_origin);
				translation = Translator.translator(source_origin, Common.lang_from, Common.lang_to);
				Log.i("decodeTTTbitmapT",translation);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (translation != null) {
				mTranslations.put(key, translation);
			}
		}
		return translation;
	}

	public void setOnUpdateListener(OnUpdateListener listener) {
		mOnDownloadedListener = listener;
	}

	public void removeOnDownloadedListener() {
		mOnDownloadedListener = null;
	}

	/**
	 * Holds the queue lock only to take a job or to wait, so add() and addFront() do not block
	 * while a job is being decoded. An interrupt from finish() ends the loop.
	 */
	private void loop() {
		while (true) {
			Job job = null;
			synchronized (downloadQueue) {
				if (downloadQueue.size() >= 1) {
					job = downloadQueue.getFirst();
					downloadQueue.removeFirst();
				} else {
					try {
						downloadQueue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			if (job != null) {
				String translation = decode(job.id, job.type, job.origin_source);
				// Dropping the pending post before sending a new one means that jobs finishing
				// within 250 ms of each other produce one update, which carries the last result.
				mHandler.removeMessages(0);
				Message msg = new Message();
				msg.what = 0;
				msg.obj = new Object[] { job.id, job.type, translation };
				Log.i("loop",translation+"");
				mHandler.sendMessageDelayed(msg, 250);
			}
		}
	}

	public void finish() {
		mLoopThread.interrupt();
		mTranslations.clear();
		synchronized (downloadQueue) {
			downloadQueue.clear();
		}
		// Clearing the singleton makes the next get() build a new instance with a fresh worker
		// thread. The file sweep runs on its own thread so the disk work stays off the caller's
		// thread.
		instance = null;
		new Thread() {
			public void run() {
				cleanCacheFile();
			}
		}.start();
	}

	public void notifyDataSetChanged() {
		mHandler.removeMessages(0);
		Message msg = new Message();
		msg.what = 0;
		// Posts an empty source, type 0 and a null value, replacing any pending update, so the
		// listener is called once after 250 ms.
		msg.obj = new Object[] { "", 0, null };
		mHandler.sendMessageDelayed(msg, 250);
	}

	public void cleanCacheFile() {
		if (mCacheDir != null) {
			File root = new File(mCacheDir);
			if (root.exists() && root.isDirectory())
				cleanFromFolders(root);
		}
	}

	private void cleanFromFolders(File directory) {
		long currentTime = System.currentTimeMillis();
		File[] files = directory.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isDirectory()) {
				cleanFromFolders(file);
			} else {
				long lastModified = file.lastModified();
				// Example: a file modified eight days ago is 691,200,000 ms old, which is at least
				// VALID_DURATION, so it is deleted. Subdirectories are searched but never removed.
				if (currentTime - lastModified >= VALID_DURATION) {
					try {
						file.delete();
					} catch (Exception e) {}
				}
			}
		}
	}

	class Job {
		/**
		 * id is the source used for the cache key; origin_source is the text that is actually
		 * translated.
		 */
		public String id;
		public int type;
		public String origin_source;

		public Job(String source, int type, String origin_source) {
			this.id = source;
			this.type = type;
			this.origin_source = origin_source;

		}
	}

	public static interface OnUpdateListener {
		public void onUpdate(String source, int type, String value);
	}

}
