/*
 * Shows a star's detail page: a header with the star's name and the first row's image, play and
 * share buttons, above a paged list of the star's programs followed by clips whose text contains
 * the keyword. Worker threads fetch and translate rows through DataManager2 and Translator, then
 * post them to two Handlers that run on the UI thread. mHandler copies each batch into mVideos,
 * refreshes the adapter and wires the header once. Paging is driven by the scroll listener and the
 * flags scrolllock, clip_loadstarted and clip_loadfinished. A row's star flag comes from a
 * PROGRAM_TABLE snapshot taken in onCreate and is updated in place when the user adds or removes a
 * favorite.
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

public class StarDetailActivity extends Activity implements View.OnTouchListener{
	Handler mHandler;
	Handler mHandler_onestar;
	Thread mLoadThread;
	ListView list;
	SPLoginManager mLoginManager;
	
	BaseAdapter mAdapter;
	DataManager2 mDataManager2;
	/**
	 * Rows shown by the adapter, filled only on the UI thread by mHandler; each map holds display
	 * fields (PGM_NM, EPI_SYNOP), untranslated *_KR fields, ids, PGM_EPI ("PGM" or "EPI") and
	 * starYN ("Y" or "N").
	 */
	public ArrayList<HashMap<String, String>> mVideos;
	public LinearLayout mTestLayout;
	ArrayList<HashMap<String, String>> onestar = null;
	
	/**
	 * Snapshot of PROGRAM_TABLE read once in onCreate; isMyPrograms searches it, and favorites
	 * added or removed later do not change it.
	 */
	public ArrayList<HashMap<String,String>> my_programs;
	QueryDataLite dbl;
	Activity _this;
	/**
	 * Page counter shared by the program and clip phases; the worker post-increments it, so the
	 * first request of each phase asks for page 0.
	 */
	int listviewPage =0;

	public String keyword = "";
	/**
	 * Shared by each row's thumbnail and star button; the row index comes from the view's tag,
	 * which getView resets on every bind.
	 */
	View.OnClickListener fav_onclickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			int position = (Integer)v.getTag();
			// The dialog is built on the parent activity, the one this activity is hosted in.
			AlertDialog.Builder d = new AlertDialog.Builder(getParent());
			String yes = Common.menu[Common.lang_to_i][13];
			String no = Common.menu[Common.lang_to_i][14];
			// On an unstarred row the positive button adds the favorite; on a starred row the
			// labels are swapped, so the button showing the "add" label is the negative one, which
			// removes it.
			if(mVideos.get(position).get("starYN").equals("N"))
			{
				d.setMessage(Common.menu[Common.lang_to_i][11]);			
			}else
			{
				d.setMessage(Common.menu[Common.lang_to_i][12]);
				yes = Common.menu[Common.lang_to_i][14];
				no = Common.menu[Common.lang_to_i][13];
			}
			d.setPositiveButton(yes,  new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A starred row's positive button only closes the dialog.
					if(mVideos.get(position).get("starYN").equals("Y"))
					{
						dialog.cancel();
					}else
					{
						QueryDataLite dbl = new QueryDataLite(getParent());
						// Any exception from createTable is swallowed so the insert below still
						// runs.
						try {
							dbl.createTable("PROGRAM_TABLE");
						}catch(Exception e){}

						mVideos.get(position).put("isNew", "N");
						mVideos.get(position).put("pushYN", "Y");
						
						// hm is the row's own map, so every put below also lands on the
						// displayed row. isNew ends as "Y" there, replacing the "N" set just
						// above.
						HashMap<String,String> hm = mVideos.get(position);
						hm.put("title",mVideos.get(position).get("PGM_NM_KR"));
						hm.put("thumbnail",mVideos.get(position).get("PGM_RECOMMEND_URL"));
						hm.put("synop", mVideos.get(position).get("EPI_SYNOP_KR"));
						hm.put("runtime", mVideos.get(position).get("RUNTIME_SEC"));
						hm.put("clipCode", mVideos.get(position).get("DRM_VOD_FILE_CD"));
						hm.put("broadDt", mVideos.get(position).get("broadDt"));
						hm.put("drmCode", mVideos.get(position).get("DRM_VOD_FILE_CD"));
						hm.put("programCode", mVideos.get(position).get("PGM_CD"));
						hm.put("isNew", "Y");
						hm.put("pushYN", "Y");
						
						// The row map itself is stored, under the drmCode key that isMyPrograms
						// and the delete below match on.
						dbl.insertRecord("PROGRAM_TABLE", hm);
						dbl.close();
						// Setting starYN and notifying makes getView redraw the star icon in its
						// "on" state.
						mVideos.get(position).put("starYN", "Y");
						mAdapter.notifyDataSetChanged();
						}
					}
				});
			// This button always deletes by the row's DRM_VOD_FILE_CD and clears the star,
			// whichever state the row was in.
			d.setNegativeButton(no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					QueryDataLite dbl = new QueryDataLite(getParent());
					dbl.deleteRecordParam("PROGRAM_TABLE", "drmCode", mVideos.get(position).get("DRM_VOD_FILE_CD"));
					dbl.close();
					mVideos.get(position).put("starYN", "N");
					mAdapter.notifyDataSetChanged();
				}
			});
			
			d.show();
		}
	};
	
	/**
	 * Linear scan of the snapshot; the "Y"/"N" string it returns is stored directly as a row's
	 * starYN.
	 */
	public String isMyPrograms(String drmCode)
	{
		for(int i = 0; i < my_programs.size(); i++)
		{	
			if(my_programs.get(i).get("drmCode").equals(drmCode))
			{
				return "Y";
			}
		}
		return "N";
	}
	
	/**
	 * Swaps the view's background between the set and unset star drawables.
	 */
	public void iconProgramOnOff(View v,boolean onoff)
	{
		if(onoff)
		{
			BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.myicon_set);
			v.setBackgroundDrawable(drawable);
		}else
		{
			BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.myicon_set_off);
			v.setBackgroundDrawable(drawable);
		}
	}
	private void showShareDialog(Context context, String videoId, SPUser currentUser) {
	    Dialog dialog = OAuthUtil.getDialaog(currentUser.getType(), context, videoId);
	    dialog.show();		
	}
	/**
	 * Signed-out users get the platform's SPShareDialog; signed-in users get the dialog OAuthUtil
	 * picks for their account type.
	 */
	private void ShareDialog(Context context, String id) {
		SPUser currentUser = mLoginManager.getCurrentUser();
		if (currentUser == null) {
			// 비 로그인 사용자
			SPShareDialog dialog = new SPShareDialog(context, id);
			dialog.show();

		} else {
			// 로그인 사용자
			showShareDialog(context, id, currentUser);
		}
	}
	/**
	 * Order matters: the adapter and both Handlers exist before loadData_Profile and loadData
	 * start threads that post to them.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_this = this;
		setContentView(R.layout.starpage_detailview);
		list = (ListView)findViewById(R.id.listview_example); 
		TextView detailTitle = (TextView)findViewById(R.id.detailTitle2);
		detailTitle.setText(Common.menu[Common.lang_to_i][24]);

		// Footer used as a loading indicator; it is made visible when a load starts and hidden
		// when a null message marks the end of a load pass.
		mTestLayout = (LinearLayout)View.inflate(this, R.layout.mytext, null);
		mTestLayout.setVisibility(View.INVISIBLE);
		list.addFooterView(mTestLayout);
		
		mLoginManager = SPLoginManager.get(getBaseContext());
		
		dbl = new QueryDataLite(this);
		try {
			dbl.createTable("PROGRAM_TABLE");
		}catch(Exception e){}
		my_programs = dbl.executeRawQueryParam("PROGRAM_TABLE", -1);
		dbl.close();
		mVideos = new ArrayList<HashMap<String,String>>();
		onestar = new ArrayList<HashMap<String, String>>();
		Intent preIntent = getIntent();
		// The search keyword comes from the launching intent's extras; every query and the clip
		// filter use it.
		keyword = (String) preIntent.getExtras().get("keyword");

		Animation animToLeft  = AnimationUtils.loadAnimation(this,R.anim.detail_out); 
    	RelativeLayout slideLayout = (RelativeLayout)findViewById(R.id.detailConBox);
    	slideLayout.startAnimation(animToLeft);
		
    	mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mVideos.size();
			}

			@Override
			public Object getItem(int position) {
				return mVideos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				final LayoutInflater inflater = getLayoutInflater();

				View view;
				// Recycled rows are reused, so every listener and tag below is bound again on each
				// call.
				if (convertView == null) {
					view = inflater.inflate(R.layout.starpage_detailview_row, null);
				} else {
					view = convertView;
				}
				ImageDownloader imageDown;
				try {
					TextView text = (TextView)view.findViewById(R.id.tvName);
					
					// When PGM_NM is null the text is left alone, so a recycled row keeps its
					// previous name.
					if (mVideos.get(position).get("PGM_NM") != null) {
						String text1 = mVideos.get(position).get("PGM_NM");
						text.setText(text1);
					}

					text.setTag(position);
					text.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							int position = (Integer)v.getTag();
							// Clip rows ("EPI") play the video when the grandparent activity's
							// connectByWifi3g allows it; other rows open the program detail
							// through that same activity.
							if(mVideos.get(position).get("PGM_EPI") == "EPI")
							{
								final String id=mVideos.get(position).get("DRM_VOD_FILE_CD");
								if(((index)getParent().getParent()).connectByWifi3g()){
								SmartPlatform.get().startPlayer(StarDetailActivity.this, id); } 
							}else
							{
								((index)getParent().getParent()).pProgramDetail(mVideos.get(position).get("PGM_CD"));
							}
	
						}
					});
					final ImageView image = (ImageView)view.findViewById(R.id.ivThumbnail);
					
					// With no URL the image is left alone, so a recycled row may keep an older
					// thumbnail.
					if(mVideos.get(position).get("PGM_RECOMMEND_URL") != null)
					{
						 String url = mVideos.get(position).get("PGM_RECOMMEND_URL");
						 // only the first of several comma-separated image URLs is shown
						 if(url.indexOf(",")>0)
						 {
							 url = url.substring(0,url.indexOf(","));
							 
						 }
						 
						 imageDown = new ImageDownloader(StarDetailActivity.this);
						 imageDown.loadImage(image, url);
					}
					image.setTag(position);
					// Tapping the thumbnail opens the same favorite dialog as the star button.
					image.setOnClickListener(fav_onclickListener);

					final TextView tvDescription = (TextView)view.findViewById(R.id.tvDescription);					
					tvDescription.setText(mVideos.get(position).get("EPI_SYNOP"));
					tvDescription.setTag(position);
					tvDescription.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							int position = (Integer)v.getTag();
							if(mVideos.get(position).get("PGM_EPI") == "EPI")
							{
								final String id=mVideos.get(position).get("DRM_VOD_FILE_CD");
								if(((index)getParent().getParent()).connectByWifi3g()){
								SmartPlatform.get().startPlayer(StarDetailActivity.this, id); } 
							}else
							{
								((index)getParent().getParent()).pProgramDetail(mVideos.get(position).get("PGM_CD"));
							}
						}
					});	
					final TextView tvDuration = (TextView)view.findViewById(R.id.tvDuration);
					
					final ImageButton btnBullet = (ImageButton)view.findViewById(R.id.btnBullet);
					btnBullet.setTag(position);
					btnBullet.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							int position = (Integer)v.getTag();
							if(mVideos.get(position).get("PGM_EPI") == "EPI")
							{
								final String id=mVideos.get(position).get("DRM_VOD_FILE_CD");
								if(((index)getParent().getParent()).connectByWifi3g()){
								    SmartPlatform.get().startPlayer(StarDetailActivity.this, id);
								}
							}else
							{
								((index)getParent().getParent()).pProgramDetail(mVideos.get(position).get("PGM_CD"));
							}
						}
					});
					
					Button button1 = (Button)view.findViewById(R.id.button1);
					// Every row built by mHandler has starYN, so this comparison always has a
					// value.
					if(mVideos.get(position).get("starYN").equals("Y"))
					{
						iconProgramOnOff(button1,true);
					}else
					{
						iconProgramOnOff(button1,false);
					}
					
					button1.setTag(position);
					button1.setOnClickListener(fav_onclickListener);
					
					// parseInt throws on a missing or non-numeric RUNTIME_SEC. The catch below
					// then skips only the duration, after the row's star and tags are bound.
					String duration = SPVideoInfo.timeToString(Integer.parseInt(mVideos.get(position).get("RUNTIME_SEC"))) ;
					tvDuration.setText(duration);
				}
				catch(Exception e)
				{
					System.out.println("Excpeiotn stardetail"+e);
				}
		           // Runs outside the try, so the ad slot is handled even when binding the row
		           // failed.
		           LinearLayout adsLL = (LinearLayout) view.findViewById(R.id.adsView_p); 
		            // hidden marker view: the banner is added only once per recycled row
		            if(adsLL.findViewById(99111111)==null){
		                    TextView tt = new TextView(_this);
		                    tt.setId(99111111);
		                    tt.setVisibility(View.GONE);
		                    adsLL.addView(tt);
		                    AdView adView = new AdView(_this,AdSize.BANNER , Common.adid);                       
		                    adsLL.addView(adView);
		                    adView.loadAd(new AdRequest());
		            }
		            
			   // Shows the ad slot on every adfq-th row, offset by adfq2; with adfq 5 and adfq2 2,
			   // rows 2, 7 and 12 show it.
			   if(position%Common.adfq==Common.adfq2){ 
	               adsLL.setVisibility(View.VISIBLE);
	             }else{
	               adsLL.setVisibility(View.GONE);
	             }
				return view;
			}
		};
		list.setAdapter(mAdapter);
		mDataManager2 = DataManager2.get();
		
		// Created on the UI thread, so handleMessage runs there. A list message adds its rows, and
		// a null message marks the end of a load pass and hides the footer.
		mHandler = new Handler(){
	         public void handleMessage(Message msg){
	            super.handleMessage(msg);
				ArrayList<HashMap<String,String>> test_list = (ArrayList<HashMap<String,String>>)msg.obj;
				if(test_list != null)
				{
					for(int i = 0; test_list.size() >i;i++)
					{
							// Fresh maps keep only the listed keys; starYN is computed here
							// against the favorites snapshot.
							HashMap<String,String> hm = new HashMap<String,String>();
							hm.put("PGM_NM",test_list.get(i).get("PGM_NM"));								
							hm.put("PGM_RECOMMEND_URL", test_list.get(i).get("PGM_RECOMMEND_URL"));
							hm.put("EPI_SYNOP", test_list.get(i).get("EPI_SYNOP"));
							hm.put("RUNTIME_SEC", test_list.get(i).get("RUNTIME_SEC"));
							hm.put("DRM_VOD_FILE_CD", test_list.get(i).get("DRM_VOD_FILE_CD"));
							if(test_list.get(i).get("PGM_CD") != null)
								hm.put("PGM_CD", test_list.get(i).get("PGM_CD"));
							
							hm.put("PGM_NM_KR", test_list.get(i).get("PGM_NM_KR"));
							hm.put("EPI_SYNOP_KR", test_list.get(i).get("EPI_SYNOP_KR"));
							hm.put("broadDt", test_list.get(i).get("broadDt"));
							hm.put("starYN", isMyPrograms(test_list.get(i).get("DRM_VOD_FILE_CD")));
							
							String PGM_EPI = test_list.get(i).get("PGM_EPI");
							hm.put("PGM_EPI", PGM_EPI);
							
							mVideos.add(hm);
					}
				}
	            
				mAdapter.notifyDataSetChanged();
				if(test_list == null)
					mTestLayout.setVisibility(View.INVISIBLE);
				else
					mTestLayout.setVisibility(View.VISIBLE);
				
				try {
					
				// The header is wired from the first row once. While the list is still empty, the
				// share buttons are hidden and the flag stays false, so a later batch tries again.
				if(!snsBtnSetted)
				{
					if(mVideos.size() >0)
					{
						final String id = mVideos.get(0).get("DRM_VOD_FILE_CD");
						final Button detailsns1 = (Button)findViewById(R.id.detailsns1);
						detailsns1.setTag(id);
						detailsns1.setVisibility(View.VISIBLE);
						detailsns1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								ShareDialog(getParent() , arg0.getTag()+"");								
							}
						});	
						final Button detailsns2 = (Button)findViewById(R.id.detailsns2);
						detailsns2.setTag(id);
						// The second share button gets a listener but stays invisible.
						detailsns2.setVisibility(View.INVISIBLE);
						
						detailsns2.setOnClickListener(new View.OnClickListener() {
							
							
							@Override
							public void onClick(View arg0) {
								ShareDialog(getParent() , arg0.getTag()+"");											
							}
						});	
						ImageView image = (ImageView)findViewById(R.id.detailImage);
						ImageDownloader imageDown = new ImageDownloader(StarDetailActivity.this);
						// only the first of several comma-separated image URLs is shown, as in the rows
						String url = mVideos.get(0).get("PGM_RECOMMEND_URL");
						if(url != null && url.indexOf(",")>0)
							url = url.substring(0,url.indexOf(","));
						imageDown.loadImage(image, url);
								
						// The header play button uses the first row's DRM_VOD_FILE_CD and checks
						// connectByWifi3g before starting the player.
						final ImageView imgv = (ImageView)findViewById(R.id.detailplay);
						
						imgv.setVisibility(View.VISIBLE);							
						imgv.setTag(id);
						imgv.setOnClickListener(
							new View.OnClickListener() {
					            public void onClick(View v) {
					            	String videoId = (String) v.getTag();
					            	if(((index)getParent().getParent()).connectByWifi3g()){
										SmartPlatform.get().startPlayer(StarDetailActivity.this, videoId);	
									}
								}
							});
						 
							snsBtnSetted = true;
						
							}else
							{
								Button detailsns1 = (Button)findViewById(R.id.detailsns1);
								detailsns1.setVisibility(View.GONE);
								Button detailsns2 = (Button)findViewById(R.id.detailsns2);
								detailsns2.setVisibility(View.GONE);
								
								snsBtnSetted = false;
							}
							}
				}catch(Exception e){
					
					System.out.println("startDetailActivity."+e);
					}
				
				
	         }			 
		 };
		 // Receives the profile search result (only posted when non-empty) and shows the first
		 // entry's name_ko as both title and text before passing the text view to TransDownloader.
		 mHandler_onestar = new Handler(){
		         public void handleMessage(Message msg){
		            super.handleMessage(msg);
		            onestar =  (ArrayList<HashMap<String, String>>)msg.obj;
		            ImageView view = (ImageView)findViewById(R.id.detailImage);					
					TextView detailTitle = (TextView)findViewById(R.id.detailTitle);
					TextView detailTxt = (TextView)findViewById(R.id.detailTxt);
					String text1 = onestar.get(0).get("name_ko");
					detailTitle.setText(text1);
					detailTxt.setText(text1);
					TransDownloader transDown = new TransDownloader(StarDetailActivity.this);
					transDown.loadText(detailTxt, text1);	
		         }			 
		 };
		
		 list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				}
		 });
		 
		 // The profile and first-page threads run concurrently; mLoadThread keeps only the later
		 // one.
		 loadData_Profile();
		 // The first page holds the scroll lock too, so no second page starts beside it.
		 scrolllock = true;
		 loadData();


		 // The onScroll callback can fire many times while a page loads; scrolllock makes it start
		 // at most one load until the worker clears it.
		 list.setOnScrollListener(new AbsListView.OnScrollListener() {
			 @Override
				public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				 // Loads the next page when the last item is in view and no page is loading, until a
				 // clip page comes back empty.
				 if((totalItemCount == firstVisibleItem + visibleItemCount) && !clip_loadfinished && scrolllock == false) {
					 scrolllock = true;
					 mTestLayout.setVisibility(View.VISIBLE);
					 loadData();
				 }
			 }
		 
			 @Override
		 	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		 	
			}
		 });
		 
		 }
	/**
	 * The position indexes Common.langs to choose the target language; with nothing selected it
	 * falls back to entry 0.
	 */
	public void onItemSelected(AdapterView<?> parent, View v,
            int position, long id) {

        Common.lang_to = Common.langs[position];

    }
    public void onNothingSelected(AdapterView<?> parent) {

        Common.lang_to = Common.langs[0];

    }	
	/**
	 * Phase flags: a program page that comes back empty sets program_loadfinished, which switches
	 * loading to clips through clip_loadstarted; an empty clip page sets clip_loadfinished and
	 * ends paging.
	 */
	boolean program_loadfinished = false;
	boolean clip_loadstarted = false;
	boolean clip_loadfinished = false;
	boolean snsBtnSetted = false;
	/**
	 * Written by worker threads and read by the scroll listener on the UI thread.
	 */
	volatile boolean scrolllock = false;
	private void loadData_Profile() { 
		mTestLayout.setVisibility(View.VISIBLE);
		mLoadThread = new Thread(new Runnable() {
			 public void run() {
		    	 // A null result throws inside the try at size() and is only printed; an empty one
		    	 // posts nothing.
		    	 ArrayList<HashMap<String, String>> onestar2 = mDataManager2.searchStars_test(keyword, 0);
		    	 try {
		    		Message msg_1 = new Message();
		    		msg_1.obj = onestar2;
					if (onestar2.size() > 0)
						mHandler_onestar.sendMessage(msg_1);					
		    	 }catch(Exception e)
		    	 {
		    		 System.out.println("ee4g33sadf4ee"+e);
		    	 }
			 }
		});
		mLoadThread.start();	
	}
	// Pages through the star's programs first, then through matching clips.
	private void loadData() {
		// Each run fetches one page, then always posts a null message and clears scrolllock, even
		// when row building threw.
		mLoadThread = new Thread(new Runnable() {
			 public void run() {
				 ArrayList<HashMap<String, String>> test_list;
				 
				 if(!clip_loadstarted){
					 test_list = mDataManager2.searchStarsProgram_test(keyword,listviewPage++);
					 // The switch to clips happens at the end of this same run, so the next load
					 // requests clip page 0.
					 if(test_list.size() == 0 ) program_loadfinished = true;
					 try{
							for(int i = 0; test_list.size() >i;i++)
							{
								ArrayList<HashMap<String, String>> test_list2 = new ArrayList<HashMap<String, String>>();
								// One picture lookup per program row; its result serves as both
								// NEW_IMG_URL and PGM_RECOMMEND_URL.
								String imgurl = mDataManager2.searchProgramPicture(test_list.get(i).get("PGM_CD"));
							
								HashMap<String,String> hm = new HashMap<String,String>();
								String PGM_NM = ""; 
								try{
									// Only the first 15 characters are translated; a shorter name
									// makes substring throw, and the catch translates the whole
									// name, e.g. a 10-character name.
									PGM_NM = Translator.translator(test_list.get(i).get("PGM_NM").substring(0, 15), Common.lang_from, Common.lang_to);
								}catch(Exception e)
								{
									PGM_NM = Translator.translator(test_list.get(i).get("PGM_NM"), Common.lang_from, Common.lang_to);
								}								
								hm.put("PGM_NM",PGM_NM);
								hm.put("NEW_IMG_URL",imgurl);
								hm.put("PGM_RECOMMEND_URL", imgurl);
								
								
								String EPI_SYNOP = "";
								try{
									// A null synopsis stays the empty string; a short one is
									// translated whole by the catch.
									if(test_list.get(i).get("EPI_SYNOP") != null)
									{
										EPI_SYNOP = Translator.translator(""+test_list.get(i).get("EPI_SYNOP").substring(0,15), Common.lang_from, Common.lang_to);
									}
								}catch(Exception e)
								{
									EPI_SYNOP = Translator.translator(""+test_list.get(i).get("EPI_SYNOP"), Common.lang_from, Common.lang_to);
								}
								hm.put("EPI_SYNOP",EPI_SYNOP);
								hm.put("RUNTIME_SEC",test_list.get(i).get("RUNTIME_SEC"));
								hm.put("DRM_VOD_FILE_CD", test_list.get(i).get("DRM_VOD_FILE_CD"));
								hm.put("PGM_CD", test_list.get(i).get("PGM_CD"));
								
								// The untranslated name and synopsis are kept for the favorite
								// record built in the dialog.
								hm.put("PGM_NM_KR", test_list.get(i).get("PGM_NM"));
								hm.put("EPI_SYNOP_KR", test_list.get(i).get("EPI_SYNOP"));
								hm.put("broadDt", test_list.get(i).get("BROAD_DT"));
								
								hm.put("PGM_EPI","PGM");
								test_list2.add(hm);
							
								// Each program row goes in its own one-element message, so the
								// list grows row by row as lookups finish.
								Message msg = new Message();
								msg.obj = test_list2;
								
								mHandler.sendMessage(msg);
							}
						}
						catch(Exception e)
						{
							System.out.println("ee4g334ee"+e);
						}
						
					 if(program_loadfinished&&(!clip_loadstarted))
					 {
						// The counter restarts for clip paging.
						listviewPage = 0;
						clip_loadstarted = true;
					 }
				 }
				 else{
					 ArrayList<HashMap<String, String>> test_list2 = new ArrayList<HashMap<String, String>>();
					 test_list = mDataManager2.getProgramCliplist_test(keyword, listviewPage++);
					 if(test_list.size() == 0) clip_loadfinished=true;
					 try{
							for(int i = 0; test_list.size() >i;i++)
							{
								HashMap<String,String> hm = new HashMap<String,String>();
								
								// A clip is kept only if the keyword appears in its title, program
								// or episode joined together.
								String str = test_list.get(i).get("title")+test_list.get(i).get("program")+test_list.get(i).get("episode");
								
								// A clip page can be non-empty yet add no rows; only an empty page
								// ends clip loading.
								if(str.indexOf(keyword) >=0)
								{
									hm.put("PGM_NM_KR",test_list.get(i).get("title"));
									hm.put("EPI_SYNOP_KR", test_list.get(i).get("program"));
									
									String PGM_NM = Translator.translator(test_list.get(i).get("title"), Common.lang_from, Common.lang_to);
									
									hm.put("PGM_NM",PGM_NM);
									hm.put("PGM_RECOMMEND_URL", test_list.get(i).get("thumbnail"));
									String program = Translator.translator(test_list.get(i).get("program"), Common.lang_from, Common.lang_to);									
									hm.put("EPI_SYNOP",program);
									hm.put("RUNTIME_SEC",test_list.get(i).get("runtime"));
									hm.put("DRM_VOD_FILE_CD", test_list.get(i).get("clipCode"));
									hm.put("PGM_CD", test_list.get(i).get("programCode"));
									hm.put("broadDt", test_list.get(i).get("broadDt"));
									hm.put("PGM_EPI","EPI");
									
									test_list2.add(hm);
								}
							}
						}catch(Exception e)
						{
							System.out.println("ee4g33123124ee"+e);
						}
						
		            // Clip rows go in one message per page; an empty list still makes mHandler
		            // show the footer until the null message below hides it.
		            Message msg = new Message();
		    		msg.obj = test_list2;					 
	      			mHandler.sendMessage(msg);
				 }
				 Message msg = new Message();
		    	 msg.obj = null;
				 mHandler.sendMessage(msg);
				 // Cleared after the last post, so the next scroll load can start.
				 scrolllock = false;
			 }
		});
		mLoadThread.start();		 
	}

	/**
	 * Returns false, so touches are never consumed here.
	 */
	public boolean onTouch(View view, MotionEvent motionevent) {
		return false;
	}
	public void onResume(){
	    	super.onResume();
			// Resets the shared toast counter each time the page comes back into view.
			Common.toastn = 0;

	    }
	/**
	 * Back navigation is handed to the parent TabForm1 rather than finishing this activity.
	 */
	@Override
	public void onBackPressed() {
		((TabForm1)getParent()).back();
	}
}
