/*
 * Shows the user's saved favourites in two modes, stars and media programs, as a ListView whose
 * footer holds a loading spinner, an image and an ad banner. The two tab buttons set searchMode,
 * empty mstars and call loadData. loadData's background thread reads STAR_TABLE or PROGRAM_TABLE,
 * translates the text, looks up star images and posts the rows to mHandler_star, which rebuilds
 * mstars on the main thread and clears loadingYN. While loadingYN is true the tab buttons refuse
 * clicks with a toast. Row clicks and the back key call methods on getParent() or
 * getParent().getParent(), so the activity must be hosted inside those parents.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Implemented only so the list can register this activity as its touch listener; onTouch returns
 * false, so the list still handles every touch.
 */
public class MyTvingActivity extends Activity implements View.OnTouchListener{
	TabHost tabHost;
	TabHost.TabSpec tabSpec4;
	/**
	 * Rows bound by mAdapter; their keys depend on searchMode: star rows use name_ko, img_url and
	 * name_ko_b4trans, media rows use title, thumbnail, drmCode and programCode. mHandler_star
	 * replaces them, and the delete dialogs remove single entries.
	 */
	public ArrayList<HashMap<String, String>> mstars;
	BaseAdapter mAdapter;
	DataManager2 mDataManager2;
	Button starsbt;
	Button channelBt;
	Intent it;
	EditText e;
	Spinner spin;
	ListView list;
	LinearLayout lin;
	QueryDataLite dbl;
	int init_yn;
	ArrayAdapter<String> Adapter;
	Handler mHandler_star;
	Thread mLoadThread_star;
	public LinearLayout mTestLayout;
	public ProgressBar mTestLayoutLoading;
	public LinearLayout mTestLayoutgoogleAds;
	public ImageView mTestLayoutimageView;
	LinearLayout searchLayer;
	/**
	 * Text colour of the selected tab button (white) versus the unselected one (grey).
	 */
	int ONCOLOR = Color.rgb(255, 255, 255);
	int OFFCOLOR = Color.rgb(163, 163, 163);
	/**
	 * Busy flag: set whenever a load starts and cleared only by mHandler_star after the rows are
	 * applied; the tab click handlers read it.
	 */
	boolean loadingYN = false;
	int listviewPage = 1;
	boolean tempScrollYN = false;
	/**
	 * Chooses the table loadData reads, the keys the handler copies and how getView binds each
	 * row; onCreate starts it in star mode.
	 */
	public String searchMode = null;
	final String SEARCHMODE_STAR = "search_star";
	final String SEARCHMODE_CHANNEL = "search_channel";
	final String SEARCHMODE_KEYWORD = "search_keyword";
	boolean scroll_lock = false;
	public AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init_yn = -1;
		setContentView(R.layout.mytvingmain);
		mDataManager2 = DataManager2.get();
		searchMode = SEARCHMODE_STAR;

		dbl = new QueryDataLite(this);
		// Any exception from createTable is ignored, so the query below still runs.
		try {
			dbl.createTable("STAR_TABLE");
		} catch (Exception e) {
		}
		// Raw table rows have no name_ko_b4trans key; onResume runs after onCreate and its
		// loadData replaces these rows with built ones.
		mstars = dbl.executeRawQueryParam("STAR_TABLE", 0);
		dbl.close();

		starsbt = (Button) findViewById(R.id.button2);
		starsbt.setText("STAR");
		starsbt.setTextColor(ONCOLOR);
		// Star tab: when no load is running, it highlights this tab, shows the footer spinner and
		// image with ads hidden, empties the list and starts a reload.
		starsbt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (loadingYN == true) {
					Toast.makeText(getApplicationContext(),
							"busy...try it 1sec later...", Toast.LENGTH_LONG)
							.show();
				}else{
					channelBt.setTextColor(OFFCOLOR);
					starsbt.setTextColor(ONCOLOR);
					starsbt.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.mytv_tab_on));
					channelBt.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.mytv_tab_off));
					searchMode = SEARCHMODE_STAR;
					loadingYN = true;
					mTestLayout.setVisibility(View.VISIBLE);
					mTestLayoutimageView.setVisibility(View.VISIBLE);
					mTestLayoutLoading.setVisibility(View.VISIBLE);
					mTestLayoutgoogleAds.setVisibility(View.GONE);
					mstars.clear();
					listviewPage = 0;
					mAdapter.notifyDataSetChanged();
					loadData();
				}
			}
		});

		channelBt = (Button) findViewById(R.id.button3);
		channelBt.setText("MEDIA");
		// Media tab: the same steps as the star tab, except the footer shows the ad banner instead
		// of the image.
		channelBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (loadingYN == true) {
					Toast.makeText(getApplicationContext(),
							"busy...try it 1sec later...", Toast.LENGTH_LONG)
							.show();
				}else{
					starsbt.setTextColor(OFFCOLOR);
					channelBt.setTextColor(ONCOLOR);
					starsbt.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.mytv_tab_off));
					channelBt.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.mytv_tab_on));
					searchMode = SEARCHMODE_CHANNEL;
					loadingYN = true;
					mTestLayout.setVisibility(View.VISIBLE);
					mTestLayoutimageView.setVisibility(View.GONE);
					mTestLayoutLoading.setVisibility(View.VISIBLE);
					mTestLayoutgoogleAds.setVisibility(View.VISIBLE);
					mstars.clear();
					listviewPage = 0;
					mAdapter.notifyDataSetChanged();
					loadData();
				}
			}
		});
		
		// Counts and indexes straight from mstars, so every change to mstars must be followed by
		// notifyDataSetChanged before the list lays out again.
		mAdapter = new BaseAdapter() {
			public int getCount() {
				return mstars.size();
			}

			public Object getItem(int position) {
				return mstars.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			// Recycled views are rebound completely, listeners included, because one row view can
			// show different positions and either mode over time. Each bind also resets the tab
			// text colours to match searchMode.
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = getLayoutInflater();
				View v;
				if (convertView == null) {
					// Both modes inflate the same row layout, so a recycled view fits either mode.
					if (searchMode.equals(SEARCHMODE_STAR)) {
						v = inflater.inflate(R.layout.mytving_list_row_media,
								null);
					} else {
						v = inflater.inflate(R.layout.mytving_list_row_media,
								null);
					}
				} else {
					v = convertView;
				}
				TextView titleView = (TextView) v.findViewById(R.id.title);
				ImageView imageView = (ImageView) v.findViewById(R.id.image33);

				if (searchMode.equals(SEARCHMODE_STAR)) {
					channelBt.setTextColor(OFFCOLOR);
					starsbt.setTextColor(ONCOLOR);
					
					// Shows the translated name, but a click passes the untranslated
					// name_ko_b4trans to pStarDetail; string concatenation turns a null value into
					// the text "null".
					if (mstars.get(position).get("name_ko") != null) {
						String text = mstars.get(position).get("name_ko");
						titleView.setText(text);
						// The position goes into the tag so that, at click time, the listener
						// reads the row this view shows after its latest bind.
						titleView.setTag(position);
						titleView.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								int position = (Integer) v.getTag();

								((index) getParent().getParent())
										.pStarDetail(mstars.get(position).get("name_ko_b4trans") + "");
							}
						});
					}
					// Each bind creates a new ImageDownloader for img_url. loadData stores "" when
					// no image was found, so the key is then present and this branch still runs.
					if (mstars.get(position).get("img_url") != null) {
						ImageDownloader id = new ImageDownloader(
								MyTvingActivity.this);
						id.loadImage(imageView, mstars.get(position).get("img_url"));
					}

					imageView.setTag(position);
					imageView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							int position = (Integer) v.getTag();
							((index) getParent().getParent())
									.pStarDetail(mstars.get(position).get("name_ko_b4trans") + "");
						}
					});
					// ratingBar1 opens a confirm dialog whose text and labels come from
					// Common.menu for the current language. Index 14 is the positive button and
					// only refreshes the list. Index 13 is the negative button and deletes the
					// row.
					Button ratingBar1 = (Button) v.findViewById(R.id.ratingBar1);
					ratingBar1.setTag(position);
					ratingBar1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							final int pos = (Integer) v.getTag();
							AlertDialog.Builder d = new AlertDialog.Builder(getParent());
							String yes = Common.menu[Common.lang_to_i][14];
							String no = Common.menu[Common.lang_to_i][13];
							d.setMessage(Common.menu[Common.lang_to_i][12]);

							d.setPositiveButton(yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											mAdapter
													.notifyDataSetChanged();
										}
									});
							d.setNegativeButton(no,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Deletes the STAR_TABLE record whose name_ko equals
											// the untranslated name, then removes index pos from
											// mstars. In a 3-row list, deleting pos 1 moves the
											// old row 2 to index 1, and notifyDataSetChanged
											// rebinds the tags to match.
											QueryDataLite dbl = new QueryDataLite(
													getParent());
											dbl.deleteRecordParam(
													"STAR_TABLE",
													"name_ko",
													mstars.get(pos).get("name_ko_b4trans"));
											dbl.close();
											mstars.remove(pos);
											mAdapter
													.notifyDataSetChanged();
											dialog.cancel();
										}
									});
							d.show();
						}
					});
				} else if (searchMode.equals(SEARCHMODE_CHANNEL)) {
					starsbt.setTextColor(OFFCOLOR);
					channelBt.setTextColor(ONCOLOR);
					
					// A media title click opens program details when programCode exists. Otherwise
					// it starts the player with drmCode, but only when connectByWifi3g returns
					// true.
					if (mstars.get(position).get("title") != null) {
						String text = mstars.get(position).get("title");
						titleView.setText(text);
						titleView.setTag(position);
						titleView.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								int position = (Integer) v.getTag();
								
								if(mstars.get(position).get("programCode") != null){
									((index) getParent().getParent())
									.pProgramDetail(mstars.get(position).get("programCode") + "");
								}else{
									if (((index) getParent().getParent())
										.connectByWifi3g() == true) {
									SmartPlatform.get()
											.startPlayer(
													(index) getParent()
															.getParent(),
													mstars.get(position)
															.get("drmCode")
															+ "");
									}
								}
							}
						});
					}
					// Media rows load the stored thumbnail URL without any lookup.
					if (mstars.get(position).get("thumbnail") != null) {
						ImageDownloader id = new ImageDownloader(
								MyTvingActivity.this);
						id.loadImage(imageView, mstars.get(position).get("thumbnail"));
					}
					
					imageView.setTag(position);
					imageView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							int position = (Integer) v.getTag();
							if(mstars.get(position).get("programCode") != null){
								((index) getParent().getParent())
								.pProgramDetail(mstars.get(position).get("programCode") + "");
						}else{
								if (((index) getParent().getParent())
									.connectByWifi3g() == true) {
								SmartPlatform.get()
										.startPlayer(
												(index) getParent()
														.getParent(),
												mstars.get(position)
														.get("drmCode")
														+ "");
								}
							}
						}
					});
					// Same confirm dialog as star mode, but the delete matches PROGRAM_TABLE rows
					// by drmCode.
					Button ratingBar1 = (Button) v.findViewById(R.id.ratingBar1);
					ratingBar1.setTag(position);
					ratingBar1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							final int pos = (Integer) v.getTag();
							AlertDialog.Builder d = new AlertDialog.Builder(getParent());
							String yes = Common.menu[Common.lang_to_i][14];
							String no = Common.menu[Common.lang_to_i][13];
							d.setMessage(Common.menu[Common.lang_to_i][12]);

							d.setPositiveButton(yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											mAdapter
													.notifyDataSetChanged();
										}
									});
							d.setNegativeButton(no,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											QueryDataLite dbl = new QueryDataLite(
													getParent());
											dbl.deleteRecordParam(
													"PROGRAM_TABLE"
													,"drmCode",
													mstars.get(pos).get("drmCode"));
											dbl.close();
											mstars.remove(pos);
											mAdapter
													.notifyDataSetChanged();
											dialog.cancel();
										}
									});
							d.show();
						}
					});
				}
				return v;
			}
		};

		list = (ListView) findViewById(R.id.list);
		
		// The footer's spinner, image and ad container are toggled together to show the loading,
		// star-done and media-done states.
		mTestLayout = (LinearLayout) View.inflate(this, R.layout.mytext, null);

		mTestLayoutLoading = (ProgressBar) mTestLayout
				.findViewById(R.id.testtext1);
		mTestLayoutgoogleAds = (LinearLayout) mTestLayout.findViewById(R.id.googleAds);
		mTestLayoutimageView = (ImageView) mTestLayout
		.findViewById(R.id.binaver);
		
		// adsLL is the same googleAds container as mTestLayoutgoogleAds.
		LinearLayout adsLL = (LinearLayout) mTestLayout.findViewById(R.id.googleAds);
		
		mTestLayout.setVisibility(View.VISIBLE);
		mTestLayoutLoading.setVisibility(View.VISIBLE);
		mTestLayoutimageView.setVisibility(View.INVISIBLE);
		loadingYN = true;
		
		// The banner is created and requested once, in onCreate, and sits inside the footer, so
		// the footer's visibility states show or hide it.
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adsLL.addView(adView);
		adView.loadAd(new AdRequest());

		// The footer is added before setAdapter, which older Android versions of ListView require.
		list.addFooterView(mTestLayout);

		list.setAdapter(mAdapter);
		list.setOnTouchListener(this);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

				// True when the last visible item is the last item: first 5, 6 visible, 11 total
				// gives 5 + 6 == 11.
				boolean loadMore = arg1 + arg2 == arg3;

				if (loadMore && !tempScrollYN) {
					mstars.size();
				}
			}

			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}
		});

		// Created in onCreate on the main thread, so handleMessage runs there and may touch views
		// and mstars. It first switches the footer from loading to done: spinner hidden, image
		// shown in star mode or ads shown in media mode.
		mHandler_star = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (searchMode == SEARCHMODE_STAR){
					mTestLayout.setVisibility(View.VISIBLE);
					mTestLayoutimageView.setVisibility(View.VISIBLE);
					mTestLayoutLoading.setVisibility(View.GONE);
					mTestLayoutgoogleAds.setVisibility(View.GONE);
				}else{
					mTestLayout.setVisibility(View.VISIBLE);
					mTestLayoutimageView.setVisibility(View.GONE);
					mTestLayoutLoading.setVisibility(View.GONE);
					mTestLayoutgoogleAds.setVisibility(View.VISIBLE);
				}
				// The list built by loadData; only the current mode's keys are copied into new
				// maps.
				ArrayList<HashMap<String, String>> test_list = (ArrayList<HashMap<String, String>>) msg.obj;
				// Each load replaces the rows, here on the main thread that getView reads them on.
				mstars.clear();
				// Uses searchMode at delivery time, not the mode that was set when the load
				// started.
				if (searchMode.equals(SEARCHMODE_STAR)) {
					for (int i = 0; test_list.size() > i; i++) {
						HashMap<String, String> hm = new HashMap<String, String>();
						hm.put("name_ko", test_list.get(i).get("name_ko"));
						hm.put("img_url", test_list.get(i).get("img_url"));
						hm.put("name_ja", test_list.get(i).get("name_ja"));
						hm.put("name_en", test_list.get(i).get("name_en"));
						hm.put("name_ko_b4trans", test_list.get(i).get("name_ko_b4trans"));
						mstars.add(hm);
					}
				} else if (searchMode.equals(SEARCHMODE_CHANNEL)) {
					for (int i = 0; test_list.size() > i; i++) {
						HashMap<String, String> hm = new HashMap<String, String>();
						hm.put("title", test_list.get(i).get("title"));
						hm.put("thumbnail", test_list.get(i).get("thumbnail"));
						hm.put("program", test_list.get(i).get("program"));
						hm.put("drmCode", test_list.get(i).get("drmCode"));
						hm.put("programCode", test_list.get(i).get("programCode"));
						hm.put("title_kr", test_list.get(i).get("title_kr"));
						hm.put("program_kr", test_list.get(i).get("program_kr"));
						mstars.add(hm);
					}
				}
				// Notified even for an empty result, since the rows were cleared above.
				mAdapter.notifyDataSetChanged();
				// Scrolls back to the first row only when there are rows.
				if (mstars.size() > 0) {
					list.setSelectionAfterHeaderView();
				}

			// Cleared only after the rows are applied, which re-enables the tab buttons.
			loadingYN = false;
			}
		};
		loadingYN = true;
		mTestLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Builds a tab indicator from R.layout.tab with bold sans text and a white shadow one pixel
	 * wide, offset 2 down.
	 */
	private static View createTabView(final Context context, final String text) {
		View v = LayoutInflater.from(context).inflate(R.layout.tab, null);
		TextView tv = (TextView) v.findViewById(R.id.tabText);
		tv.setText(text);
		tv.setShadowLayer(1, 0, 2, Color.parseColor("#ffffff"));
		tv.setTypeface(Typeface.create("sans", Typeface.BOLD));
		return v;
	}

	public void tt(){
		
	}
	/**
	 * Runs the load on a new thread and hands the rows to mHandler_star, which replaces mstars
	 * with them, so a second load started before the first ends shows its rows once.
	 */
	private void loadData() {
		mLoadThread_star = new Thread(new Runnable() {
			public void run() {
				// stars mode
				if (searchMode.equals(SEARCHMODE_STAR)) {
					// Reuses the dbl field and closes it after the query. Each row then needs one
					// translation call and one image lookup, so the load time grows with the
					// number of rows.
					dbl = new QueryDataLite(MyTvingActivity.this);
					try {
						dbl.createTable("STAR_TABLE");
					} catch (Exception e) {
					}
					ArrayList<HashMap<String, String>> test_list = dbl
							.executeRawQueryParam("STAR_TABLE", 0);
					dbl.close();
					ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
					for (int i = 0; test_list.size() > i; i++) {
						HashMap<String, String> hm = new HashMap<String, String>();

						// The original name is kept under name_ko_b4trans because the detail view
						// and the delete dialog match on the stored name, while name_ko now holds
						// the translated display text.
						hm.put("name_ko_b4trans", test_list.get(i).get("name_ko"));
						String name_ko = Translator.translator(test_list.get(i)
								.get("name_ko"), Common.lang_from, Common.lang_to);
						hm.put("name_ko",name_ko);

						ArrayList<HashMap<String, String>> starimg = mDataManager2
								.naverApiStarsImg(test_list.get(i).get("name_ko"));
						String starimgurl = "";
						// get(0) on an empty lookup result throws; the exception is caught and
						// starimgurl stays "".
						try {
							starimgurl = starimg.get(0).get("url");
						} catch (Exception e) {
						}
						hm.put("img_url", starimgurl);

						hm.put("name_ja", test_list.get(i).get("name_ja"));
						hm.put("name_en", test_list.get(i).get("name_en"));
						result.add(hm);
					}
					// The finished list travels in msg.obj, so the worker thread never touches
					// mstars directly.
					Message msg = new Message();
					msg.obj = result;
					mHandler_star.sendMessage(msg);
				} else if (searchMode.equals(SEARCHMODE_CHANNEL)) {
					dbl = new QueryDataLite(MyTvingActivity.this);
					try {
						dbl.createTable("PROGRAM_TABLE");
					} catch (Exception e) {
					}
					ArrayList<HashMap<String, String>> test_list = dbl
							.executeRawQueryParam(
									"PROGRAM_TABLE", 0);
					dbl.close();
					ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
					for (int i = 0; test_list.size() > i; i++) {
						HashMap<String, String> hm = new HashMap<String, String>();
						// title_kr and program_kr keep the untranslated text. drmCode and
						// programCode are copied unchanged because the click handlers and the
						// delete dialog depend on them.
						hm.put("title_kr", test_list.get(i).get("title"));
						hm.put("program_kr", test_list.get(i).get("program"));

						String title = Translator.translator(test_list.get(i)
								.get("title"), Common.lang_from, Common.lang_to);
						hm.put("title", title);
						hm.put("thumbnail", test_list.get(i).get("thumbnail"));

						String program = Translator.translator(test_list.get(i)
								.get("program"), Common.lang_from, Common.lang_to);
						hm.put("program", program);
						hm.put("drmCode", test_list.get(i).get("drmCode"));
						hm.put("programCode", test_list.get(i).get("programCode"));

						result.add(hm);
					}
					Message msg = new Message();
					msg.obj = result;
					mHandler_star.sendMessage(msg);
				}

				scroll_lock = false;
			}
		});
		mLoadThread_star.start();
	}
	
	@Override
	public void onResume() {
		// Every resume marks a load as running, sets the mode's footer loading state and reloads
		// from the database, so the list shows the tables' current contents each time the activity
		// returns.
		loadingYN = true;
		if(searchMode == SEARCHMODE_STAR){
			mTestLayout.setVisibility(View.VISIBLE);
			mTestLayoutLoading.setVisibility(View.VISIBLE);
			mTestLayoutimageView.setVisibility(View.VISIBLE);
			mTestLayoutgoogleAds.setVisibility(View.GONE);
		}else{
			mTestLayout.setVisibility(View.VISIBLE);
			mTestLayoutimageView.setVisibility(View.GONE);
			mTestLayoutLoading.setVisibility(View.VISIBLE);
			mTestLayoutgoogleAds.setVisibility(View.VISIBLE);
		}
		loadData();
		super.onResume();
	}
	
	/**
	 * The back key goes to the parent activity, cast to TabForm2, through its back() method.
	 */
	@Override
	public void onBackPressed() {
		((TabForm2) getParent()).back();
	}

	/**
	 * Returning false never consumes the event, so the list scrolls and clicks as usual.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
