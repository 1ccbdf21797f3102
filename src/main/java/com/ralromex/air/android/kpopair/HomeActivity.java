/*
 * Builds the home screen: a header, a banner flipper, a grid of three fixed category tiles
 * followed by programmes, and a grid of stars, all filled by three worker threads that loadData
 * starts. Each thread fetches rows through DataManager2, translates text with Translator, and
 * posts HashMap lists as Message.obj to a Handler created on the main thread. That handler's
 * handleMessage then appends to mVideos or mVideos_star, or builds the flipper, and calls
 * notifyDataSetChanged. The handlers must exist before loadData runs, and the call order in
 * onCreate and mainContents ensures this. Navigation goes through the grandparent activity cast to
 * index, and back presses go through the parent cast to MainForm.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.common.ImageDownloader;
import com.ralromex.air.android.kpopair.gridtest.DataManager2;
import com.ralromex.air.android.kpopair.translator.Translator;
import com.ralromex.air.core.SmartPlatform;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends BaseActivity{
	private Activity mContext = null;
	DataManager2 mDataManager2;
	BaseAdapter mAdapter;
	/**
	 * Worker threads started once by loadData, one per section: programmes, banner flipper and
	 * stars.
	 */
	Thread mLoadThread;
	Thread mLoadThreadFlipper;
	Thread mLoadThread_star;
	/**
	 * Each handler is created without a Looper argument on the main thread, so its handleMessage
	 * runs on the UI thread while the workers only post messages.
	 */
	Handler mHandler;
	Handler mHandlerFlipper;
	/**
	 * Indices 0 to 2 always hold the fixed tiles added in mainContents; programme rows from
	 * mHandler are appended after them.
	 */
	public ArrayList<HashMap<String, String>> mVideos;
	public ArrayList<HashMap<String, String>> mVideos_star;
	BaseAdapter mAdapter_star;
	Handler mHandler_star;
	TextView textView;
	TextView textView3;
	
	/**
	 * Builds one banner page: the title text is centred, the image is loaded into image33, and
	 * href is kept as the image's tag so the click handler can read it back without capturing a
	 * variable.
	 */
	private View createTabView(final Context context, String txt, String img, String href)
	{
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.flipper_attr, null);
		
		TextView tv = (TextView) view.findViewById(R.id.textView1);		
		tv.setGravity(Gravity.CENTER);
		tv.setText(txt);	
		final ImageView ic = (ImageView) view.findViewById(R.id.image33);
		ImageDownloader img_down3 = new ImageDownloader(context);	       
		img_down3.loadImage (ic, img);					//	썸네일
		ic.setTag(href);
		ic.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		String pro_vod_code = (String)v.getTag();
        		// The player starts only when the grandparent activity's connectByWifi3g check
        		// returns true; otherwise the click does nothing.
        		if(((index)getParent().getParent()).connectByWifi3g()) {
        			SmartPlatform.get().startPlayer(HomeActivity.this, pro_vod_code);
        		}        			
        		
        	}        
        });
		return view;	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.home);
		RelativeLayout mainbanner = (RelativeLayout) findViewById(R.id.mainbanner);		
		findViewById(R.id.mainheader);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated header directly inside mainbanner.
        inflater.inflate(R.layout.header, mainbanner, true);
		
		// Created before mainContents so that it exists when loadData's flipper thread posts to
		// it.
		mHandlerFlipper = new Handler() {
			@Override
			public void handleMessage(final Message msg) {				
				try {
					super.handleMessage(msg);
					// msg.obj는 Message 객체에 포함되는 오브젝트 형식의 메시지
					ArrayList<View> views = new ArrayList<View>();	        		
					
					ArrayList<HashMap<String, String>> test_list = (ArrayList<HashMap<String, String>>) msg.obj;
					if(test_list!=null){
						// Reads exactly the first three banner entries; a list with fewer raises
						// an exception, which the catch below prints, and no flipper is added.
						for (int i = 0; i<3; i++) {
							String urlimg =  test_list.get(i).get("img480_153");
							String title = test_list.get(i).get("title");
							String link =  test_list.get(i).get("link");
							String thumbnail =  test_list.get(i).get("thumbnail");
							// Banner entry i gives its thumbnail to fixed tile i, so the first
							// banner's thumbnail becomes the background of the first category tile
							// once the adapter refreshes below.
							mVideos.get(i).put("thumbnail", thumbnail);
							View layout2 = createTabView(getApplicationContext(), title, urlimg, link);	            	 		            	    
							views.add(layout2);
						}
						mAdapter.notifyDataSetChanged();
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						LinearLayout mainflipper = (LinearLayout) findViewById(R.id.mainflipper);
						// Each message adds a new FlipperAct to mainflipper; loadData sends at
						// most one such message.
						FlipperAct flippers = new FlipperAct(getApplicationContext(), views, R.layout.flipper);			
						mainflipper.addView(flippers, params);
					}

				}catch(Exception e) {
					System.out.println(""+e);
				}
			}
		};	

		LinearLayout ll = (LinearLayout) findViewById(R.id.maincontent);
		mainContents(ll);
	}
	
	private void mainContents(LinearLayout parentv) {		
		View v;
		// With a non-null root, inflate attaches the layout to parentv and returns parentv itself,
		// so the lookups below search the whole content area.
		v = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mainpage, parentv); 
		textView = (TextView) v.findViewById(R.id.textView1);
		// Common.menu rows are chosen by the language index Common.lang_to_i; columns 4, 5 and 7
		// give these labels, and both "more" links share column 7.
		textView.setText(Common.menu[Common.lang_to_i][4]);
		textView3= (TextView) v.findViewById(R.id.textView3);
		textView3.setText(Common.menu[Common.lang_to_i][5]);
		ViewTreeObserver observer = textView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
		    @Override
		    public void onGlobalLayout() {
		        int possibleLines = textView.getHeight() / textView.getLineHeight();
		        // Runs after the first layout pass, then removes itself, so the three-line cap is
		        // applied only once.
		        textView.setMaxLines(3);
		        textView.getViewTreeObserver().removeGlobalOnLayoutListener( this );		       
		    }
		});

		TextView more_drama = (TextView) v.findViewById(R.id.more_drama);
		more_drama.setText(Common.menu[Common.lang_to_i][7]);
		TextView more_stars = (TextView) v.findViewById(R.id.more_stars);
		more_stars.setText(Common.menu[Common.lang_to_i][7]);

		more_stars.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View view) {
				((index)getParent().getParent()).pStarList();								
			}
		});

		more_drama.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View view) {
				((index)getParent().getParent()).pProgramList();								
			}
		});
		GridView gridview = (GridView) v.findViewById(R.id.GridView_stars);
		// The three fixed tiles are added synchronously here, before loadData starts, so the
		// flipper handler's indices 0 to 2 always refer to them.
		mVideos = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hm =	new HashMap<String, String>();
		hm.put("TITLE", "추천");
		mVideos.add(hm);
		HashMap<String, String> hm1 =	new HashMap<String, String>();
		hm1.put("TITLE", "무료");
		mVideos.add(hm1);
		HashMap<String, String> hm2 =	new HashMap<String, String>();
		hm2.put("TITLE", "드라마");
		mVideos.add(hm2);
		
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
			public View getView(int position, View convertView, ViewGroup parent) {			
				final LayoutInflater inflater = getLayoutInflater();
				View view;

				// Recycled rows are reused, so every field below is reset on each bind instead of
				// relying on what the view showed before.
				if(convertView == null)
					view = inflater.inflate(R.layout.row, null);
				else
					view = convertView;

				ImageView image = (ImageView) view.findViewById(R.id.image32);
				ImageView imagebg	= (ImageView)view.findViewById(R.id.image33);

				TextView text = (TextView) view.findViewById(R.id.title);
				// Click listeners are set again on every bind, so a recycled row takes the handler
				// of its current position. A programme row has neither: the grid's item click opens it.
				image.setImageDrawable(null);
				image.setOnClickListener(null);
				image.setClickable(false);
				// Only rows whose TITLE equals one of the three fixed values get an image and a
				// click listener; programme rows keep the cleared state set just above.
				if(mVideos.get(position).get("TITLE").equals("추천")){
					image.setImageDrawable(getResources().getDrawable(R.drawable.main_best));
					image.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							((index)getParent().getParent()).pProgramBNList();
						}	        
					});
				}else if(mVideos.get(position).get("TITLE").equals("무료")){
					image.setImageDrawable(getResources().getDrawable(R.drawable.main_free));	
					image.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							((index)getParent().getParent()).pProgramFRList();
						}	        
					});
				}
				if(mVideos.get(position).get("TITLE").equals("드라마")){
					image.setImageDrawable(getResources().getDrawable(R.drawable.main_drama));	
					image.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							((index)getParent().getParent()).pProgramList();
						}	        
					});
				}
				// Rows without a thumbnail show none, whatever a recycled view last showed.
				if(mVideos.get(position).get("thumbnail")!=null){
					ImageDownloader img_down2 = new ImageDownloader(HomeActivity.this);					    
					img_down2.loadImage (imagebg, mVideos.get(position).get("thumbnail"));					
				}else{
					imagebg.setImageDrawable(null);
				}
				// TITLE is stored untranslated, in the source language, and translated here on
				// every bind, for the fixed tiles and the programmes alike.
				text.setText(Translator.translator(mVideos.get(position).get("TITLE"),Common.lang_from, Common.lang_to));
				// The programme code, read by the grid's item click; the fixed tiles have none.
				view.setTag(mVideos.get(position).get("PGM_CD"));
				return view;
			}				
		};
		gridview.setAdapter(mAdapter);		
		mAdapter.notifyDataSetChanged();

		mDataManager2 = DataManager2.get();

		// Each message from the programme thread carries a one-element list, so the grid grows one
		// programme at a time; the final empty message has a null obj and is skipped by the null
		// check.
		mHandler = new Handler() {		        				
			@Override
			public void handleMessage(final Message msg) {					
				super.handleMessage(msg);

				// msg.obj는 Message 객체에 포함되는 오브젝트 형식의 메시지
				ArrayList<HashMap<String, String>> test_list = (ArrayList<HashMap<String, String>>) msg.obj;
				if(test_list!=null){
					for (int i = 0; test_list.size()>i; i++) {	
						HashMap<String, String> hm = new HashMap<String, String>();	
						hm.put("NEW_IMG_URL", 		test_list.get(i).get("NEW_IMG_URL"));
						hm.put("PGM_RECOMMEND_URL", 	"main_best");
						hm.put("PGM_NM", 				test_list.get(i).get("PGM_NM"));
						hm.put("PGM_CD", 				test_list.get(i).get("PGM_CD"));
						hm.put("EPI_SYNOP", 			test_list.get(i).get("EPI_SYNOP"));    		
						hm.put("PGM_NM_KR",				test_list.get(i).get("PGM_NM_KR"));
						hm.put("EPI_SYNOP_KR",			test_list.get(i).get("EPI_SYNOP_KR"));
						hm.put("DRM_VOD_FILE_CD",		test_list.get(i).get("DRM_VOD_FILE_CD"));
						hm.put("BROAD_DT",				test_list.get(i).get("BROAD_DT"));    		
						// getView shows TITLE, translated, and the thumbnail, as for the fixed tiles.
						hm.put("TITLE",					test_list.get(i).get("PGM_NM_KR"));
						// PGM_RECOMMEND_URL from the worker already holds the image chosen by the
						// fallback chain in loadData, and here it becomes the row's thumbnail.
						hm.put("thumbnail",				test_list.get(i).get("PGM_RECOMMEND_URL"));
						mVideos.add(hm);    	
						mAdapter.notifyDataSetChanged();
					}  		
				}    		
			}
		};

		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((index)getParent().getParent()).pProgramDetail(""+view.getTag());				
			}

		});

		GridView gridview_star = (GridView) v.findViewById(R.id.GridView_popdrama);

		mVideos_star = new ArrayList<HashMap<String, String>>();

		// Rows come only from mHandler_star; each bind loads img_url, which may be empty when the
		// image lookup returned nothing.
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
				final LayoutInflater inflater = getLayoutInflater();
				View view;

				if(convertView == null)
					view = inflater.inflate(R.layout.row, null);
				else
					view = convertView;

				ImageView image = (ImageView) view.findViewById(R.id.image33);					
				ImageDownloader img_down3 = new ImageDownloader(HomeActivity.this);	       
				img_down3.loadImage (image, mVideos_star.get(position).get("img_url"));					//	썸네일
				String textc = mVideos_star.get(position).get("name_ko");		
				TextView text = (TextView) view.findViewById(R.id.title);

				text.setText(textc);
				return view;
			}				
		};			

		// Appends each posted star and refreshes the grid; the closing empty message from the
		// worker only triggers the final refresh below.
		mHandler_star = new Handler() {		        				
			@Override
			public void handleMessage(final Message msg) {					
				super.handleMessage(msg);

				// msg.obj는 Message 객체에 포함되는 오브젝트 형식의 메시지
				ArrayList<HashMap<String, String>> test_list = (ArrayList<HashMap<String, String>>) msg.obj;
				if(test_list!=null){
					for (int i = 0; test_list.size()>i; i++) {	
						HashMap<String, String> hm = new HashMap<String, String>();			
						hm.put("name_ko", 				test_list.get(i).get("name_ko"));
						hm.put("name_ko_original",		test_list.get(i).get("name_ko_original"));
						hm.put("img_url", 		test_list.get(i).get("img_url"));
						mVideos_star.add(hm);
	    		
						mAdapter_star.notifyDataSetChanged();
					}  		
				}
					
				mAdapter_star.notifyDataSetChanged();
								
			}
		};

		gridview_star.setAdapter(mAdapter_star);

		gridview_star.setOnItemClickListener(new OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((index)getParent().getParent()).pStarDetail(String.valueOf(mVideos_star.get(position).get("name_ko_original"))); 
			}
		});
		// Consume move events so the grid does not scroll along with its container
		gridview.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View view, android.view.MotionEvent event) {				
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
		gridview_star.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View view, android.view.MotionEvent event) {				
				// Returning false leaves all touches, scrolling included, to the star grid's own
				// handling.
				return false;
			}
		});
		loadData();
	}		
		
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
	{
		// Sets the shared target language used by Translator calls made after this point; rows
		// already built keep their text.
		Common.lang_to = Common.langs[position];
	}
	public void onNothingSelected(AdapterView<?> parent)
	{
		Common.lang_to = Common.langs[0];
	}	
	
	/**
	 * Starts three independent threads; their messages can arrive in any order relative to one
	 * another, and each handler touches only its own list and adapter.
	 */
	private void loadData() {
		
		mLoadThreadFlipper = new Thread(new Runnable() {
			@Override
			public void run() {					
				ArrayList<HashMap<String, String>> test_list2 = new ArrayList<HashMap<String, String>>();
			    mDataManager2 = DataManager2.get();
				// Any exception in the fetch or the loop below is printed, and then no message is
				// sent, so the banner stays empty.
				ArrayList<HashMap<String, String>> test_list = mDataManager2.searchProgramBN_test(0);    	
			    try{
					if(test_list!=null){
						for (int i = 0; i<3; i++) {
							String urlimg =  test_list.get(i).get("img480_153");
							String title = test_list.get(i).get("title");
							String link =  test_list.get(i).get("link");
							String thumbnail =  test_list.get(i).get("thumbnail");
							HashMap<String, String> hm = new HashMap<String, String>();
							hm.put("link", link);
							hm.put("img480_153", urlimg);
							hm.put("thumbnail", thumbnail);
							// The title is translated on the worker thread, so the UI handler only
							// builds views.
							hm.put("title", Translator.translator(title,Common.lang_from, Common.lang_to));
							test_list2.add(hm);
						}
						Message msg = new Message();
						msg.obj = test_list2;

						// 핸들러(Handler)를 통해서 메시지 보내기 을 발송한다. 
						mHandlerFlipper.sendMessage(msg);
					}
			    }catch(Exception e) {System.out.println("eeeeHomeActivity"+e);}
		    } 			    
		});
		mLoadThreadFlipper.start();
		
		mLoadThread = new Thread(new Runnable() {				
			@Override
			public void run() {
				try{
					ArrayList<HashMap<String, String>> test_list;
					// Tablets (smallest width >= 700dp) show 6 items, phones 3
					if (getSmallestScreenWidthDp(getBaseContext()) >= 700){
						test_list = mDataManager2.searchProgram_test_3(0, 6);
					}else{
						test_list = mDataManager2.searchProgram_test_3(0, 3);
					}
					// Builds a separate one-element list for each programme and sends it straight
					// away, so rows appear as each translation finishes instead of all at once.
					for (int i = 0; test_list.size()>i; i++) {	
						ArrayList<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> hm = new HashMap<String, String>();	
						hm.put("NEW_IMG_URL", 		test_list.get(i).get("NEW_IMG_URL"));	
						// main image
						if(!test_list.get(i).get("PGM_RECOMMEND_URL").equals("null")){
							hm.put("PGM_RECOMMEND_URL", 	test_list.get(i).get("PGM_RECOMMEND_URL"));
						}else if(!test_list.get(i).get("IMG_URL").equals("null")){
							hm.put("PGM_RECOMMEND_URL", 	test_list.get(i).get("IMG_URL"));					
						}else if(!test_list.get(i).get("PGM_RECOMMEND_URL").equals("null")){					
							hm.put("PGM_RECOMMEND_URL", 	test_list.get(i).get("PGM_RECOMMEND_URL"));
						}else if(!test_list.get(i).get("NEW_IMG_URL").equals("null")){
							hm.put("PGM_RECOMMEND_URL", 	test_list.get(i).get("NEW_IMG_URL"));
						}else{
							hm.put("PGM_RECOMMEND_URL", 	test_list.get(i).get("PGM_THUMB_IMG_NM3"));
						}
	
						String PGM_NM = Translator.translator(test_list.get(i).get("PGM_NM"),Common.lang_from, Common.lang_to);
						hm.put("PGM_NM", 				PGM_NM);
						String EPI_SYNOP = "";
						try{
							if(test_list.get(i).get("EPI_SYNOP")!=null){
								EPI_SYNOP = Translator.translator(test_list.get(i).get("EPI_SYNOP").substring(0, 15),Common.lang_from, Common.lang_to);
							}
												
						}catch(Exception e){
							// Synopsis shorter than 15 characters: translate it whole
							EPI_SYNOP = Translator.translator(test_list.get(i).get("EPI_SYNOP"),Common.lang_from, Common.lang_to);
						}
						hm.put("EPI_SYNOP", 			EPI_SYNOP);
			    		
						// The untranslated name and synopsis are kept next to the translated ones,
						// and the handler uses PGM_NM_KR as the row's TITLE.
						hm.put("PGM_NM_KR",				test_list.get(i).get("PGM_NM"));
						hm.put("EPI_SYNOP_KR",			test_list.get(i).get("EPI_SYNOP"));
						hm.put("PGM_CD", 				test_list.get(i).get("PGM_CD"));
						hm.put("DRM_VOD_FILE_CD",		test_list.get(i).get("DRM_VOD_FILE_CD"));
						hm.put("BROAD_DT",				test_list.get(i).get("BROAD_DT"));

						list2.add(hm);
						Message msg = new Message();
						msg.obj = list2;

						// 핸들러(Handler)를 통해서 메시지 보내기 을 발송한다. 
						mHandler.sendMessage(msg);
						
					} 
				}catch(Exception e) {System.out.println("eeeeHomaAcitivy"+e);}

				// Sent even after an exception, so the handler always gets a final message; its
				// null obj adds no row.
				mHandler.sendEmptyMessage(0);	
			}
		});
		mLoadThread.start();
		mLoadThread_star = new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					ArrayList<HashMap<String, String>> test_list;
					// Tablets (smallest width >= 700dp) show 9 stars
					if (getSmallestScreenWidthDp(getBaseContext()) >= 700){
						test_list = mDataManager2.getStarList_test_3(0, 9);	
					}else{
						// Phones: 6 stars on tall screens, otherwise 3
						int height = getScreenHeightWidth(getBaseContext());
						// The value is height times 100 over width: 1920 by 1080 gives 177, above
						// 175, so 6 stars; 1280 by 800 gives 160, so 3 stars.
						if( height > 175 ){							
							test_list = mDataManager2.getStarList_test_3(0, 6);	
						}else{
							test_list = mDataManager2.getStarList_test_3(0, 3);	
						}						
					}
					
					for (int i = 0; test_list.size()>i; i++) {	
						ArrayList<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> hm = new HashMap<String, String>();		
						hm.put("img_url", 		test_list.get(i).get("img_url"));
						String PGM_NM = Translator.translator(test_list.get(i).get("name_ko"),Common.lang_from, Common.lang_to);
						hm.put("name_ko", 				PGM_NM);
						hm.put("name_ko_original",		test_list.get(i).get("name_ko"));
						
						// The star image comes from a lookup by the untranslated name; its first
						// result's url replaces img_url, and an empty or failed lookup leaves it
						// as an empty string.
						ArrayList<HashMap<String, String>> starimg = mDataManager2.naverApiStarsImg(test_list.get(i).get("name_ko"));
						String starimgurl = "";
						try{
							starimgurl = starimg.get(0).get("url");
						}catch(Exception a){};
						hm.put("img_url", starimgurl);
						
						list2.add(hm);		
						Message msg = new Message();
						msg.obj = list2;
						// One message per star, as with programmes, so the star grid also fills
						// incrementally.
						mHandler_star.sendMessage(msg);
					}    
				}
				catch(Exception e) {
					System.out.println("eeeeHomaAcitivy"+e);
					}

				// Sent after the loop or after a failure, so the star adapter refreshes at least
				// once.
				mHandler_star.sendEmptyMessage(0);	
			}
		});
		mLoadThread_star.start();
	}
	
	// Device
	public static int getSmallestScreenWidthDp(Context context) {
	    Resources resources = context.getResources();
	    
	    int smallestWidthDp;
	    try {
	        // Read by reflection so the call does not depend on the field existing; any failure
	        // falls through to the display metrics.
	        Field field = Configuration.class.getDeclaredField("smallestScreenWidthDp");
	        smallestWidthDp = (Integer)field.get(resources.getConfiguration());
	    } catch ( Exception e ) {
	        // Field unavailable: compute from the display metrics
	        DisplayMetrics dm = resources.getDisplayMetrics();
	        int minWidth = Math.min(dm.widthPixels, dm.heightPixels);
	        // Example: 1080 by 1920 pixels at density 3.0 gives 360 dp, a phone; 1600 by 2560 at
	        // density 2.0 gives 800 dp, at or above the 700 dp tablet threshold.
	        smallestWidthDp = Math.round(minWidth / dm.density);            
	    }
	    
	    return smallestWidthDp;
	    
	}
	public static int getScreenHeightWidth(Context context) {
		Resources resources = context.getResources();
		
		DisplayMetrics dm = resources.getDisplayMetrics();
	    // Integer arithmetic truncates the result, so 1920 times 100 over 1080 is 177, not 177.8;
	    // a landscape display gives a value below 100.
	    return dm.heightPixels*100/dm.widthPixels;
	    
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Common.toastn is set back to zero each time this screen returns to the foreground.
		Common.toastn = 0;
	}
	@Override 
	public void onBackPressed() {
		((MainForm)getParent()).back();		
	}

}
