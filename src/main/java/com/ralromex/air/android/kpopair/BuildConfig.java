package com.ralromex.air.android.kpopair;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
