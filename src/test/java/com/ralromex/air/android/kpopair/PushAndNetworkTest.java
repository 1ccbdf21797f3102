/*
 * Drives the app's push alarm, its connectivity and Wi-Fi state receivers and its notification
 * service inside Robolectric, and checks both stored data and what the user sees or hears. Most
 * tests trigger a broadcast or life-cycle call and then drain the main looper, so queued receivers
 * run before the assertions. The row count of the programme table is the shared signal that an
 * alarm's work has finished. The notification manager's shadow and the list of created media
 * players show whether the user was alerted.
 */
package com.ralromex.air.android.kpopair;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.common.QueryDataLite;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Jobs 15 and 16: the push alarm, the Wi-Fi monitors and the notification service. */
@RunWith(RobolectricTestRunner.class)
public class PushAndNetworkTest {

	private final Application context = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * Filled by the create listener in setUp with one entry per MediaPlayer the app builds, so a
	 * test can compare its size before and after a broadcast to prove that no new sound was made.
	 */
	private final List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp() {
		// The host cannot decode audio: it is told how long any sound lasts, and counts the players.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
	}

	/**
	 * Opens a new helper for each call and closes it again, so each count reads whatever a
	 * background thread has committed so far; it uses the same -1 argument as the saved-star read
	 * in the star tests.
	 */
	private int programmeRows() {
		QueryDataLite db = new QueryDataLite(context);
		int n = db.executeRawQueryParam("PROGRAM_TABLE", -1).size();
		db.close();
		return n;
	}

	@Test
	public void alarmStoresANewEpisodeOnceAndNotifiesItTranslated() throws Exception {
		index app = AppHost.startIndex();
		// What the settings' push switch does when it is turned on.
		Common.push = true;
		app.alarmOnOff(true);
		app.updateSetting();
		// The alarm is read back from the AlarmManager shadow, so the test fires exactly the
		// PendingIntent the app scheduled rather than a rebuilt one.
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
		alarm.send();
		// Three rows is the table size expected once the one new episode has been stored.
		AppHost.idleUntil(() -> programmeRows() == 3, 10000);
		// Notification id 1 is where the alarm posts; its text is the translated episode title,
		// and the most recently created player must be playing.
		Notification notification = shadowOf(notifications).getNotification(1);
		assertEquals("New Tving Episode", shadowOf(notification).getContentTitle().toString());
		assertEquals("[成均館スキャンダル 告白]二人の告白", shadowOf(notification).getContentText().toString());
		assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(sounds.size() - 1).getState());

		// Clearing the notifications and remembering the player count lets the second firing show
		// no effect: the episode is already stored, so the count stays at 3, nothing is posted and
		// no player is made.
		notifications.cancelAll();
		int played = sounds.size();
		alarm.send();
		// The receiver runs on the main looper, where the broadcast is queued.
		shadowOf(getMainLooper()).idle();
		assertEquals(3, programmeRows());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		assertEquals(played, sounds.size());
	}

	@Test
	public void alarmWithPushTurnedOffStoresTheEpisodeSilently() {
		// Push stays at the value a fresh process starts with, so the broadcast goes straight to
		// AlarmReceiver without scheduling; the episode must still be stored while nothing is
		// posted or played.
		AppHost.startIndex();
		context.sendBroadcast(new Intent(context, AlarmReceiver.class));
		AppHost.idleUntil(() -> programmeRows() == 3, 10000);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		assertTrue(sounds.isEmpty());
	}

	@Test
	public void wifiReceiverWarnsOfAWeakSignalAndPlaybackChecksRefuseWithoutNetwork() {
		index app = AppHost.startIndex();
		// With 3G use off and no Wi-Fi connected yet, the playback check returns false and opens
		// the dialog asking for the mobile-data setting.
		Common.use3g = false;
		assertFalse(app.connectByWifi3g());
		assertEquals("Need 3/4G Connection Setting", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		AppHost.wifiConnected();
		WifiInfo weak = ShadowWifiInfo.newInstance();
		// An RSSI of -80 is set on the WifiManager shadow before the broadcast, so the receiver
		// reads this weak value when it handles the change.
		shadowOf(weak).setRssi(-80);
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(weak);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The broadcast carries the Wi-Fi NetworkInfo as the extra the receiver reads; idling the
		// main looper then delivers it.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(WifiManager.EXTRA_NETWORK_INFO, cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)));
		shadowOf(getMainLooper()).idle();
		// The warning text comes from the menu string table, row 0 entry 26, so the check follows
		// the table rather than a literal.
		assertEquals(Common.menu[0][26], ShadowToast.getTextOfLatestToast());
		// Once Wi-Fi is connected, the same check passes even with 3G use off.
		assertTrue(app.connectByWifi3g());
	}

	@Test
	public void wifiMonitorReportsDisabledAndUnknownOnlyToItsListener() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		List<Integer> reported = new ArrayList<Integer>();
		ShowWiFiMonitor monitor = new ShowWiFiMonitor(context);
		Intent changed = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);

		// onReceive is called directly rather than through a broadcast, so no looper idling is
		// needed; with no listener set, nothing is reported and no toast is shown.
		monitor.onReceive(context, changed);
		assertTrue(reported.isEmpty());
		assertNull(ShadowToast.getLatestToast());

		monitor.setOnChangeNetworkStatusListener(reported::add);
		// Of the three states, only disabled and unknown are reported and enabled is not, so the
		// list ends with exactly two codes and the last toast names the unknown state.
		for (int state : new int[] { WifiManager.WIFI_STATE_DISABLED, WifiManager.WIFI_STATE_ENABLED, WifiManager.WIFI_STATE_UNKNOWN }) {
			shadowOf(wifi).setWifiState(state);
			monitor.onReceive(context, changed);
		}
		assertEquals(List.of(ShowWiFiMonitor.WIFI_STATE_DISABLED, ShowWiFiMonitor.WIFI_STATE_UNKNOWN), reported);
		assertEquals("WIFI_STATE_UNKNOWN", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serviceNotifiesOnceStartedAndStopsWhenDestroyed() {
		// create() alone starts the service's work; the notification with id 1 appears once its
		// thread has posted it.
		ServiceController<MyServiceKTving> service = Robolectric.buildService(MyServiceKTving.class).create();
		AppHost.idleUntil(() -> shadowOf(notifications).getNotification(1) != null, 5000);
		assertEquals("alimtitle", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle().toString());
		// After destroy the test waits on myThread no longer being alive.
		service.destroy();
		AppHost.idleUntil(() -> !service.get().myThread.isAlive(), 5000);
	}
}
