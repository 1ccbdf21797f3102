package com.ralromex.air.android.kpopair;

import android.view.View;

import java.util.HashMap;

/**
 * Hooks GrayLayer calls: setLayer from its constructor, onCloseLayer whenever the layer hides.
 */
interface GrayLayerHooks {
	public void setLayer(View view);
	public void onCloseLayer(); // called when the layer is closed
	public void setLayerData(View view, HashMap data);
}
