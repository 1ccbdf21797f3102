package com.ralromex.air.android.kpopair.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part: replaces Robolectric's fake TabHost with no methods, so the framework's own
 * TabHost adds tab indicators to its TabWidget and starts Intent contents.
 */
@Implements(TabHost.class)
public class ShadowTabHostHost extends ShadowViewGroup {
}
