/*
 * Shows a scrolling, paged list of programs with thumbnails, favourite toggles and interleaved
 * banner ads. loadData runs on a worker thread, fetches one page from DataManager2 and picks an
 * image URL and a translated title for each entry. It posts each entry as its own message to
 * mHandler_star, which appends it to mVideos_star on the UI thread and marks it starred if its
 * code is in my_programs. The volatile flags scrolllock and loadingdone, shared by the loader
 * thread and the scroll listener, ensure only one page loads at a time and that loading stops
 * after an empty page.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.common.ImageDownloader;
import com.ralromex.air.android.kpopair.common.QueryDataLite;
import com.ralromex.air.android.kpopair.gridtest.DataManager2;
import com.ralromex.air.android.kpopair.translator.Translator;
import com.ralromex.air.core.SmartPlatform;

import java.util.ArrayList;
import java.util.HashMap;

public class ProgramActivityBanner extends BaseActivity {
	/**
	 * Created in starList on the UI thread with the no-argument constructor, so its messages are
	 * handled on that thread's looper, where the adapter may be touched.
	 */
	Handler mHandler_star;
	BaseAdapter mAdapter_star;
	BaseAdapter mAdapter;
	Thread mLoadThread;
	Thread mLoadThread_star;
	public ArrayList<HashMap<String, String>> mVideos;
	/**
	 * Row maps shown by mAdapter_star; filled only by mHandler_star, and starYN is edited in place
	 * by the favourite dialog.
	 */
	public ArrayList<HashMap<String, String>> mVideos_star;
	public LinearLayout mTestLayout;
	/**
	 * Next page number for searchProgramBN_test; the loader post-increments it, so the first
	 * request is page 0.
	 */
	int listviewPage = 0;
	boolean tempScrollYN = false;
	DataManager2 mDataManager2;

	/**
	 * Favourite rows read once in onCreate; later favourite changes update starYN in mVideos_star
	 * rather than this list.
	 */
	public ArrayList<HashMap<String, String>> my_programs;
	QueryDataLite dbl;

	Activity activity;

	// Asks to add or remove the tapped program from the favourites table
	public View.OnClickListener fav_onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button's tag is the row position set in getView, so the dialog acts on
			// mVideos_star at that index.
			final int position = (Integer) v.getTag();
			AlertDialog.Builder d = new AlertDialog.Builder(getParent());
			String yes = Common.menu[Common.lang_to_i][13];
			String no = Common.menu[Common.lang_to_i][14];
			// For an already starred row the two labels are swapped, so the positive button shows
			// the second label and only cancels, while the negative button removes.
			if (mVideos_star.get(position).get("starYN").equals("N")) {
				d.setMessage(Common.menu[Common.lang_to_i][11]);
			} else {
				d.setMessage(Common.menu[Common.lang_to_i][12]);
				yes = Common.menu[Common.lang_to_i][14];
				no = Common.menu[Common.lang_to_i][13];
			}
			d.setPositiveButton(yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Reached from the positive button; a starred row just closes the dialog,
					// otherwise the program is inserted and starred.
					if (mVideos_star.get(position).get("starYN").equals("Y")) {
						dialog.cancel();
					} else {
						QueryDataLite dbl = new QueryDataLite(
								ProgramActivityBanner.this);
						try {
							// Any exception from createTable is ignored so the insert below still
							// runs.
							dbl.createTable("PROGRAM_TABLE");
						} catch (Exception e) {
						}
						mVideos_star.get(position).put("isNew", "N");
						mVideos_star.get(position).put("pushYN", "Y");
						// The favourite record takes its program code and both clip fields from
						// the same row map; those map fields were both filled from the page's link
						// value.
						HashMap<String, String> hm = new HashMap<String, String>();
						hm.put("title", mVideos_star.get(position).get("PGM_NM_KR"));
						hm.put("thumbnail",
								mVideos_star.get(position).get("PGM_RECOMMEND_URL"));
						hm.put("synop", mVideos_star.get(position).get("EPI_SYNOP_KR"));
						hm.put("runtime", "0");
						hm.put("clipCode",
								mVideos_star.get(position).get("DRM_VOD_FILE_CD"));
						hm.put("broadDt", mVideos_star.get(position).get("BROAD_DT"));
						hm.put("drmCode",
								mVideos_star.get(position).get("DRM_VOD_FILE_CD"));
						hm.put("programCode", mVideos_star.get(position).get("PGM_CD"));
						hm.put("isNew", "Y");
						hm.put("pushYN", "Y");
						dbl.insertRecord("PROGRAM_TABLE", hm);
						dbl.close();
						mVideos_star.get(position).put("starYN", "Y");
						mAdapter_star.notifyDataSetChanged();
					}
				}
			});
			d.setNegativeButton(no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The negative button deletes by programCode whatever the current starYN, then
					// sets starYN to N and redraws the button icon.
					dialog.cancel();
					QueryDataLite dbl = new QueryDataLite(getParent());
					dbl.deleteRecordParam("PROGRAM_TABLE", "programCode",
							mVideos_star.get(position).get("PGM_CD"));
					dbl.close();
					mVideos_star.get(position).put("starYN", "N");
					mAdapter_star.notifyDataSetChanged();
				}
			});
			d.show();
		}
	};

	/**
	 * Linear scan over my_programs comparing programCode; returns the string "Y" or "N", which is
	 * stored directly as starYN.
	 */
	public String isMyPrograms(String programCode) {
		for (int i = 0; i < my_programs.size(); i++) {
			if (my_programs.get(i).get("programCode").equals(programCode))
				return "Y";
		}
		return "N";
	}

	/**
	 * Swaps the button background between the set and off icons; getView calls it on every bind,
	 * so recycled rows never keep a stale icon.
	 */
	public void iconProgramOnOff(View v, boolean onoff) {
		if (onoff) {
			BitmapDrawable draw = (BitmapDrawable) getResources().getDrawable(
					R.drawable.myicon_set);
			v.setBackgroundDrawable(draw);
		} else {
			BitmapDrawable draw = (BitmapDrawable) getResources().getDrawable(
					R.drawable.myicon_off);
			v.setBackgroundDrawable(draw);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.home);

		RelativeLayout mainbanner = (RelativeLayout) findViewById(R.id.mainbanner);
		View mainheader = findViewById(R.id.mainheader);
		LinearLayout mainflipper = (LinearLayout) findViewById(R.id.mainflipper);
		// The home layout's flipper, banner and header are hidden, so only the list inflated into
		// maincontent is visible.
		mainflipper.setVisibility(View.GONE);
		mainbanner.setVisibility(View.GONE);
		mainheader.setVisibility(View.GONE);
		((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.header, mainbanner);

		mDataManager2 = DataManager2.get();

		LinearLayout ll = (LinearLayout) findViewById(R.id.maincontent);
		dbl = new QueryDataLite(this);
		try {
			this.dbl.createTable("PROGRAM_TABLE");
		} catch (Exception e) {
		}
		// Favourites are loaded before starList starts the first page, because the handler
		// consults my_programs for each arriving entry.
		my_programs = dbl.executeRawQueryParam("PROGRAM_TABLE", -1);
		dbl.close();
		starList(ll);
	}

	/**
	 * Inflates the list page, installs the adapter and handler, starts loading page 0 and attaches
	 * the scroll listener that requests later pages.
	 */
	private void starList(LinearLayout parentv) {
		View v = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.programpagebn, parentv);
		((TextView) v.findViewById(R.id.textView3))
				.setText(Common.menu[Common.lang_to_i][23]);
		((TextView) v.findViewById(R.id.textView4))
				.setText(Common.menu[Common.lang_to_i][7]);
		ListView gridview_star = (ListView) v.findViewById(R.id.starlist);
		// Footer row used as the loading indicator: shown when a scroll-triggered load starts,
		// hidden again when mHandler_star handles a message.
		mTestLayout = (LinearLayout) View.inflate(ProgramActivityBanner.this,
				R.layout.mytext, null);
		mTestLayout.setVisibility(View.INVISIBLE);
		gridview_star.addFooterView(mTestLayout);

		this.mVideos_star = new ArrayList<HashMap<String, String>>();

		mAdapter_star = new BaseAdapter() {
			@Override
			public int getCount() {
				return mVideos_star.size();
			}

			@Override
			public Object getItem(int position) {
				return mVideos_star.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				LayoutInflater inflater = getLayoutInflater();
				View row;

				// Rows are recycled through convertView, so every view in the row is rebound below
				// on each call.
				if (convertView == null) {

					row = inflater.inflate(
							R.layout.programpagebn_list_row, null);
				} else {
					row = convertView;
				}
				TextView title = (TextView) row.findViewById(R.id.title);

				ImageView image = (ImageView) row
						.findViewById(R.id.image33);

				TextView textView1 = (TextView) row
						.findViewById(R.id.textView1);

				if (mVideos_star.get(position).get("PGM_NM") != null) {
					String text1 = mVideos_star.get(position).get("PGM_NM");
					textView1.setText(text1);
				}

				if (mVideos_star.get(position).get("PGM_RECOMMEND_URL") != null) { // image URL
					new ImageDownloader(ProgramActivityBanner.this).loadImage(
							image, mVideos_star.get(position).get(
									"PGM_RECOMMEND_URL"));
				}

				// attach the video ID to the image as a String tag
				image.setTag(mVideos_star.get(position).get("DRM_VOD_FILE_CD"));
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String videoId = (String) v.getTag();
						// take the video ID from the tag
						if (((index) getParent().getParent())
								.connectByWifi3g() == true) {
							// Playback starts only when the grandparent activity reports a
							// connection; otherwise the tap does nothing.
							SmartPlatform.get().startPlayer(
									ProgramActivityBanner.this, videoId);
						}
					}
				});

				Button button1 = (Button) row.findViewById(R.id.ratingBar1);
				// The position tag is what fav_onclickListener reads back to find the row.
				button1.setTag(position);
				iconProgramOnOff(button1, mVideos_star.get(position).get("starYN").equals("Y"));
				button1.setOnClickListener(fav_onclickListener);

				LinearLayout adsLL = (LinearLayout) row
						.findViewById(R.id.adsView_p);
				// The hidden TextView with this fixed id marks a row that already holds an AdView,
				// so a recycled row does not get a second ad added and loaded.
				if (adsLL.findViewById(99111111) == null) {
					TextView temp = new TextView(activity);
					temp.setId(99111111);
					temp.setVisibility(View.GONE);
					adsLL.addView(temp);

					// set up the ad and request it
					AdView adView = new AdView(activity, AdSize.BANNER,
							Common.adid);

					adsLL.addView(adView);
					AdRequest adRequest = new AdRequest();
					adView.loadAd(adRequest);
				}

				// The ad strip is shown on every adfq-th row; for example, with adfq 5 and adfq2
				// 4, positions 4, 9 and 14 show it.
				if (position % Common.adfq == Common.adfq2)
					adsLL.setVisibility(View.VISIBLE);
				else
					adsLL.setVisibility(View.GONE);

				return row;
			}
		};
		mHandler_star = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.obj is either a one-entry list from loadData or null from the final empty
				// message, in which case only the footer is hidden.
				ArrayList<HashMap<String, String>> test_list = (ArrayList<HashMap<String, String>>) msg.obj;
				HashMap<String, String> tempPrevideo;
				if (test_list != null) {
					for (int i = 0; test_list.size() > i; i++) {
						tempPrevideo = new HashMap<String, String>();

						tempPrevideo.put("NEW_IMG_URL",
								test_list.get(i).get("NEW_IMG_URL"));
						tempPrevideo.put("PGM_RECOMMEND_URL",
								test_list.get(i).get("PGM_RECOMMEND_URL"));
						tempPrevideo.put("PGM_NM", test_list.get(i)
								.get("PGM_NM"));
						tempPrevideo.put("PGM_CD", test_list.get(i)
								.get("PGM_CD"));
						tempPrevideo.put("EPI_SYNOP",
								test_list.get(i).get("EPI_SYNOP"));
						tempPrevideo.put("PGM_NM_KR",
								test_list.get(i).get("PGM_NM_KR"));
						tempPrevideo.put("EPI_SYNOP_KR",
								test_list.get(i).get("EPI_SYNOP_KR"));
						tempPrevideo.put("DRM_VOD_FILE_CD",
								test_list.get(i).get("DRM_VOD_FILE_CD"));
						// starYN is computed here on the UI thread against my_programs, not by the
						// loader.
						tempPrevideo.put("starYN",
								isMyPrograms(test_list.get(i).get("PGM_CD")));
						tempPrevideo.put("BROAD_DT",
								test_list.get(i).get("BROAD_DT"));

						mVideos_star.add(tempPrevideo);
						// The adapter is notified once per entry, because loadData sends one
						// message per entry.
						mAdapter_star.notifyDataSetChanged();
					}
				}
				mTestLayout.setVisibility(View.INVISIBLE);
			}
		};

		gridview_star.setAdapter(mAdapter_star);

		// The first page holds the scroll lock, as a page that a scroll starts does.
		scrolllock = true;
		loadData();
		gridview_star.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView,
					int scrollState) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Both flags are written by the loader thread, so a new page starts only after the
				// previous load has finished and before an empty page has been seen.
				if (scrolllock == false && loadingdone == false) {
					// load the next page once the list is scrolled to the end
					if (totalItemCount == firstVisibleItem + visibleItemCount) {
						scrolllock = true;
						mTestLayout.setVisibility(View.VISIBLE);
						loadData();
					}
				}
			}
		});
	}

	/**
	 * Sets the global target language to the selected entry of Common.langs; with nothing
	 * selected, the first entry is used.
	 */
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		Common.lang_to = Common.langs[position];
	}

	public void onNothingSelected(AdapterView<?> parent) {
		Common.lang_to = Common.langs[0];
	}

	private void loadData() {
		mLoadThread_star = new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread; the results reach the list only through mHandler_star
				// messages.
				ArrayList<HashMap<String, String>> test_list = mDataManager2
						.searchProgramBN_test(listviewPage++);
				// An empty page sets loadingdone, which stops all further scroll-triggered loads.
				if (test_list.size() == 0)
					loadingdone = true;
				HashMap<String, String> tempPrevideo;
				try {

					ArrayList<HashMap<String, String>> test_list2;
					for (int i = 0; test_list.size() > i; i++) {
						test_list2 = new ArrayList<HashMap<String, String>>();

						tempPrevideo = new HashMap<String, String>();
						tempPrevideo.put("NEW_IMG_URL",
								test_list.get(i).get("img640_256"));
						// Image sizes are tried in a fixed order, and missing ones arrive as the
						// literal string "null"; if all four are "null", the last branch stores
						// img480_153, which is also "null".
						if (!test_list.get(i).get("img480_153").equals("null")) {
							tempPrevideo.put("PGM_RECOMMEND_URL", test_list
									.get(i).get("img480_153"));
						} else if (!test_list.get(i).get("img640_256")
								.equals("null")) {
							tempPrevideo.put("PGM_RECOMMEND_URL", test_list
									.get(i).get("img640_256"));
						} else if (!test_list.get(i).get("img320_128")
								.equals("null")) {
							tempPrevideo.put("PGM_RECOMMEND_URL", test_list
									.get(i).get("img320_128"));
						} else if (!test_list.get(i).get("NEW_IMG_URL")
								.equals("null")) {
							tempPrevideo.put("PGM_RECOMMEND_URL", test_list
									.get(i).get("NEW_IMG_URL"));
						} else {
							tempPrevideo.put("PGM_RECOMMEND_URL", test_list
									.get(i).get("img480_153"));
						}

						// The title is translated from Common.lang_from to Common.lang_to for
						// display, while the untranslated title is kept in the _KR fields for the
						// favourites table.
						String PGM_NM = Translator.translator(
								test_list.get(i).get("title"),
								Common.lang_from, Common.lang_to);
						tempPrevideo.put("PGM_NM", PGM_NM);
						tempPrevideo.put("EPI_SYNOP", PGM_NM);
						tempPrevideo.put("PGM_NM_KR", test_list.get(i).get("title"));
						tempPrevideo.put("EPI_SYNOP_KR", test_list.get(i)
								.get("title"));

						// PGM_CD and DRM_VOD_FILE_CD both come from link, so the favourite key and
						// the player's video id are the same value.
						tempPrevideo.put("PGM_CD",
								test_list.get(i).get("link"));
						tempPrevideo.put("DRM_VOD_FILE_CD",
								test_list.get(i).get("link"));
						tempPrevideo.put("BROAD_DT",
								test_list.get(i).get("broadDt"));

						test_list2.add(tempPrevideo);

						// Each entry is sent as a new one-element list, so rows appear one by one
						// as the page is processed.
						Message msg = new Message();
						msg.obj = test_list2;
						mHandler_star.sendMessage(msg);
					}
				} catch (Exception e) {
					// An exception, such as a NullPointerException from a missing image key, ends
					// the rest of this page, but the lines below still run.
					System.out.println("eewefwef2ee" + e);
				}
				// The empty message carries a null obj, which makes the handler hide the loading
				// footer.
				mHandler_star.sendEmptyMessage(0);

				// Clearing the lock last lets the scroll listener request the next page only after
				// this page's messages have been queued.
				scrolllock = false;
			}
		});
		mLoadThread_star.start();
	}

	/**
	 * Both flags are volatile because the loader thread writes them and the UI thread's scroll
	 * listener reads them.
	 */
	volatile boolean loadingdone = false;
	volatile boolean scrolllock = false;

	/**
	 * Back navigation is handled by the parent MainForm instead of finishing this child activity.
	 */
	@Override
	public void onBackPressed() {
		((MainForm) getParent()).back();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the shared Common.toastn counter whenever this screen returns to the foreground.
		Common.toastn = 0;
	}
}
