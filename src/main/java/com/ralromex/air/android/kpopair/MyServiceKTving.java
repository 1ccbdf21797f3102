package com.ralromex.air.android.kpopair;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Started service whose onCreate launches a thread. The thread posts a notification every 5
 * seconds until the service is destroyed.
 */
public class MyServiceKTving extends Service implements Runnable{

	public static final String TAG = "MyKTvingService";
	private int count = 0;
	Thread myThread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("ttttttttttttt333333tttttttt","222222222222222222222");
		Log.i(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@my service called #" + count);
		myThread = new Thread(this);

		myThread.start();



	}

	@Override
	public void onDestroy() {
		myThread.interrupt();
		super.onDestroy();
	}



	@Override
	public void run() {
		// An exception is logged and the loop continues. If it is thrown before the sleep, the
		// 5-second wait is skipped. An interrupt from onDestroy ends the loop.
		while (true) {

			try {
				Log.i(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@my service called #" + count);

				count++;
				NotificationManager notifier = (NotificationManager)getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);

				Intent intent2 = new Intent(getBaseContext(), index.class);
				PendingIntent pender = PendingIntent.getActivity(getBaseContext(), 0, intent2, 0);
				Notification notify = new Notification.Builder(getBaseContext()).setSmallIcon(R.drawable.ic_default_180_108).setTicker("text").setContentTitle("alimtitle").setContentText("hackjang").setContentIntent(pender).build();
				notify.flags |= Notification.FLAG_AUTO_CANCEL;
				// Android's pattern starts with a delay: wait 200 ms, vibrate 200, wait 500,
				// vibrate 300.
				long[] vibe = {200, 200, 500,300};
				notify.vibrate = vibe;
				// Each Notification is new with number 0, so this is always 1.
				notify.number += 1;
				// Id 1 replaces the previous notification instead of adding another.
				notifier.notify(1, notify);
				Thread.sleep(5*1000);

			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
	}
}
