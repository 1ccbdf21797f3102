/*
 * Backs a grid with the activity's mVideos list, each entry a map of string fields; every cell
 * shows a thumbnail from the activity's image cache and a title from its translation cache, both
 * looked up by the entry's clipCode.
 */
package com.ralromex.air.android.kpopair.gridtest;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralromex.air.android.kpopair.GridTestActivity;
import com.ralromex.air.android.kpopair.R;

public class ImageAdapter extends BaseAdapter {
	private GridTestActivity activity;

	public ImageAdapter(GridTestActivity activity) {
		this.activity = activity;

	}

	public int getCount() {
		return activity.mVideos.size();
	}

	public Object getItem(int position) {
		return activity.mVideos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// inflate (or reuse) a row showing the cached thumbnail and title
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();

		View row;
		// A recycled row is filled again in place, so every field below is set on each call to
		// keep another position's image or title from showing.
		if (convertView == null)
			row = inflater.inflate(R.layout.row, null);
		else
			row = convertView;

		ImageView thumbnailView;

		Bitmap thumbnail = activity.mImageCacher.decodeChacheFile(
				activity.mVideos.get(position).get("clipCode"), 1);
		String translatedTitle = activity.mTransCacher.decodeChacheFile(
				activity.mVideos.get(position).get("clipCode"), 1);

		thumbnailView = (ImageView) row.findViewById(R.id.image33);
		thumbnailView.setImageBitmap(thumbnail);
		Log.i("position", position + "");
		String title = activity.mVideos.get(position).get("title");
		Log.i("i", title);
		TextView titleView = (TextView) row.findViewById(R.id.title);
		// With no cached translation for this clip, the original title from the list entry is
		// shown instead.
		if (translatedTitle == null)
			titleView.setText(title);
		else
			titleView.setText(translatedTitle);
		return row;
	}

}
