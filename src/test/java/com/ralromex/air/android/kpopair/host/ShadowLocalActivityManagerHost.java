/*
 * Records are kept per id, each holding its last Intent, a Robolectric controller and its own
 * life-cycle state. groupState mirrors the group's dispatch calls, and every step between states
 * goes through moveTo. In single mode, resumed marks the one record that follows the group, and
 * the current-activity calls read it; otherwise every record follows the group. Tear-down runs the
 * pause and stop still owed before destroying and clears resumed when it pointed at that record.
 */
package com.ralromex.air.android.kpopair.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The host's part: the framework's LocalActivityManager starts embedded activities through
 * ActivityThread.startActivityNow, which Robolectric's ActivityThread cannot do. This shadow
 * builds each embedded activity with Robolectric, makes the group its parent, and keeps
 * LocalActivityManager's documented rules: one record per id, reused for the same Intent,
 * restarted for another Intent or FLAG_ACTIVITY_CLEAR_TOP; in single mode only the last started
 * activity runs resumed; the dispatch calls follow the group's own life cycle.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManagerHost {

	/**
	 * Ordered so that a higher number is further along; CREATED also means stopped, since moveTo
	 * stops an activity it moves there.
	 */
	private static final int CREATED = 1, STARTED = 2, RESUMED = 3;

	@RealObject
	private LocalActivityManager realManager;

	/**
	 * Insertion order makes stop and destroy walk the records in the order their ids were first
	 * started.
	 */
	private final LinkedHashMap<String, Record> records = new LinkedHashMap<String, Record>();
	/**
	 * Assigned only in single mode, so outside it getCurrentActivity and getCurrentId return null;
	 * it is cleared when its record is destroyed.
	 */
	private Record resumed;
	/**
	 * New activities are resumed on start only while this is RESUMED.
	 */
	private int groupState = CREATED;

	private static class Record {
		final String id;
		Intent intent;
		ActivityController<? extends Activity> controller;
		int state;

		Record(String id) {
			this.id = id;
		}
	}

	private boolean singleMode() {
		// Read from the real manager on each call, so it always matches the mode the manager was
		// built with.
		return ReflectionHelpers.getField(realManager, "mSingleMode");
	}

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		Record r = records.get(id);
		// Before another id takes over in single mode, the running one is paused down to STARTED;
		// while the group is not resumed there is nothing to pause.
		if (singleMode() && resumed != null && resumed != r && groupState == RESUMED) {
			moveTo(resumed, STARTED);
		}
		if (r != null && r.controller != null) {
			// A record is reused when the component matches and either SINGLE_TOP is set, or the
			// Intent is filter-equal without CLEAR_TOP. Example: same class, other extras, no
			// flags is reused, because filterEquals ignores extras; adding CLEAR_TOP destroys and
			// relaunches it.
			boolean sameComponent = intent.getComponent().equals(r.intent.getComponent());
			boolean reuse = sameComponent && ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
					|| (intent.filterEquals(r.intent) && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0));
			if (reuse) {
				// Only SINGLE_TOP delivers the Intent through onNewIntent; a plain filter-equal
				// reuse just brings the activity to the group's state.
				if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
					r.controller.newIntent(intent);
				}
				r.intent = intent;
				moveTo(r, groupState);
				if (singleMode()) {
					resumed = r;
				}
				return r.controller.get().getWindow();
			}
			// Any other Intent for this id tears down the old activity; the record stays in the
			// map and is relaunched below.
			destroy(r);
		}
		if (r == null) {
			r = new Record(id);
			records.put(id, r);
		}
		r.intent = intent;
		launch(r);
		// launch leaves the activity started, and it is resumed only when the group itself is
		// resumed.
		if (groupState == RESUMED) {
			moveTo(r, RESUMED);
		}
		if (singleMode()) {
			resumed = r;
		}
		return r.controller.get().getWindow();
	}

	private void launch(Record r) {
		// mParent is the group activity the real manager was built with; it becomes the embedded
		// activity's parent.
		Activity parent = ReflectionHelpers.getField(realManager, "mParent");
		Class<? extends Activity> type;
		try {
			type = Class.forName(r.intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
		r.controller = Robolectric.buildActivity(type, r.intent);
		try {
			// Attaching through the private method before create() lets mParent be set on the
			// attached activity before onCreate runs.
			Method attach = ActivityController.class.getDeclaredMethod("attach", Bundle.class);
			attach.setAccessible(true);
			attach.invoke(r.controller, (Bundle) null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		ReflectionHelpers.setField(Activity.class, r.controller.get(), "mParent", parent);
		Shadows.shadowOf(r.controller.get()).setParent(parent);
		// postCreate follows start as in a real launch; resuming is left to moveTo.
		r.controller.create().start().postCreate(null);
		r.state = STARTED;
	}

	/**
	 * To RESUMED restarts a stopped activity first and then resumes it; to STARTED pauses a
	 * resumed one or restarts a stopped one; to CREATED pauses if needed, then stops. Example:
	 * RESUMED to CREATED runs pause, then stop.
	 */
	private void moveTo(Record r, int desired) {
		if (r.controller == null || r.state == desired) {
			return;
		}
		if (desired == RESUMED) {
			if (r.state == CREATED) {
				r.controller.restart();
			}
			r.controller.resume();
		} else if (desired == STARTED) {
			if (r.state == RESUMED) {
				r.controller.pause();
			} else {
				r.controller.restart();
			}
		} else {
			if (r.state == RESUMED) {
				r.controller.pause();
			}
			r.controller.stop();
		}
		r.state = desired;
	}

	/**
	 * A resumed activity is paused and a started one stopped before destroy; the controller is
	 * dropped, so getActivity returns null, but the record stays in the map unless the caller
	 * removes it.
	 */
	private void destroy(Record r) {
		if (r.controller == null) {
			return;
		}
		if (r.state == RESUMED) {
			r.controller.pause();
		}
		if (r.state != CREATED) {
			r.controller.stop();
		}
		r.controller.destroy();
		r.controller = null;
		if (resumed == r) {
			resumed = null;
		}
	}

	@Implementation
	protected Activity getActivity(String id) {
		Record r = records.get(id);
		return r == null || r.controller == null ? null : r.controller.get();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return resumed == null || resumed.controller == null ? null : resumed.controller.get();
	}

	@Implementation
	protected String getCurrentId() {
		return resumed == null ? null : resumed.id;
	}

	@Implementation
	protected Window destroyActivity(String id, boolean finish) {
		// Removing the record first means a later start with this id builds a new record.
		Record r = records.remove(id);
		if (r == null || r.controller == null) {
			return null;
		}
		Window window = r.controller.get().getWindow();
		destroy(r);
		return window;
	}

	@Implementation
	protected void removeAllActivities() {
		dispatchDestroy(true);
	}

	@Implementation
	protected void dispatchCreate(Bundle state) {
		// Only the state is recorded, since no embedded activity exists yet at group creation.
		groupState = CREATED;
	}

	@Implementation
	protected Bundle saveInstanceState() {
		// Nothing is saved, so a recreated group starts its activities fresh.
		return null;
	}

	@Implementation
	protected void dispatchResume() {
		groupState = RESUMED;
		for (Record r : running()) {
			moveTo(r, RESUMED);
		}
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		groupState = STARTED;
		for (Record r : running()) {
			moveTo(r, STARTED);
		}
	}

	@Implementation
	protected void dispatchStop() {
		groupState = CREATED;
		// Stopping applies to every record, even in single mode, and walks a copy of the map.
		for (Record r : new ArrayList<Record>(records.values())) {
			moveTo(r, CREATED);
		}
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		for (Record r : new ArrayList<Record>(records.values())) {
			destroy(r);
		}
		// Clearing the map after the loop means every id starts over with a new record.
		records.clear();
	}

	/** In single mode only the resumed record follows the group; otherwise all of them do. */
	private ArrayList<Record> running() {
		ArrayList<Record> list = new ArrayList<Record>();
		if (!singleMode()) {
			list.addAll(records.values());
		} else if (resumed != null) {
			list.add(resumed);
		}
		return list;
	}
}
