package com.ralromex.air.android.kpopair.host;

import android.app.Application;

import com.ralromex.air.android.kpopair.AlarmReceiver;
import com.ralromex.air.android.kpopair.SPImageCacherCUS;
import com.ralromex.air.android.kpopair.TransCacher;
import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.gridtest.DataManager;
import com.ralromex.air.android.kpopair.gridtest.DataManager2;
import com.ralromex.air.android.kpopair.headerArea;
import com.ralromex.air.android.kpopair.test;
import com.ralromex.air.core.SmartPlatform;
import com.ralromex.air.internal.SPImageCacher;
import com.ralromex.air.internal.SPLoginManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's part: on a device every start of the app is a fresh process, but Robolectric runs the
 * whole suite in one JVM and keeps static fields from test to test. Robolectric creates this
 * application (robolectric.properties) before each test; it puts the app's static state (Common's
 * settings and the singletons with their caches and listeners) back to what the first test found,
 * that is, to how a new process starts.
 */
public class FreshProcessApplication extends Application {

	private static final Class<?>[] PROCESS_STATE = { Common.class, TransCacher.class, SPImageCacherCUS.class,
			DataManager.class, DataManager2.class, AlarmReceiver.class, headerArea.class, test.class,
			SmartPlatform.class, SPLoginManager.class, SPImageCacher.class };

	private static Map<Field, Object> started;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			if (started == null) {
				started = new LinkedHashMap<Field, Object>();
				for (Class<?> type : PROCESS_STATE) {
					for (Field field : type.getDeclaredFields()) {
						if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
							field.setAccessible(true);
							started.put(field, field.get(null));
						}
					}
				}
			}
			for (Map.Entry<Field, Object> field : started.entrySet()) {
				field.getKey().set(null, field.getValue());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
