/*
 * Shows a paged, endlessly scrolling list of programs with favourite stars, with a three-banner
 * flipper above it. onCreate inflates the layout, builds the banner handler and reads saved
 * favourites from PROGRAM_TABLE into my_programs. It then calls starList, which builds the list
 * adapter and row handler and starts the first load. loadData runs worker threads that fetch and
 * translate data through DataManager2 and Translator, then post lists to mHandlerFlipper and
 * mHandler_star, which change views on the main thread. The volatile flags scrolllock and
 * loadingdone are shared by those threads and the scroll listener, and a star tap opens a dialog
 * that inserts or deletes the program in PROGRAM_TABLE.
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

public class ProgramActivity extends BaseActivity  {

	DataManager2 mDataManager2;
	public ArrayList<HashMap<String, String>> mVideos;

	/**
	 * Receives loaded rows on the main thread and appends them to mVideos_star; it is the only
	 * place rows are added.
	 */
	Handler mHandler_star;
	BaseAdapter mAdapter_star;
	Thread mLoadThread;
	Thread mLoadThread_star;
	Thread mLoadThreadFlipper;

	Handler mHandlerFlipper;

	/**
	 * Page index passed to searchProgram_test and incremented by the loading thread; 0 marks the
	 * first load, the only one that also starts the banner thread.
	 */
	int listviewPage=0;
	boolean tempScrollYN = false;

	/**
	 * Footer loading indicator: a scroll-triggered load shows it, and every message handled by
	 * mHandler_star hides it again.
	 */
	public LinearLayout mTestLayout;

	/**
	 * The activity itself, used as the Context for ad views created inside the adapter.
	 */
	Activity _this;

	BaseAdapter mAdapter;
	/**
	 * Backing list of mVideos_star rows for mAdapter_star; it is changed only on the main thread,
	 * by mHandler_star and the star dialog.
	 */
	public ArrayList<HashMap<String, String>> mVideos_star;

	QueryDataLite dbl;
	/**
	 * Favourites read once in onCreate; isMyPrograms checks each newly loaded row against this
	 * list.
	 */
	public ArrayList<HashMap<String, String>> my_programs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_this = this;

		// home.xml
		setContentView(R.layout.home);

		RelativeLayout mainbanner = (RelativeLayout) findViewById(R.id.mainbanner);
		RelativeLayout mainheader = (RelativeLayout) findViewById(R.id.mainheader);
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getSystemService(infService);
		li.inflate(R.layout.header, mainbanner);

		// Expects msg.obj to hold at least three maps with img480_153, title and link keys; it
		// builds one tab view per map and adds a single FlipperAct to mainflipper.
		mHandlerFlipper = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				ArrayList<View> views = new ArrayList<View>();
				ArrayList<HashMap<String, String>> test_list = (ArrayList<HashMap<String, String>>) msg.obj;

				try {
					if (test_list != null) {

						// Exactly three entries are read, so a shorter or null-filled list throws,
						// the catch below prints it, and no flipper is added.
						for (int i = 0; i < 3; i++) {
							String urlimg = test_list.get(i).get("img480_153");
							String title = test_list.get(i).get("title");

							String link = test_list.get(i).get("link");

							View layout2 = createTabView(
									getApplicationContext(), title, urlimg, link);
							views.add(layout2);
						}
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						LinearLayout mainflipper = (LinearLayout) findViewById(R.id.mainflipper);

						FlipperAct flippers = new FlipperAct(
								getApplicationContext(), views, R.layout.flipper);

						mainflipper.addView(flippers, params);

					}

				} catch (Exception e) {
					System.out.println("" + e);
				}

			}

		};

		
		
		mDataManager2 = DataManager2.get();

		LinearLayout ll = (LinearLayout) ProgramActivity.this
				.findViewById(R.id.maincontent);

		// 즐겨찾기 가져오기 시작
		dbl = new QueryDataLite(ProgramActivity.this);
		// Any exception from createTable is swallowed so the favourites read below still runs.
		try {
			dbl.createTable("PROGRAM_TABLE");
		} catch (Exception e1) {
		}
		// Each returned map is expected to carry a programCode key, which isMyPrograms compares
		// against PGM_CD values.
		my_programs = dbl
				.executeRawQueryParam("PROGRAM_TABLE", -1);

		dbl.close();
		// 즐겨찾기 가져오기 끝

		starList(ll);

	}

	/**
	 * Linear scan returning "Y" on the first match and "N" otherwise, including for an empty list;
	 * with saved codes [A, B], "B" gives "Y". A stored row without programCode would throw
	 * NullPointerException here.
	 */
	public String isMyPrograms(String programCode) {
		for (int i = 0; i < my_programs.size(); i++) {
			if (my_programs.get(i).get("programCode").equals(programCode))
				return "Y";
		}

		return "N";
	}

	/**
	 * Swaps the star button background between the on and off drawables.
	 */
	public void iconProgramOnOff(View v, boolean onoff) {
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

	/**
	 * Builds one banner: caption text, image loaded from img, and the link kept as the image's tag
	 * so the click handler can read it.
	 */
	private View createTabView(Context context, String text, String img,
			String link) {

		View view = LayoutInflater.from(context).inflate(R.layout.flipper_attr,
				null);
		TextView tv = (TextView) view.findViewById(R.id.textView1);
		tv.setGravity(Gravity.CENTER);

		tv.setText(text);

		ImageView ic = (ImageView) view.findViewById(R.id.image33);
		ImageDownloader mDownload = new ImageDownloader(context);

		mDownload.loadImage(ic, img);

		ic.setTag(link);
		ic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				final String videoId = (String) v.getTag();

				// This activity must sit two levels below an index activity; the player starts
				// only when that activity reports a connection.
				boolean connected = ((index) ProgramActivity.this.getParent()
						.getParent()).connectByWifi3g();

				if (connected) {
					SmartPlatform.get().startPlayer(ProgramActivity.this,
							videoId);
				}
			}
		});

		return view;
	}

	/**
	 * Inflates programpage into parentv, labels it from the Common.menu row for the current
	 * language, and wires the list, its adapter, the row handler and the scroll-driven paging.
	 */
	private void starList(LinearLayout parentv) {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getSystemService(infService);
		View v = li.inflate(R.layout.programpage, parentv);

		TextView textView3=(TextView)v.findViewById(R.id.textView3);
		textView3.setText(Common.menu[Common.lang_to_i][23]);
		TextView textView4=(TextView)v.findViewById(R.id.textView4);
		textView4.setText(Common.menu[Common.lang_to_i][7]);
		
		ListView gridview_star = (ListView) v.findViewById(R.id.starlist);

		mTestLayout = (LinearLayout) View.inflate(this, R.layout.mytext, null);
		mTestLayout.setVisibility(View.INVISIBLE);

		// The footer is added before setAdapter, which older Android list views require.
		gridview_star.addFooterView(mTestLayout);

		mVideos_star = new ArrayList<HashMap<String, String>>();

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
				// Reuses convertView when given, so every field below must be set or cleared for
				// each position to avoid showing a previous row's content.
				LayoutInflater inflater = getLayoutInflater();
				View view = null;
				if (convertView == null) {
					view = inflater.inflate(R.layout.programpage_list_row, null);
				} else {
					view = convertView;
				}

				TextView text = (TextView) view.findViewById(R.id.title);
				ImageView image = (ImageView) view.findViewById(R.id.image33);

				try {

					if (mVideos_star.get(position).get("PGM_NM") != null) {
						String text1 = mVideos_star.get(position).get("PGM_NM");

						text.setText(text1);

						// PGM_CD is stored as the tag on title, synopsis and image, so each of the
						// three click listeners opens the same program detail.
						text.setTag(mVideos_star.get(position).get("PGM_CD"));

						View.OnClickListener onclickListener2 = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								((index) ProgramActivity.this.getParent()
										.getParent()).pProgramDetail((String) v.getTag());

							}
						};

						text.setOnClickListener(onclickListener2);
					}

					TextView profile = (TextView) view
							.findViewById(R.id.profile);
					if (mVideos_star.get(position).get("EPI_SYNOP") != null) {
						String text1 = mVideos_star.get(position).get(
								"EPI_SYNOP");

						profile.setText(text1);
					} else {
						// Cleared rather than left alone so a recycled row does not keep another
						// program's synopsis.
						profile.setText("");
					}
					profile.setTag(mVideos_star.get(position).get("PGM_CD"));

					View.OnClickListener onclickListener2 = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((index) ProgramActivity.this.getParent()
									.getParent()).pProgramDetail((String) v.getTag());
						}
					};

					profile.setOnClickListener(onclickListener2);

					if (mVideos_star.get(position).get("PGM_RECOMMEND_URL") != null) {

						ImageDownloader mDownload = new ImageDownloader(
								ProgramActivity.this);
						mDownload.loadImage(image, mVideos_star.get(position)
								.get("PGM_RECOMMEND_URL"));

					} else {
						// Cleared for the same reason when the row has no picture URL.
						image.setImageDrawable(null);
					}

					image.setTag(mVideos_star.get(position).get("PGM_CD"));

					View.OnClickListener imageClickListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((index) ProgramActivity.this.getParent()
									.getParent()).pProgramDetail((String) v.getTag());
							
						}
					};
					image.setOnClickListener(imageClickListener);

					Button button1 = (Button) view
							.findViewById(R.id.ratingBar1);

					// The row position is the tag that fav_onclickListener reads to find the row
					// in mVideos_star.
					button1.setTag(position);

					// starYN is put on every row by mHandler_star, so it is present for rows added
					// there.
					if (mVideos_star.get(position).get("starYN").equals("Y")) {
						iconProgramOnOff(button1, true);

					} else {
						iconProgramOnOff(button1, false);

					}

					button1.setOnClickListener(fav_onclickListener);

				} catch (Exception e) {
					System.out.println("ProgramActivity///" + e);
				}
				// 프로그램 광고
				LinearLayout adsLL = (LinearLayout) view
						.findViewById(R.id.adsView_p);

				// The hidden TextView with this id marks a row view that already holds an AdView,
				// so a recycled view never gets a second ad.
				if (adsLL.findViewById(99111111) == null) {
					TextView tt = new TextView(_this);
					tt.setId(99111111);
					tt.setVisibility(View.GONE);

					adsLL.addView(tt);

					AdView adView = new AdView(_this, AdSize.BANNER,
							Common.adid);
					adsLL.addView(adView);

					AdRequest re = new AdRequest();

					adView.loadAd(re);
				}

				// The ad strip shows only where position modulo Common.adfq equals Common.adfq2;
				// if adfq were 5 and adfq2 were 2, rows 2, 7, 12 and so on would show it.
				if ((position % Common.adfq) == Common.adfq2) { // 광고 On

					adsLL.setVisibility(View.VISIBLE);
				} else { // 광고 Off

					adsLL.setVisibility(View.GONE);
				}

				return view;
			}
		};

		// Copies each incoming map into a fresh row, adds starYN from the favourites snapshot, and
		// refreshes the list after each row; the empty message sent at the end of a load only
		// hides the footer.
		mHandler_star = new Handler() {

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ArrayList<HashMap<String, String>> test_list = (ArrayList<HashMap<String, String>>) msg.obj;
				if (test_list != null) {

					for (int i = 0; test_list.size() > i; i++) {
						HashMap<String, String> hm = new HashMap<String, String>();

						hm.put("NEW_IMG_URL",
								test_list.get(i).get("NEW_IMG_URL"));
						hm.put("PGM_RECOMMEND_URL",
								test_list.get(i).get("PGM_RECOMMEND_URL"));
						hm.put("PGM_NM", test_list.get(i).get("PGM_NM"));
						hm.put("PGM_CD", test_list.get(i).get("PGM_CD"));
						hm.put("EPI_SYNOP", test_list.get(i).get("EPI_SYNOP"));
						hm.put("PGM_NM_KR", test_list.get(i).get("PGM_NM_KR"));
						hm.put("EPI_SYNOP_KR",
								test_list.get(i).get("EPI_SYNOP_KR"));
						hm.put("DRM_VOD_FILE_CD",
								test_list.get(i).get("DRM_VOD_FILE_CD"));

						hm.put("starYN",
								isMyPrograms(test_list.get(i).get("PGM_CD")));

						hm.put("BROAD_DT",
								test_list.get(i).get("BROAD_DT"));

						mVideos_star.add(hm);

						mAdapter_star.notifyDataSetChanged();
					}

				}
				mTestLayout.setVisibility(View.INVISIBLE);

			}
		};

		gridview_star.setAdapter(mAdapter_star);

		// Loads the first page before the scroll listener is set, holding the lock as a scroll does.
		scrolllock = true;
		loadData();
		gridview_star.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// 마지막 아이템 일때 해당 동작
				if (scrolllock == false && loadingdone == false) {
					// Fires when the last visible index reaches the total, which counts the
					// footer: with 10 rows plus footer, first 5 and 6 visible give 11, so the next
					// page loads.
					if (totalItemCount == (firstVisibleItem + visibleItemCount)) {
						// The lock is set here on the main thread and cleared by the loading
						// thread once it finishes, so only one page load runs at a time.
						scrolllock = true;
						// 리스트뷰 하단에 로딩 표시를 보여줍니다.
						mTestLayout.setVisibility(View.VISIBLE);
						loadData();

					}
				}
			}

		});

	}

	/**
	 * Set by the loading thread when a page comes back empty; after that, scrolling starts no
	 * further loads. Both flags are volatile because worker threads write them and onScroll reads
	 * them.
	 */
	volatile boolean loadingdone = false;
	volatile boolean scrolllock = false;
	
	/**
	 * The dialog depends on the row state. An unstarred row shows message 11, and its positive
	 * button, labelled menu[13], adds the favourite. A starred row shows message 12 with the
	 * labels swapped, so menu[13] labels the negative button, which deletes it. In both cases the
	 * menu[13] button changes the state.
	 */
	public View.OnClickListener fav_onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final int position = (Integer) v.getTag();

			// The builder uses the parent activity as its context, since this activity is hosted
			// inside another.
			AlertDialog.Builder d = new AlertDialog.Builder(getParent());

			String yes = Common.menu[Common.lang_to_i][13];
			String no = Common.menu[Common.lang_to_i][14];
			if (mVideos_star.get(position).get("starYN").equals("N")) {
				d.setMessage(Common.menu[Common.lang_to_i][11]);
				
			} else {
				d.setMessage(Common.menu[Common.lang_to_i][12]);
				yes=Common.menu[Common.lang_to_i][14];
				no=Common.menu[Common.lang_to_i][13];
			}

			d.setPositiveButton(yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// On a starred row the positive button only closes the dialog.
					if (mVideos_star.get(position).get("starYN")
							.equals("Y")) {
						// 취소를누를시
						dialog.cancel();
					} else {
						QueryDataLite dbl = new QueryDataLite(
								ProgramActivity.this);

						try {
							dbl.createTable("PROGRAM_TABLE");
						} catch (Exception e) {
						}

						mVideos_star.get(position).put("isNew", "N");
						mVideos_star.get(position).put("pushYN", "Y");

						final HashMap<String, String> hm = new HashMap<String, String>();

						// The saved record takes the untranslated name and full synopsis kept in
						// the _KR fields, not the translated text shown in the list.
						hm.put("title",
								mVideos_star.get(position).get("PGM_NM_KR"));
						hm.put("thumbnail",
								mVideos_star.get(position).get(
										"PGM_RECOMMEND_URL"));
						hm.put("synop",
								mVideos_star.get(position).get("EPI_SYNOP_KR"));
						hm.put("runtime", "0");
						// clipCode and drmCode are both filled from DRM_VOD_FILE_CD.
						hm.put("clipCode",
								mVideos_star.get(position).get(
										"DRM_VOD_FILE_CD"));
						
						hm.put("broadDt",
								mVideos_star.get(position).get(
										"BROAD_DT"));

						hm.put("drmCode",
								mVideos_star.get(position).get(
										"DRM_VOD_FILE_CD"));
						hm.put("programCode",
								mVideos_star.get(position).get("PGM_CD"));
						hm.put("isNew", "Y");
						hm.put("pushYN", "Y");

						System.out.println(hm.toString());

						dbl.insertRecord("PROGRAM_TABLE", hm);

						dbl.close();
						// Marking the row and notifying the adapter redraws its star through
						// getView.
						mVideos_star.get(position).put("starYN", "Y");
						
						mAdapter_star.notifyDataSetChanged();

					}

				}
			});
			d.setNegativeButton(no, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();

					// Deletes by PGM_CD and marks the row unstarred whichever state the row was in
					// when the dialog opened.
					QueryDataLite dbl = new QueryDataLite(getParent());

					dbl.deleteRecordParam("PROGRAM_TABLE", "programCode",
							mVideos_star.get(position).get(
									"PGM_CD"));
					dbl.close();
					mVideos_star.get(position).put("starYN", "N");

					mAdapter_star.notifyDataSetChanged();
				}

			});
			d.show();
		}

	};

	public void onItemSelected(AdapterView<?> parent,

	View v,

	int position,

	long id)

	{
		// Changes the target language for translations done by later loads; rows already shown
		// keep their text.
		Common.lang_to = Common.langs[position];

	}

	public void onNothingSelected(AdapterView<?> arg0)

	{
		Common.lang_to = Common.langs[0];

	}

	/**
	 * Starts the banner thread on the first page only, and a row thread on every call; callers set
	 * scrolllock before calling.
	 */
	private void loadData() {

		mLoadThreadFlipper = new Thread(new Runnable() {

			@Override
			public void run() {

				ArrayList<HashMap<String, String>> test_list2 = new ArrayList<HashMap<String, String>>();

				mDataManager2 = DataManager2.get();
				// Requests three banners and translates each title from Common.lang_from to
				// Common.lang_to before posting them.
				ArrayList<HashMap<String, String>> test_list = mDataManager2.searchProgramBN_test(3);

				try {

					for (int i = 0; i < 3; i++) {
						String urlimg = test_list.get(i).get("img480_153");
						String title = test_list.get(i).get("title");

						String link = test_list.get(i).get("link");

						HashMap<String, String> hm = new HashMap<String, String>();

						hm.put("link", link);

						hm.put("img480_153", urlimg);

						title = Translator.translator(title, Common.lang_from, Common.lang_to);
						
						hm.put("title", title);

						test_list2.add(hm);

					}

					// 핸들러에 전송
					Message msg = new Message();
					msg.obj = test_list2;

					// sendMessage hands the list to mHandlerFlipper, so the views are built on the
					// main thread.
					mHandlerFlipper.sendMessage(msg);

				} catch (Exception ee) {
					System.out.println("ee14124ee" + ee);
				}

			}

		});

		// The banners load with the first page only.
		if (listviewPage == 0)
			mLoadThreadFlipper.start();

		mLoadThread_star = new Thread(new Runnable() {

			@Override
			public void run() {

				// Reads the page number and then increments it, so the first load asks for page 0
				// and the next for page 1.
				ArrayList<HashMap<String, String>> test_list = mDataManager2.searchProgram_test(listviewPage++);

				try {
					if (test_list.size() == 0) {
						loadingdone=true;
					}
					for (int i = 0; test_list.size() > i; i++) {

						// Each row is sent as its own one-element message, so rows appear one at a
						// time as each picture lookup and translation finishes.
						ArrayList<HashMap<String, String>> test_list2 = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> hm = new HashMap<String, String>();

						// One picture lookup per row; the same URL is stored under both image
						// keys.
						String imgurl = mDataManager2
								.searchProgramPicture(test_list.get(i).get(
										"PGM_CD"));

						try {

							hm.put("NEW_IMG_URL", imgurl);
							hm.put("PGM_RECOMMEND_URL", imgurl);

							String PGM_NM = test_list.get(i).get("PGM_NM");

							PGM_NM = Translator.translator(PGM_NM, Common.lang_from, Common.lang_to);
							
							hm.put("PGM_NM", PGM_NM);

							// EPI_SYNOP 앞 15글자만 번역, 짧으면 전체 번역
							String EPI_SYNOP = "";
							// A null synopsis skips both branches and stores the empty string.
							try {
								if (test_list.get(i).get("EPI_SYNOP") != null) {
									EPI_SYNOP = Translator.translator(
											test_list.get(i).get("EPI_SYNOP")
													.substring(0, 15),
											Common.lang_from, Common.lang_to);
								}
							} catch (Exception e) {
								EPI_SYNOP = Translator.translator(
										test_list.get(i).get("EPI_SYNOP"),
										Common.lang_from, Common.lang_to);
							}

							hm.put("EPI_SYNOP", EPI_SYNOP);

							// 즐겨찾기용
							hm.put("PGM_NM_KR", test_list.get(i).get("PGM_NM"));
							hm.put("EPI_SYNOP_KR",
									test_list.get(i).get("EPI_SYNOP"));
							hm.put("PGM_CD", test_list.get(i).get("PGM_CD"));
							hm.put("DRM_VOD_FILE_CD",
									test_list.get(i).get("DRM_VOD_FILE_CD"));
							
							hm.put("BROAD_DT",
									test_list.get(i).get("BROAD_DT"));

							test_list2.add(hm);

							// 핸들러에 전송
							Message msg = new Message();
							msg.obj = test_list2;

							mHandler_star.sendMessage(msg);

						} catch (Exception ee) {
							System.out.println("eeee"+ee);
						}

					}

				} catch (Exception ee) {
					System.out.println("124124214eerw" + ee);
					
				}

				// Sent even when no rows arrived, so the footer is always hidden; loadingdone is
				// already set before the lock is released.
				mHandler_star.sendEmptyMessage(0);
				scrolllock = false;
			}

		});

		mLoadThread_star.start();

	}

	@Override
	public void onBackPressed() {
		((MainForm) this.getParent()).back();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets Common.toastn each time the activity returns to the foreground.
		Common.toastn = 0;
	}

}
