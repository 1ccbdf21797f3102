package com.ralromex.air.android.kpopair;

import android.app.Activity;

/**
 * Common base of the screens that the tab groups embed (home, programme lists, star list).
 */
public class BaseActivity extends Activity {
}
