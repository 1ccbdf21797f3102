/*
 * Abstract overlay that inflates layout_xml into the activity's RId container and hides or shows
 * that container. A touch on the background view closes it, while touches on InnerLayer are
 * swallowed so taps inside the panel never close it. Subclasses fill in the GrayLayerHooks
 * methods: setLayer once at construction, setLayerData before showing with data, and onCloseLayer
 * on every close.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.HashMap;

public abstract class GrayLayer implements GrayLayerHooks {

	LinearLayout _Layer;
	View layer_view;
	ViewGroup _Layer_bg;
	ListView list;
	LinearLayout lin;

	public GrayLayer newLayer()
	{
		return this;
	}
	public GrayLayer(Activity activity,int RId,int layout_xml,int BgRId)
	{
		
		//LOAD 된 화이트 회색 레이어 연결
		_Layer = (LinearLayout)activity.findViewById(RId);
		//어두운 회색 레이어 연결하기.
		LayoutInflater inflater2 = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		layer_view = inflater2.inflate(layout_xml, _Layer);
		_Layer_bg = (ViewGroup) layer_view.findViewById(BgRId);
		_Layer_bg.setOnTouchListener(new View.OnTouchListener(){

			public boolean onTouch(View v, MotionEvent event) {
				// grayLayerView(false) already calls onCloseLayer, so a background tap makes
				// subclasses receive onCloseLayer twice.
				GrayLayer.this.grayLayerView(false);
				GrayLayer.this.onCloseLayer();
				return true;
			}});
		LinearLayout InnerLayer = (LinearLayout) layer_view.findViewById(R.id.InnerLayer);
		InnerLayer.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming these touches keeps them from reaching the background's close
				// listener.
				return true;
			}});

		// Runs inside the superclass constructor, before any subclass field initialisers have run.
		setLayer(layer_view);
	}
	public void grayLayerView(boolean on_off)
	{
		if (on_off)
		{
			_Layer.setVisibility(View.VISIBLE);

		}
		else
		{
			onCloseLayer();
			_Layer.setVisibility(View.GONE);
	}
	}
	public boolean grayLayerHide()
	{
		// The return value tells the caller whether an open layer was actually closed.
		if(_Layer.getVisibility()==View.VISIBLE){
			
			onCloseLayer();
			_Layer.setVisibility(View.GONE);
			return true;
		}
		return false;
	}
	public void grayLayerView(boolean b, HashMap mlayerData) {
		// Data is bound before the visibility changes, so the layer appears already filled.
		setLayerData(layer_view,mlayerData);
		grayLayerView(b);
	}
}
