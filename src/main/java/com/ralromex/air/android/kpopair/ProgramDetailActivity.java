/*
 * Shows one program's detail page: a header with the program's image, channel, name and cast, and
 * below it a list of episodes that grows a page at a time as the user scrolls. onCreate reads
 * PGM_CD from the intent, takes a snapshot of saved favorites from PROGRAM_TABLE, builds the
 * adapter and starts the first loadData. Each loadData runs on its own thread. It fetches program
 * info for mHandler_onestar, then one page of episodes, translating titles and synopses, and posts
 * each episode to mHandler followed by a null message that closes the page. mHandler, on the UI
 * thread, appends rows to mVideos and marks each with starYN from the snapshot. The star button
 * and the thumbnail insert or delete the row's record in PROGRAM_TABLE, keyed by drmCode.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.nomadconnection.util.sns.OAuthUtil;
import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.common.ImageDownloader;
import com.ralromex.air.android.kpopair.common.QueryDataLite;
import com.ralromex.air.android.kpopair.common.TransDownloader;
import com.ralromex.air.android.kpopair.gridtest.DataManager2;
import com.ralromex.air.android.kpopair.translator.Translator;
import com.ralromex.air.core.SmartPlatform;
import com.ralromex.air.data.SPUser;
import com.ralromex.air.data.SPVideoInfo;
import com.ralromex.air.internal.SPLoginManager;
import com.ralromex.air.internal.dialog.SPShareDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ProgramDetailActivity extends Activity implements View.OnTouchListener{
	BaseAdapter mAdapter;
	Thread mLoadThread;

	/**
	 * Display rows: "title" and "synop" hold translated text, with the title prefixed by the
	 * broadcast date; "title_kr" and "synop_kr" hold the untranslated text; "starYN" is "Y" or "N"
	 * for favorite state.
	 */
	public ArrayList<HashMap<String, String>> mVideos;
	Handler mHandler;
	Handler mHandler_onestar;
	DataManager2 mDataManager2;
	/**
	 * Snapshot of PROGRAM_TABLE taken once in onCreate; the favorites dialog changes only starYN
	 * in mVideos, not this list.
	 */
	public ArrayList<HashMap<String, String>> my_programs;
	Activity _this;
	
	SPLoginManager mLoginManager;
	
	/**
	 * Program info rows, replaced by the loader thread on every page; only row 0 is read.
	 */
	ArrayList<HashMap<String,String>> onestar=null;
	
	public String PGM_CD="";
	/**
	 * The view's tag is the row position in mVideos. For an unstarred row the message is menu
	 * entry 11, the positive button (entry 13) inserts and the negative (entry 14) deletes. For a
	 * starred row the labels swap, so the positive button now reads entry 14 and only cancels, and
	 * the negative reads entry 13 and removes the record.
	 */
	private View.OnClickListener fav_onclickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			
			final int position = (Integer)v.getTag();
			
			// The dialog is built on the hosting parent activity, not on this one.
			AlertDialog.Builder d = new AlertDialog.Builder(getParent());
			String yes = Common.menu[Common.lang_to_i][13];
			String no = Common.menu[Common.lang_to_i][14];
			
			if(mVideos.get(position).get("starYN").equals("N"))
			{
				d.setMessage(Common.menu[Common.lang_to_i][11]);
			}else
			{
				d.setMessage(Common.menu[Common.lang_to_i][12]);
				yes = Common.menu[Common.lang_to_i][14];
				no = Common.menu[Common.lang_to_i][13];
			}
			
			d.setPositiveButton(yes, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					//네
					if(!(mVideos.get(position).get("starYN").equals("Y")))
					{
						//db연동 : 프로그램 추가
						QueryDataLite dbl = new QueryDataLite(_this);
						
						//테이블 생성여부 체크
						try{
							// Any exception from createTable is ignored and the insert still runs.
							dbl.createTable("PROGRAM_TABLE");
						}catch(Exception e){}
						
						mVideos.get(position).put("isNew", "N");
						mVideos.get(position).put("pushYN", "Y");
						
						// The stored record takes the untranslated title and synopsis under the
						// plain "title" and "synop" keys, with isNew "Y", while the in-memory row
						// above keeps isNew "N".
						HashMap<String,String> hm = new HashMap<String,String>();
						hm.put("title", mVideos.get(position).get("title_kr"));
						hm.put("thumbnail", mVideos.get(position).get("thumbnail"));
						hm.put("synop", mVideos.get(position).get("synop_kr"));
						hm.put("runtime", mVideos.get(position).get("runtime"));
						hm.put("clipCode", mVideos.get(position).get("clipCode"));
						hm.put("broadDt", mVideos.get(position).get("broadDt"));
						hm.put("drmCode", mVideos.get(position).get("drmCode"));
						hm.put("programCode", mVideos.get(position).get("programCode"));
						hm.put("isNew", "Y");
						hm.put("pushYN", "Y");
					
						System.out.println(hm.toString());
						
						dbl.insertRecord("PROGRAM_TABLE", hm);
						dbl.close();
						
						// Set only after the insert; notifyDataSetChanged redraws the row so its
						// button shows the "on" icon.
						mVideos.get(position).put("starYN","Y");
						mAdapter.notifyDataSetChanged();
						
					}else{
						//취소
						dialog.cancel();
					}
				}
				
			});

			d.setNegativeButton(no, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					dialog.cancel();
					
					//db연동 : 프로그램 삭제
					QueryDataLite dbl = new QueryDataLite(getParent());
					// Deletes every PROGRAM_TABLE record with this drmCode, then clears the star
					// in memory.
					dbl.deleteRecordParam("PROGRAM_TABLE", "drmCode", mVideos.get(position).get("drmCode"));
					dbl.close();
					
					mVideos.get(position).put("starYN","N");
					mAdapter.notifyDataSetChanged();
				}
			});
			d.show();
		}
	};

	
	//내프로그램목록에 있는 drmcode 존재여부 반환
	public String isMyPrograms(String drmCode)
	{
		String result = "N";
		
		for(int i=0;i<my_programs.size();i++)
		{
			if(my_programs.get(i).get("drmCode").equals(drmCode))
			{
				result = "Y";
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Swaps the button background between the favorite-on and favorite-off drawables.
	 */
	public void iconProgramOnOff(View v, boolean onoff)
	{
		if(onoff)
		{
			BitmapDrawable bmpDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.myicon_set);
			v.setBackgroundDrawable(bmpDrawable);
		}else
		{
			BitmapDrawable bmpDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.myicon_set_off);
			v.setBackgroundDrawable(bmpDrawable);
		}
	}
	
	//sns 추가
	private void showShareDialog(Context mContext,String videoId,SPUser currentUser){
		Dialog dialog = OAuthUtil.getDialaog(currentUser.getType(), mContext, videoId);
		dialog.show();
	}
	
	/**
	 * With no current user the generic SPShareDialog opens; otherwise the account-specific dialog
	 * does.
	 */
	private void ShareDialog(Context mContext,String videoId){
		SPUser currentUser = mLoginManager.getCurrentUser();
		if(currentUser==null){
			Dialog dialog = new SPShareDialog(mContext,videoId);
			dialog.show();
		}else{
			showShareDialog(mContext,videoId,currentUser);
		}
	}

	/**
	 * The footer must be added before setAdapter, as ListView requires on older Android releases.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		_this = this;
		
		setContentView(R.layout.programpage_detailview);
		TextView detailTitle = (TextView) findViewById(R.id.detailTitle2);
		detailTitle.setText(Common.menu[Common.lang_to_i][24]);
		
		
		ListView list = (ListView)findViewById(R.id.listview_example);

		mTestLayout =  (LinearLayout) View.inflate(this, R.layout.mytext, null);
		mTestLayout.setVisibility(View.INVISIBLE);
		list.addFooterView(mTestLayout);
		
		mLoginManager = SPLoginManager.get(getBaseContext());
		mVideos = new ArrayList<HashMap<String, String>>();
		
		onestar = new ArrayList<HashMap<String, String>>();
		
		
		
		Intent preIntent = this.getIntent();
		Bundle preBundle = preIntent.getExtras();
		// The intent must carry a PGM_CD extra; a null extras bundle throws here.
		PGM_CD = (String)preBundle.get("PGM_CD");
		
		//DB체크_내 프로그램번호
		dbl = new QueryDataLite(this);
		try{
			dbl.createTable("PROGRAM_TABLE");
		}catch(Exception e){
		}
		
		my_programs = dbl.executeRawQueryParam("PROGRAM_TABLE", -1);
		dbl.close();
		
		
		//슬라이드애니메이션_시작
		Animation animToLeft = AnimationUtils.loadAnimation(this, R.anim.detail_out);
		
		RelativeLayout slideLayout = (RelativeLayout)findViewById(R.id.detailConBox);
		slideLayout.startAnimation(animToLeft);
		//슬라이드애니메이션_끝

		mDataManager2 = DataManager2.get();
		
		// 리스트뷰 데이터세팅
		
		mAdapter = new BaseAdapter() {
			// Row count follows mVideos directly, so every change to mVideos needs
			// notifyDataSetChanged on the UI thread.
			public int getCount() { return mVideos.size(); }
			public Object getItem(int pos) { return mVideos.get(pos); }
			public long getItemId(int pos) { return pos; }
			public View getView(int pos, View convertView, ViewGroup parent) {
				View view;
				LayoutInflater inflater = getLayoutInflater();
				
				// Reuse convertView if possible
				if (convertView == null) {
					view = inflater.inflate(R.layout.programpage_detailview_row, null);
				} else {
					view = convertView;
				}
				
				TextView tvName = (TextView)view.findViewById(R.id.tvName);
				ImageView ivThumbnail = (ImageView)view.findViewById(R.id.ivThumbnail);
				// Populate title
				
				if(mVideos.get(pos).get("title")!=null)
				{
					String title = mVideos.get(pos).get("title");
					
					tvName.setText(title);
					tvName.setTag(mVideos.get(pos).get("drmCode"));
					//동영상_이벤트시작
					tvName.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							
							String videoId = (String)v.getTag();
							
							// The grandparent activity decides whether a connection allows
							// playback; the player starts only when connectByWifi3g returns true.
							if(((index)getParent().getParent()).connectByWifi3g())
							{
								SmartPlatform.get().startPlayer(ProgramDetailActivity.this, videoId);
							}
						}});				
					//동영상_이벤트끝
				}
				// Load image, if necessary
				if(mVideos.get(pos).get("thumbnail")!=null)
				{
					String thumbnailURL = mVideos.get(pos).get("thumbnail");
					ImageDownloader iDownldr = new ImageDownloader(ProgramDetailActivity.this);
					iDownldr.loadImage(ivThumbnail, thumbnailURL);
				}
				
				// The position tag lets fav_onclickListener find the row in mVideos.
				ivThumbnail.setTag(pos);
				ivThumbnail.setOnClickListener(fav_onclickListener);
				
				// Populate desc
				TextView tvDescription = (TextView)view.findViewById(R.id.tvDescription);
				
				tvDescription.setText(mVideos.get(pos).get("synop"));
				tvDescription.setTag(mVideos.get(pos).get("drmCode"));
				//동영상_이벤트시작
				tvDescription.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String videoId = (String)v.getTag();
						
						if(((index)getParent().getParent()).connectByWifi3g())
						{
							SmartPlatform.get().startPlayer(ProgramDetailActivity.this, videoId);
						}
					}});				
				//동영상_이벤트끝

						
				// Populate duration
				TextView tvDuration = (TextView)view.findViewById(R.id.tvDuration);
				// "runtime" must hold an integer string, or parseInt throws and the row fails to
				// render.
				String duration = SPVideoInfo.timeToString(Integer.parseInt(mVideos.get(pos).get("runtime")));
				tvDuration.setText(duration);
				
				ImageButton btnBullet = (ImageButton)view.findViewById(R.id.btnBullet);
				btnBullet.setTag(mVideos.get(pos).get("drmCode"));
				btnBullet.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String videoId = (String)v.getTag();
						
						if(((index)getParent().getParent()).connectByWifi3g())
						{
							SmartPlatform.get().startPlayer(ProgramDetailActivity.this, videoId);
						}
					}});
				
				Button b = (Button)view.findViewById(R.id.button1);
				
				//프로그램번호와 drm_code로 내프로그램에 존재참/거짓(Y:N) 및 아이콘 세팅
				//db에 저장되어 있으면

				if(mVideos.get(pos).get("starYN").equals("Y"))
				{
					iconProgramOnOff(b, true);
				}
				else{
					iconProgramOnOff(b, false);
				}

				// Setup favorites button
				b.setTag(pos);
				b.setOnClickListener(fav_onclickListener);
				
//				애드몹 삽입 start
				LinearLayout adsLL = (LinearLayout)view.findViewById(R.id.adsView_p);
				// The hidden TextView with this fixed id marks a container that already holds an
				// AdView. A recycled row keeps its children, so the ad is created and loaded only
				// once per row view.
				if(adsLL.findViewById(99111111) == null)
				{
					TextView tt = new TextView(_this);
					tt.setId(99111111);
					tt.setVisibility(View.GONE);
					adsLL.addView(tt);
					
					  //Display an ad

					  AdView adView = new AdView(_this,AdSize.BANNER,Common.adid);
					  adsLL.addView(adView);
					  adView.loadAd(new AdRequest());
					  
				}
				// Ads show on rows where pos % adfq equals adfq2; with adfq 5 and adfq2 2, rows 2,
				// 7 and 12 show them.
				if(pos%Common.adfq==Common.adfq2)
				{
					adsLL.setVisibility(View.VISIBLE);
				}else
				{
					adsLL.setVisibility(View.GONE);
				}
				
				return view;
			}
		};
		
		list.setAdapter(mAdapter);
		
		// Created on the UI thread, so messages from the loader thread are handled there. msg.obj
		// holds either a list of episode rows or null, and null marks the end of a page.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				ArrayList<HashMap<String,String>> test_list = (ArrayList<HashMap<String,String>>)msg.obj;
				
				if(test_list!=null)
				{
					for(int i=0;test_list.size()>i;i++)
					{
						HashMap<String,String> hm = new HashMap<String,String>();
						hm.put("title", test_list.get(i).get("title"));
						hm.put("thumbnail", test_list.get(i).get("thumbnail"));
						hm.put("synop", test_list.get(i).get("synop"));
						hm.put("runtime", test_list.get(i).get("runtime"));
						hm.put("clipCode", test_list.get(i).get("clipCode"));
						hm.put("broadDt", test_list.get(i).get("broadDt"));
						hm.put("drmCode", test_list.get(i).get("drmCode"));
						hm.put("programCode", test_list.get(i).get("programCode"));
						hm.put("title_kr",test_list.get(i).get("title_kr"));
						hm.put("synop_kr", test_list.get(i).get("synop_kr"));
						//db연동해서 내프로그램에 drmcode존재여부 판단
						//해당 drmcode가 내프로그램에 존재하면 Y, 존재하지 않으면 N
						hm.put("starYN", isMyPrograms(test_list.get(i).get("drmCode")));
						
						mVideos.add(hm);
						
					}

				}

				
				// The footer stays visible while a page is still arriving and is hidden once the
				// page's closing null message comes.
				if(test_list == null)
				{
					mTestLayout.setVisibility(View.INVISIBLE);
				}else
				{
					mTestLayout.setVisibility(View.VISIBLE);
				}
				
				// The header's share and play controls are wired once, to the first row's drmCode.
				// If mVideos is still empty, the share buttons are hidden and snssetted stays
				// false, so a later message can try again.
				try{
					if(snssetted == false){
						if(mVideos.size()>0){
							final String id = mVideos.get(0).get("drmCode");
							final Button detailsns1 = (Button) findViewById(R.id.detailsns1);
							detailsns1.setVisibility(View.VISIBLE);
							detailsns1.setTag(id);
							detailsns1.setOnClickListener(new View.OnClickListener(){
								public void onClick(View v) {
									ShareDialog(getParent(),""+v.getTag());
								}
							});
							
							Button detailsns2 = (Button) findViewById(R.id.detailsns2);
							detailsns2.setVisibility(View.INVISIBLE);
							detailsns2.setTag(id);
							detailsns2.setOnClickListener(new View.OnClickListener(){
								public void onClick(View v) {
									ShareDialog(getParent(),""+v.getTag());
								}
							});
							
							ImageView imgv = (ImageView) findViewById(R.id.detailplay);
							imgv.setVisibility(View.VISIBLE);
							imgv.setTag(id);
							//동영상_이벤트시작
							imgv.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									String videoId = (String)v.getTag();
									
									if(((index)getParent().getParent()).connectByWifi3g())
									{
										SmartPlatform.get().startPlayer(ProgramDetailActivity.this, videoId);
									}
								}});				
							//동영상_이벤트끝
		
							snssetted = true;
						}else{
							((Button) findViewById(R.id.detailsns1)).setVisibility(View.GONE);
							((Button) findViewById(R.id.detailsns2)).setVisibility(View.GONE);
							snssetted = false;
						}
					}
					
					mAdapter.notifyDataSetChanged();
				}catch(Exception e)
				{
					System.out.println("ProgramDetailActivity]["+e);
				}
				
			}
		};
		// Sent by the loader only when onestar is non-empty, and reads row 0 of the list the
		// loader stored.
		mHandler_onestar = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				ImageView image = (ImageView)findViewById(R.id.detailImage);
				ImageDownloader iDownldr = new ImageDownloader(ProgramDetailActivity.this);
				iDownldr.loadImage(image, onestar.get(0).get("programImage"));
								
				TextView detailTitle = (TextView) findViewById(R.id.detailTitle);
				TextView detailTxt = (TextView) findViewById(R.id.detailTxt);
				TextView detailTxt2 = (TextView) findViewById(R.id.detailTxt2);
				String programName = onestar.get(0).get("programName");
				String channelName = onestar.get(0).get("channelName");
				String actor = onestar.get(0).get("actor");
				
				detailTitle.setText(channelName);
				
				detailTxt.setText(programName);
				TransDownloader table_cap = new TransDownloader(ProgramDetailActivity.this);
				table_cap.loadText(detailTxt, programName);
				
				//출연자
				if(actor != null){
					// The raw cast text shows at once and is then replaced by the loaded text. The
					// cast ["A","B"] becomes ["A", "B"], then [A, B], then A, B after the label
					// prefix.
					if(actor.length() > 2)
					{
						detailTxt2.setText("출연 :  "+actor);
						TransDownloader table_cap2 = new TransDownloader(ProgramDetailActivity.this);
						table_cap2.loadText(detailTxt2, "출연:"+actor.replace(",", ", ").replace("\"", "").replace("[", "").replace("]", ""));
					}else
					{
						detailTxt2.setText("");
					}
				}else{
					detailTxt2.setText("");
				}
			}
		};
		
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				
			}
		});
		
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			// The footer counts as an item, so this fires when it comes into view: 20 rows plus
			// the footer gives a total of 21, and first 15 plus 6 visible makes 21. It stays off
			// while a page is in flight or after an empty page.
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// load the next page once the footer comes into view
				if(totalItemCount == firstVisibleItem+visibleItemCount && clip_loadfinished == false && scrolllock == false) {
		            scrolllock = true;
		            mTestLayout.setVisibility(View.VISIBLE);
		            loadData();
	            }
			}
		});
		
		// The first page holds the scroll lock, as a page that a scroll starts does.
		scrolllock = true;
		loadData();
	
	}
	
	QueryDataLite dbl;
	

	/**
	 * Sets the shared target language by list position, and the Translator calls of any later
	 * loadData use it.
	 */
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
		Common.lang_to = Common.langs[pos];
	}

	public void onNothingSelected(AdapterView<?> parent) {
		Common.lang_to = Common.langs[0];
	}
	
    public LinearLayout mTestLayout;
    /**
     * Page index passed to the episode fetch; it is post-incremented on the loader thread, so the
     * first call asks for page 0.
     */
    int listviewPage = 0;
	/**
	 * Written by the loader thread and read in onScroll, so it is volatile; once true, scrolling
	 * loads nothing more.
	 */
	volatile boolean clip_loadfinished = false;
    /**
     * Each call starts a new thread; the caller must set scrolllock first so that no second page
     * starts before this one ends.
     */
    private void loadData(){
		mLoadThread = new Thread(
			new Runnable() {
				public void run() {
					try{
						
						// Program info is fetched again on every page, and the header is redrawn
						// each time.
						onestar = mDataManager2.getProgramInfo_test(PGM_CD);
						
						if(onestar.size()>0)
						{
							mHandler_onestar.sendEmptyMessage(onestar.size());
						}
						
						ArrayList<HashMap<String,String>> test_list = mDataManager2.getEpisodeList_test(PGM_CD, listviewPage++);
						
						// An empty page ends paging for good.
						if(test_list.size() == 0)
						{
							clip_loadfinished = true;
						}
						
						// Each episode goes in its own one-item message, so rows appear one at a
						// time as they are translated.
						for(int i=0;test_list.size()>i;i++)
						{
							ArrayList<HashMap<String,String>> items = new ArrayList<HashMap<String,String>>();
							HashMap<String,String> hm = new HashMap<String,String>();
							String title = test_list.get(i).get("title");
							// A failed translation is tried once more; if that also throws, the
							// outer catch ends this page, but the closing message is still sent
							// and the lock is still released.
							try{
								if(test_list.get(i).get("title")!=null)
								{
									title = Translator.translator(title, Common.lang_from,Common.lang_to);
								}
							}catch(Exception e)
							{
								title = Translator.translator(title, Common.lang_from,Common.lang_to);
							}
							
							
							String synop = "";
							// A failed synopsis translation leaves an empty synopsis, and the row
							// is still sent.
							try{
								if(test_list.get(i).get("synop")!=null)
								{
									synop = Translator.translator(test_list.get(i).get("synop"), Common.lang_from,Common.lang_to);
								}
							}catch(Exception e)
							{
							}
							
							// For broadDt 2020.01.05 and title T, the row shows "(2020.01.05) T".
							hm.put("title", "("+test_list.get(i).get("broadDt")+") "+title);
							hm.put("synop", synop);
							hm.put("title_kr",test_list.get(i).get("title"));
							hm.put("synop_kr",test_list.get(i).get("synop"));
							
							hm.put("thumbnail", test_list.get(i).get("thumbnail"));
							hm.put("runtime", test_list.get(i).get("runtime"));
							hm.put("clipCode", test_list.get(i).get("clipCode"));
							hm.put("broadDt", test_list.get(i).get("broadDt"));
							hm.put("drmCode", test_list.get(i).get("drmCode"));
							hm.put("programCode", test_list.get(i).get("programCode"));
							
							items.add(hm);
							
							Message msg = new Message();
							msg.obj = items;
							mHandler.sendMessage(msg);
						}
					}catch(Exception e){
						System.out.println("eeesfwe3e"+e);
					}
					// The null message closes the page: mHandler hides the footer on it.
					Message msg = new Message();
					msg.obj = null;
					mHandler.sendMessage(msg);
					
					// Released only after every message for this page has been queued, also after a
					// failed page.
					scrolllock = false;
				}
			}
		);
		mLoadThread.start();
	}
    boolean snssetted = false;
    /**
     * Set to true on the UI thread before loadData and set back to false by the loader thread, so
     * it is volatile.
     */
    volatile boolean scrolllock = false;
    
    /**
     * Returns false so the touch is not consumed and passes on to the view's own handling.
     */
    @Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	/**
	 * Back navigation goes to the parent, which must be a MainForm.
	 */
	@Override
	public void onBackPressed() {
		((MainForm)getParent()).back();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Resets the shared toast counter whenever this page comes to the foreground.
		Common.toastn=0;
	}
}
