package com.ralromex.air.android.kpopair;

import android.app.ActivityGroup;

/**
 * Common base of the tab groups (MainForm, TabForm1 to TabForm4) that index's TabHost hosts.
 */
public class BaseActivityGroup extends ActivityGroup {
}
