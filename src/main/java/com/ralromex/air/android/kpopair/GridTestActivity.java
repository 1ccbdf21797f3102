/*
 * Shows a grid backed by ImageAdapter. On create, a background thread fetches a list from
 * DataManager2, stores it in mVideos and queues each item's thumbnail and title with the image and
 * translation cachers under its clipCode; it then messages a main-thread handler that refreshes
 * the grid. While the activity is started, both cachers' update listeners refresh the adapter as
 * results arrive, and onStop removes them again.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.gridtest.DataManager2;
import com.ralromex.air.android.kpopair.gridtest.ImageAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class GridTestActivity extends Activity {

	public TransCacher mTransCacher;

	public SPImageCacherCUS mImageCacher;

	Thread mLoadThread;

	public ArrayList<HashMap<String, String>> mVideos;

	BaseAdapter mAdapter;

	Handler mHandler;

	DataManager2 mDataManager2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridtest);

		GridView gridview = (GridView) findViewById(R.id.GridView);

		// Starts as an empty list so the adapter has data to read before the background load
		// replaces it.
		mVideos = new ArrayList<HashMap<String, String>>();

		mAdapter = new ImageAdapter(this);

		gridview.setAdapter(mAdapter);

		mImageCacher = SPImageCacherCUS.get();

		mTransCacher = TransCacher.get();

		mDataManager2 = DataManager2.get();

		// Built on the main thread in onCreate, so handleMessage, and with it
		// notifyDataSetChanged, runs on the UI thread; the message value is not read.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				mAdapter.notifyDataSetChanged();
			}
		};

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 아이템 클릭리스너
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			}
		});

		loadData();
	}
	
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		// position indexes Common.langs directly, so it must be within that array's bounds.
		Common.lang_to = Common.langs[position];		
	}	
	
	
	public void onNothingSelected(AdapterView<?> parent) {
		Common.lang_to = Common.langs[0];
	}	

	private void loadData() {
		mLoadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<HashMap<String, String>> test_list = mDataManager2.getFreeList_test(0);
				// The list is swapped on the worker thread; the adapter is only told about it once
				// the handler message arrives.
				mVideos = test_list;


				for (int i = 0; test_list.size() > i; i++) {
					String url = test_list.get(i).get("thumbnail");
					String clip_name = test_list.get(i).get("title");
					String clip_id = test_list.get(i).get("clipCode");
					// The same clipCode key and orientation 1 are used for both cachers, so image
					// and translation updates arrive under matching keys.
					mImageCacher.addFront(clip_id, 1, url);
					mTransCacher.addFront(clip_id, 1, clip_name);
				}

				mHandler.sendEmptyMessage(test_list.size());

			}
		});

		mLoadThread.start();

	}

	@Override
	protected void onStart() {
		super.onStart();

		mImageCacher
				.setOnUpdateListener(new SPImageCacherCUS.OnUpdateListener() {
					@Override
					public void onUpdate(String key, int orientation,
							Bitmap bitmap) {
						
		
						// Reads the bitmap's height, so a null bitmap here would throw.
						Log.i("toac" , ""+orientation+"/"+bitmap.getHeight()+"/"+key);
						mAdapter.notifyDataSetChanged();
					
					}

				});

		mTransCacher.setOnUpdateListener(new TransCacher.OnUpdateListener() {
			@Override
			public void onUpdate(String key, int orientation, String trans_text) {
				
				Log.i("toac" , ""+orientation+"/"+trans_text+"/"+key);
				mAdapter.notifyDataSetChanged();
			}
		});
		
	}

	@Override
	protected void onStop() {
		super.onStop();

		// onStart sets the listeners again, so cacher updates only reach the adapter between
		// onStart and onStop.
		mImageCacher.removeOnDownloadedListener();

		mTransCacher.removeOnDownloadedListener();

	}

}
