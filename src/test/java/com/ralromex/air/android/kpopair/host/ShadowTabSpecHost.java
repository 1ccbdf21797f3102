package com.ralromex.air.android.kpopair.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * The host's part: lets the framework's own TabHost.TabSpec run, as ShadowTabHostHost does for
 * TabHost.
 */
@Implements(TabHost.TabSpec.class)
public class ShadowTabSpecHost {
}
