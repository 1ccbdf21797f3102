/*
 * Shows a scrollable list of stars with a three-page banner flipper above it, filling both from
 * DataManager2 on background threads. Each loader thread builds HashMap rows, translating titles
 * and names with Translator, and posts them to a Handler created on the main thread, which adds
 * them and refreshes the view. Every star row keeps both the translated "name_ko" and the
 * untranslated "name_ko_b4trans"; the untranslated one is the key for STAR_TABLE, for isMyStar and
 * for opening the detail page. The volatile scroll_lock allows one page load at a time: it is set
 * before loadData and cleared when that load's thread finishes.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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

import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.common.ImageDownloader;
import com.ralromex.air.android.kpopair.common.QueryDataLite;
import com.ralromex.air.android.kpopair.gridtest.DataManager2;
import com.ralromex.air.android.kpopair.translator.Translator;
import com.ralromex.air.core.SmartPlatform;

import java.util.ArrayList;
import java.util.HashMap;

public class StarActivity extends BaseActivity {
	Handler mHandler, mHandlerFlipper, mHandler_star;
	DataManager2 mDataManager2;
	/**
	 * my_stars is read from STAR_TABLE once in onCreate and only consulted by isMyStar; saving or
	 * removing a star in the dialog changes the row's "starYN" in mVideos_star, not this list.
	 */
	public ArrayList<HashMap<String, String>> mVideos, mVideos_star, my_stars;
	BaseAdapter mAdapter, mAdapter_star;
	Thread mLoadThread, mLoadThreadFlipper, mLoadThread_star;
	public LinearLayout mTestLayout;
	LinearLayout mainflipper;
	QueryDataLite dbl;
	/**
	 * Next page number for getStarList_test; the loader thread post-increments it, so successive
	 * loads ask for pages 0, 1, 2 and so on.
	 */
	int listviewPage = 0;
	boolean tempScrollYN = false;
	private Activity mContext = null;

	/** Builds one flipper page: a title and an image that starts the player for the linked video */
	private View createTabView(final Context context, String tabtext,
			String tabimg, String tablink) {
		View view = LayoutInflater.from(context).inflate(R.layout.flipper_attr,
				null);
		TextView tv = (TextView) view.findViewById(R.id.textView1);
		tv.setGravity(Gravity.CENTER);
		tv.setText(tabtext);
		ImageView ic = (ImageView) view.findViewById(R.id.image33);
		ImageDownloader mImageDownloader = new ImageDownloader(context);
		mImageDownloader.loadImage(ic, tabimg);
		// The link rides on the view's tag so the click listener reads it back from the clicked
		// view.
		ic.setTag(tablink);
		ic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String adlink = (String) v.getTag();
				// The grandparent activity is the one TabForm1 keeps as _parent; the player starts
				// only when its connectByWifi3g returns true.
				if (((index) getParent().getParent()).connectByWifi3g()) {
					SmartPlatform.get().startPlayer(StarActivity.this, adlink);
				}
			}
		});
		return view;
	}

	/**
	 * Written by the loader thread and read in onScroll on the main thread, hence volatile.
	 */
	volatile boolean scroll_lock = false;

	/**
	 * Linear scan of the saved stars, comparing each stored "name_ko" with the given name; the
	 * answer is the string "Y" or "N", the same form the rows keep in "starYN".
	 */
	public String isMyStar(String name_ko) {

		for (int i = 0; i < my_stars.size(); i++) {
			if (my_stars.get(i).get("name_ko")
					.equals(name_ko)) {
				return "Y";
			}
		}
		return "N";

	}

	/**
	 * Shows the filled star drawable when onoff is true and the empty one otherwise, as the row's
	 * background.
	 */
	public void iconOnOff(View v, boolean onoff) {
		if (onoff) {
			BitmapDrawable drawable = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.myiconstar_on);
			v.setBackgroundDrawable(drawable);
		} else {
			BitmapDrawable drawable = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.myiconstar_off);
			v.setBackgroundDrawable(drawable);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home);

		// 메인상단 배너
		RelativeLayout mainbanner = (RelativeLayout) findViewById(R.id.mainbanner);
		findViewById(R.id.mainheader);
		mainflipper = (LinearLayout) findViewById(R.id.mainflipper);
		LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater2.inflate(R.layout.header, mainbanner);
		// createTable is attempted on every start and any exception from it is dropped, so the
		// query that follows can run.
		dbl = new QueryDataLite(this);
		try {
			dbl.createTable("STAR_TABLE");
		} catch (Exception e) {
		}
		my_stars = dbl.executeRawQueryParam("STAR_TABLE", -1);
		dbl.close();

		// Created on the main thread, so handleMessage runs there and may add views. It turns the
		// first three rows into flipper pages and adds one FlipperAct; with fewer than three rows
		// get throws, the catch only prints, and no flipper is added.
		mHandlerFlipper = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ArrayList<View> views = new ArrayList<View>();
				ArrayList<HashMap<String, String>> test_list;
				try {
					test_list = (ArrayList<HashMap<String, String>>) msg.obj;
					if (test_list != null) {
						for (int i = 0; i < 3; i++) {
							String urlimg = test_list.get(i).get("img480_153");
							String title = test_list.get(i).get("title");
							String link = test_list.get(i).get("link");

							View tabView = createTabView(
									getApplicationContext(), title, urlimg,
									link);
							views.add(tabView);

						}

						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

						FlipperAct flippers = new FlipperAct(
								getApplicationContext(), views, R.layout.flipper);
						mainflipper.addView(flippers, params);

					}
				} catch (Exception e) {
					System.out.println("" + e);
				}
			}
		};
		// Fetches banner page 1 off the main thread and copies the first three entries with
		// translated titles; if there are fewer than three, the exception is caught before
		// sendMessage, so nothing is posted.
		mLoadThreadFlipper = new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<HashMap<String, String>> test_list2 = new ArrayList<HashMap<String, String>>();
				mDataManager2 = DataManager2.get();
				ArrayList<HashMap<String, String>> test_list = mDataManager2.searchProgramBN_test(1);
				try {
					if (test_list != null) {
						for (int i = 0; i < 3; i++) {
							String urlimg = test_list.get(i).get("img480_153");
							String title = test_list.get(i).get("title");
							String link = test_list.get(i).get("link");
							HashMap<String, String> hm2 = new HashMap<String, String>();
							hm2.put("link", link);
							hm2.put("img480_153", urlimg);
							title = Translator.translator(title,
									Common.lang_from, Common.lang_to);
							hm2.put("title", title);
							test_list2.add(hm2);
						}

						Message msg = new Message();
						msg.obj = test_list2;
						mHandlerFlipper.sendMessage(msg);
					}
				} catch (Exception e) {
					System.out.println("ee1231234g334ee" + e);
				}
			}
		});

		mLoadThreadFlipper.start();
		// Set here as well so loadData, started from starList just below, does not depend on the
		// flipper thread having run first.
		mDataManager2 = DataManager2.get();
		LinearLayout ll = (LinearLayout) findViewById(R.id.maincontent);
		starList(ll);
	}

	private void starList(LinearLayout parentv) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vv = inflater.inflate(R.layout.starpage, parentv);
		final ListView list_star = (ListView) vv.findViewById(R.id.starlist);
		TextView textView3 = (TextView) vv.findViewById(R.id.textView3);
		textView3.setText(Common.menu[Common.lang_to_i][6]);
		// Adding View at the end of ListView
		mTestLayout = (LinearLayout) View.inflate(this, R.layout.mytext, null);
		mTestLayout.setVisibility(View.INVISIBLE);
		list_star.addFooterView(mTestLayout);

		mVideos_star = new ArrayList<HashMap<String, String>>();

		// The adapter reads mVideos_star directly; that list changes only on the main thread (in
		// mHandler_star and the dialog handlers), each time followed by notifyDataSetChanged.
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
			public View getView(int position, View convertView, ViewGroup parent) {

				LayoutInflater inflater = getLayoutInflater();
				View rv;

				if (convertView == null)
					rv = inflater.inflate(R.layout.starpage_list_row, null);
				else
					rv = convertView;
				try {
					TextView text = (TextView) rv.findViewById(R.id.title);
					String title = "";
					if (mVideos_star.get(position).get("name_ko") != null) {
						title = mVideos_star.get(position).get(
								"name_ko");
						text.setText(title);
					}
					// The position is stored as the tag and read back in onClick, so a recycled
					// row view opens the star it currently shows; title, profile and image each
					// open the detail page with the untranslated name.
					text.setTag(position);

					text.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int pos = (Integer) v.getTag();
							((index) getParent().getParent()).pStarDetail(""
									+ mVideos_star.get(pos).get(
											"name_ko_b4trans"));
						}
					});

					text = (TextView) rv.findViewById(R.id.profile);

					String profile = "";
					if (mVideos_star.get(position).get("profile") != null) {
						profile = mVideos_star.get(position).get(
								"profile");
						// A profile holding the literal text "null" is shown as empty.
						if (profile.equals("null")) {
							text.setText("");
						} else {
							text.setText(profile);
						}
					}

					text.setTag(position);

					text.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int pos = (Integer) v.getTag();
							((index) getParent().getParent()).pStarDetail(""
									+ mVideos_star.get(pos).get(
											"name_ko_b4trans"));
						}
					});

					ImageView image = (ImageView) rv
							.findViewById(R.id.image33);
					String img_url = "";
					if (mVideos_star.get(position).get("img_url") != null) {
						img_url = mVideos_star.get(position).get(
								"img_url");
						ImageDownloader mImageDownloader = new ImageDownloader(StarActivity.this);
						mImageDownloader.loadImage(image, img_url);
					}
					image.setTag(position);
					image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int pos = (Integer) v.getTag();
							((index) getParent().getParent()).pStarDetail(""
									+ mVideos_star.get(pos).get(
											"name_ko_b4trans"));
						}
					});

					Button ratingBar1 = (Button) rv
							.findViewById(R.id.ratingBar1);

					ratingBar1.setTag(position);
					// Rows from mHandler_star always carry "starYN" as set by isMyStar, so equals
					// here has a value to compare.
					if (mVideos_star.get(position).get("starYN")
							.equals("Y")) {
						iconOnOff(ratingBar1, true);
					} else {
						iconOnOff(ratingBar1, false);
					}
					ratingBar1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final int pos = (Integer) v.getTag();
							final AlertDialog.Builder d = new AlertDialog.Builder(
									getParent());

							String yes = Common.menu[Common.lang_to_i][13];
							String no = Common.menu[Common.lang_to_i][14];
							// For an unsaved star the dialog shows message 11 with label 13 on the
							// positive button, which saves it. For a saved star it shows message
							// 12 and the labels swap: the positive button shows label 14 and only
							// closes, while the negative button shows label 13 and removes the
							// star.
							if (mVideos_star.get(pos)
									.get("starYN").equals("N")) {
								d.setMessage(Common.menu[Common.lang_to_i][11]);
							} else {
								d.setMessage(Common.menu[Common.lang_to_i][12]);
								yes = Common.menu[Common.lang_to_i][14];
								no = Common.menu[Common.lang_to_i][13];
							}
							d.setPositiveButton(yes,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											if (mVideos_star
													.get(pos).get("starYN")
													.equals("Y")) {
												dialog.cancel();
											} else {
												QueryDataLite dbl = new QueryDataLite(
														getParent());
												try {
													dbl.createTable("STAR_TABLE");
												} catch (Exception e) {
												}
												// The saved record uses the untranslated name and
												// profile, so isMyStar, which compares against
												// "name_ko_b4trans", finds it on a later start; the
												// stored "starYN" is "N" while the in-memory row is
												// set to "Y".
												HashMap<String, String> hm = new HashMap<String, String>();
												hm.put("name_ko",
														mVideos_star
																.get(pos)
																.get("name_ko_b4trans"));
												hm.put("img_url",
														mVideos_star
																.get(pos)
																.get("img_url"));
												hm.put("name_ja",
														mVideos_star
																.get(pos)
																.get("name_ja"));
												hm.put("name_en",
														mVideos_star
																.get(pos)
																.get("name_en"));
												hm.put("profile",
														mVideos_star
																.get(pos)
																.get("profile_b4trans"));
												hm.put("starYN", "N");
												dbl.insertRecord("STAR_TABLE",
														hm);
												dbl.executeRawQueryParam(
														"STAR_TABLE",
														0);
												dbl.close();
												mVideos_star
														.get(pos)
														.put("starYN", "Y");
												mAdapter_star
														.notifyDataSetChanged();
											}
										}
									});

							d.setNegativeButton(no,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											// Whatever the row's state, the negative button
											// deletes by the untranslated name and marks the row
											// "N".
											dialog.cancel();
											QueryDataLite dbl = new QueryDataLite(
													getParent());
											dbl.deleteRecordParam(
													"STAR_TABLE",
													"name_ko",
													mVideos_star
															.get(pos)
															.get("name_ko_b4trans"));
											dbl.close();
											mVideos_star.get(pos).put("starYN",
													"N");
											mAdapter_star
													.notifyDataSetChanged();
										}
									});
							d.show();
						}
					});
				} catch (Exception e) {
					// An exception while binding a row is only printed; the partly bound row is
					// still returned.
					System.out.println("StarActivity" + e);
				}
				return rv;
			}
		};

		// Each message from loadData carries a one-row list; the final empty message has a null
		// obj and only hides the footer and refreshes. "starYN" is recomputed here from my_stars
		// for each new row.
		mHandler_star = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				ArrayList<HashMap<String, String>> test_list = (ArrayList<HashMap<String, String>>) msg.obj;

				if (test_list != null) {
					for (int i = 0; test_list.size() > i; i++) {
						HashMap<String, String> hm = new HashMap<String, String>();

						hm.put("name_ko_b4trans",
								test_list.get(i).get("name_ko_b4trans"));
						hm.put("name_ko", test_list.get(i).get("name_ko"));
						hm.put("img_url", test_list.get(i).get("img_url"));
						hm.put("name_ja", test_list.get(i).get("name_ja"));
						hm.put("name_en", test_list.get(i).get("name_en"));
						hm.put("profile_b4trans",
								test_list.get(i).get("profile_b4trans"));
						hm.put("profile", test_list.get(i).get("profile"));
						hm.put("starYN",
								isMyStar(test_list.get(i).get("name_ko_b4trans")));

						mVideos_star.add(hm);

					}
				}

				mTestLayout.setVisibility(View.INVISIBLE);
				mAdapter_star.notifyDataSetChanged();

			}
		};

		list_star.setAdapter(mAdapter_star);

		// The first page holds the scroll lock, as a page that a scroll starts does.
		scroll_lock = true;
		loadData();

		list_star.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads the next page only when no load is running and the first page already gave
				// rows. Example: 10 rows plus the footer make totalItemCount 11; with
				// firstVisibleItem 6 and 5 visible, 6 + 5 = 11 and the next page starts. An empty
				// first page therefore stops further loading.
				if (scroll_lock == false && mVideos_star.size() > 0) {
					if (totalItemCount == firstVisibleItem + visibleItemCount) {
						scroll_lock = true;
						mTestLayout.setVisibility(View.VISIBLE);
						loadData();
					}
				}
			}
		});
		// Shows the footer during the first load; it stays until mHandler_star hides it.
		mTestLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Selecting a language index sets the target language for later Translator calls; with no
	 * selection it falls back to Common.langs[0].
	 */
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		Common.lang_to = Common.langs[position];
	}

	public void onNothingSelected(AdapterView<?> parent) {
		Common.lang_to = Common.langs[0];
	}

	private void loadData() {

		// For each star, keeps the original name, translates it, and looks up an image by the
		// original name, using the first result's "url" or an empty string if none comes back. One
		// message per star lets rows appear one at a time.
		mLoadThread_star = new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<HashMap<String, String>> result = mDataManager2.getStarList_test(listviewPage++);
				try {
					// If result is null, the size call throws inside this try, so the empty
					// message and the lock release below still run.
					for (int i = 0; result.size() > i; i++) {
						ArrayList<HashMap<String, String>> result2 = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> hm = new HashMap<String, String>();
						
						hm.put("name_ko_b4trans", result.get(i).get("name_ko"));
						String name_ko = Translator.translator(result.get(i).get("name_ko"),Common.lang_from, Common.lang_to);
						hm.put("name_ko", name_ko);
						hm.put("name_ja", result.get(i).get("name_ja"));
						hm.put("name_en", result.get(i).get("name_en"));
						hm.put("profile_b4trans", result.get(i).get("profile"));

						ArrayList<HashMap<String, String>> starimg = mDataManager2.naverApiStarsImg(result.get(i)
								.get("name_ko"));
						String starimgurl = "";
						try {
							starimgurl = starimg.get(0).get("url");
						} catch (Exception e) {
							System.out.println("1212ee4g334ee" + e);
						}
						hm.put("profile", result.get(i).get("name_ko"));
						hm.put("img_url", starimgurl);
						result2.add(hm);
						Message msg = new Message();
						msg.obj = result2;
						mHandler_star.sendMessage(msg);
					}
				} catch (Exception e) {
					System.out.println("ee4g31231234ee" + e);
				}
				// The empty message comes before the unlock, so the footer is being hidden by the
				// time another scroll can start a load.
				mHandler_star.sendEmptyMessage(0);
				scroll_lock = false;
			}
		});
		mLoadThread_star.start();
	}

	/**
	 * Back is delegated to the hosting TabForm1, which manages this tab's view stack.
	 */
	@Override
	public void onBackPressed() {
		((TabForm1) getParent()).back();
	}

	@Override
	public void onResume() {
		super.onResume();
		Common.toastn = 0;
	
	}
}
