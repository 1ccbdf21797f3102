/*
 * Shows a scrolling list of videos for one fixed program code, loaded page by page and marked with
 * a favorite state. A worker thread in loadData fetches a page through DataManager2, translates
 * each title, and posts one single-row list per item to mHandler_star. On the main thread the
 * handler copies the item into mVideos_star and refreshes mAdapter_star. Scrolling to the end
 * starts the next page, gated by the shared scrolllock and loadingdone flags. Favorites read from
 * and written to PROGRAM_TABLE through QueryDataLite; my_programs is loaded in onCreate and must
 * be in place before the handler calls isMyPrograms.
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

public class ProgramActivityFree extends BaseActivity{

    /**
     * Held so the adapter and its listeners can pass this activity as a Context to the ad views.
     */
    public Activity _this;
	QueryDataLite dbl;
	BaseAdapter mAdapter;
	BaseAdapter mAdapter_star;
	DataManager2 mDataManager2;
	Thread mLoadThread;
	Thread mLoadThread_star;
	Handler mHandler_star;
	
	public ArrayList<HashMap<String, String>> mVideos;
	public ArrayList<HashMap<String, String>> mVideos_star;
	/**
	 * Saved favorite rows read once in onCreate; each row's "programCode" is what isMyPrograms
	 * compares.
	 */
	public ArrayList<HashMap<String, String>> my_programs;
	public LinearLayout mTestLayout;
	/**
	 * Next page number for loadData; it is read and incremented on the worker thread.
	 */
	int listviewPage = 0;
	boolean tempScrollYN = false;
	
	/**
	 * Scans my_programs in order and returns "Y" at the first row whose programCode matches,
	 * otherwise "N". An empty list gives "N".
	 */
	public String isMyPrograms(String programCode) {
		String isMyProgram="N";
		for(int i=0;i<my_programs.size();i++){
			if(my_programs.get(i).get("programCode").equals(programCode)) {
				isMyProgram= "Y";
				break;
			}
		}
		return isMyProgram;		
	}
	
	/**
	 * Shows the favorite state by swapping the view's background between myicon_set (true) and
	 * myicon_off (false).
	 */
	public void iconProgramOnOff(View v, boolean onoff) {
		
		if(onoff) {
			BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.myicon_set);	
			v.setBackgroundDrawable(drawable);	
		} else {
			BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.myicon_off);	
			v.setBackgroundDrawable(drawable);	
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        _this = this;
        setContentView(R.layout.home);
        
        RelativeLayout mainbanner = (RelativeLayout) findViewById(R.id.mainbanner);
        View mainheader = findViewById(R.id.mainheader);
        LinearLayout mainflipper = (LinearLayout) findViewById(R.id.mainflipper);
        // The home layout's flipper, banner and header are hidden, so only maincontent shows this
        // list.
        mainflipper.setVisibility(View.GONE);
        mainbanner.setVisibility(View.GONE);
        mainheader.setVisibility(View.GONE);
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // add child
        inflater.inflate(R.layout.header, mainbanner);

        mDataManager2 = DataManager2.get();
        
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.maincontent);        
				
		dbl = new QueryDataLite(this);
		// Any exception from createTable is ignored, and the query below still runs.
		try {
			dbl.createTable("PROGRAM_TABLE");	 
		}catch(Exception e){
			
		}
        my_programs = dbl.executeRawQueryParam("PROGRAM_TABLE", -1);
        dbl.close();	
			
        // Runs after my_programs is loaded, because loading the first page calls isMyPrograms.
        starList(contentLayout);

    }

    private void starList(LinearLayout parentLayout) {

    	LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    		// inflate with a root attaches the layout and returns that root, so v is parentLayout
    		// and the lookups below search all of it.
    		View v = inflater.inflate(R.layout.programpagebn, parentLayout);
			
	        TextView textView3 = (TextView) v.findViewById(R.id.textView3);  
	        textView3.setText(Common.menu[Common.lang_to_i][23]);
	        
	        TextView textView4 = (TextView) v.findViewById(R.id.textView4);  
	        textView4.setText(Common.menu[Common.lang_to_i][7]);
	        
	        ListView gridview_star = (ListView) v.findViewById(R.id.starlist);
	        // Footer shown as a loading indicator while a page is fetched and hidden again by the
	        // handler.
	        mTestLayout = (LinearLayout) View.inflate(this, R.layout.mytext, null);
			mTestLayout.setVisibility(View.INVISIBLE);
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
				public View getView(int position, View convertView, ViewGroup parent) {
					
					
					LayoutInflater inflater = getLayoutInflater();
					View row;
		            
		            // A recycled row keeps its views, including any banner already added to adsLL.
		            if (convertView == null) {
		                row = inflater.inflate(R.layout.programpagebn_list_row, null);
		            } else {
		                row = convertView;
		            }

		            TextView view1 = (TextView) row.findViewById(R.id.title);
		            ImageView image = (ImageView) row.findViewById(R.id.image33);	           
		            
		            final LinearLayout adsLL = (LinearLayout) row.findViewById(R.id.adsView_p);
		            // hidden marker view so the banner is added only once per row
					if(adsLL.findViewById(99111111) == null){
					    TextView tt = new TextView(_this);
					    tt.setId(99111111);
					    tt.setVisibility(View.GONE);
					    adsLL.addView(tt);
					    
					    // One banner per row view; later reuse of the row only toggles the
					    // container's visibility below.
					    AdView adView = new AdView(_this, AdSize.BANNER, Common.adid);
					    adsLL.addView(adView);
					    adView.loadAd(new AdRequest());
					    
					}
					
					// The ad shows on every adfq-th row, offset by adfq2; with adfq 5 and adfq2 2,
					// rows 2, 7 and 12 show it.
					if((position%Common.adfq)==Common.adfq2){
	        			adsLL.setVisibility(View.VISIBLE);
	        		}else{
	        			adsLL.setVisibility(View.GONE);
	        		}	

		            TextView textView1 = (TextView) row.findViewById(R.id.textView1);
					if (mVideos_star.get(position).get("PGM_NM")!=null) {

						String text1 = mVideos_star.get(position)
								.get("PGM_NM");
						textView1.setText(text1);
					}
					
					if (mVideos_star.get(position).get("PGM_RECOMMEND_URL")!=null) {						
						new ImageDownloader(ProgramActivityFree.this).loadImage(image,mVideos_star.get(
									position).get("PGM_RECOMMEND_URL"));
					}
					
					// The tag carries the clip code, so the shared click handling reads the right
					// video however the row is reused.
					image.setTag(mVideos_star.get(position).get("DRM_VOD_FILE_CD"));
					image.setOnClickListener(new View.OnClickListener() {						
						public void onClick(View v) {
							String videoId = (String)v.getTag();
							// The player starts only when the grandparent activity reports a
							// connection.
							if( ((index)getParent().getParent()).connectByWifi3g() ) 
								SmartPlatform.get().startPlayer(ProgramActivityFree.this, videoId);
						}
					});

					Button button1 = (Button) row.findViewById(R.id.ratingBar1);
					// The position is stored as the button's tag, and fav_onclickListener reads it
					// back to find the row in mVideos_star.
					button1.setTag(position);
					iconProgramOnOff(button1, mVideos_star.get(position).get("starYN").equals("Y"));
					button1.setOnClickListener(fav_onclickListener);
					return row;
				}
			};
			

			
	        mHandler_star = new Handler() { 
	    		public void handleMessage(android.os.Message msg) { 
	    			super.handleMessage(msg);
	    			// Item messages carry a one-element list; the final empty message from
	    			// loadData has a null obj and only hides the footer.
	    			ArrayList<HashMap<String, String>> test_list = (ArrayList<HashMap<String, String>>) msg.obj;

	    			if (test_list != null) { 
	    				for (int i = 0; test_list.size() > i; i++) {
							HashMap<String, String> hm = new HashMap<String, String>();		

							hm.put("NEW_IMG_URL", test_list.get(i).get("NEW_IMG_URL"));
							hm.put("PGM_RECOMMEND_URL", test_list.get(i).get("PGM_RECOMMEND_URL"));
							hm.put("PGM_NM", test_list.get(i).get("PGM_NM"));
							hm.put("PGM_CD", test_list.get(i).get("PGM_CD"));
							hm.put("EPI_SYNOP", test_list.get(i).get("EPI_SYNOP"));
							hm.put("PGM_NM_KR", test_list.get(i).get("PGM_NM_KR"));
							hm.put("EPI_SYNOP_KR", test_list.get(i).get("EPI_SYNOP_KR"));
							hm.put("DRM_VOD_FILE_CD", test_list.get(i).get("DRM_VOD_FILE_CD"));
							// Every row built by loadData carries the same PGM_CD, so this gives
							// the same answer for each row of a load.
							hm.put("starYN", isMyPrograms(test_list.get(i).get("PGM_CD")));
							hm.put("BROAD_DT", test_list.get(i).get("BROAD_DT"));
							mVideos_star.add(hm);								
							// Runs once per appended row, so the list grows as each item arrives.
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
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// No new load starts while one is running or after an empty page has set
					// loadingdone.
					if (!scrolllock && !loadingdone)
					if ((totalItemCount == firstVisibleItem + visibleItemCount)) {
						scrolllock = true;
						
						mTestLayout.setVisibility(View.VISIBLE);
						loadData();
					}
				}

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

			});   	
			
    }

    /**
     * Both flags are written on the worker thread and read in onScroll on the main thread.
     */
    volatile boolean loadingdone = false;
    volatile boolean scrolllock = false;
			
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// The selected position indexes Common.langs, which becomes the target language for later
		// translations; with nothing selected the first entry is used.
		Common.lang_to = Common.langs[position];
	}

	public void onNothingSelected(AdapterView<?> parent) {
		Common.lang_to = Common.langs[0];
	}
	
    public View.OnClickListener fav_onclickListener = new View.OnClickListener(){

    	public void onClick(View v) {    
    		
    		final int position = (Integer)v.getTag();
    		
    		
            AlertDialog.Builder d = new AlertDialog.Builder(getParent());
            
    		String yes = Common.menu[Common.lang_to_i][13];
    		String no = Common.menu[Common.lang_to_i][14];

    		// For a row that is not a favorite, the dialog asks to add it with labels 13/14; for a
    		// favorite, it asks to remove it and swaps the labels, so the negative button carries
    		// label 13.
    		if (mVideos_star.get(position).get("starYN").equals("N")) { 				
    			d.setMessage(Common.menu[Common.lang_to_i][11]);
    		} else { 	
    			d.setMessage(Common.menu[Common.lang_to_i][12]);
    			yes = Common.menu[Common.lang_to_i][14];
    			no = Common.menu[Common.lang_to_i][13];
    		} 
            
    		d.setPositiveButton(yes, new DialogInterface.OnClickListener() { 
	    		 public void onClick(DialogInterface dialog, int which) { 
	    			 // On a row that is already a favorite the positive button only closes the
	    			 // dialog.
	    			 if (mVideos_star.get(position).get("starYN").equals("Y")) { 
	    				 dialog.cancel(); 
	    			 } else { 
							QueryDataLite dbl = new QueryDataLite(ProgramActivityFree.this);
							try{
								dbl.createTable("PROGRAM_TABLE");	
							}catch(Exception e){
								
							}
		    				mVideos_star.get(position).put("isNew", "N");
							mVideos_star.get(position).put("pushYN", "Y");
							
							HashMap<String,String> hm = new HashMap<String,String>();
							// The stored record keeps the untranslated title and synopsis (the _KR
							// fields), not the translated PGM_NM.
							hm.put("title", mVideos_star.get(position).get("PGM_NM_KR"));
							hm.put("thumbnail", mVideos_star.get(position).get("PGM_RECOMMEND_URL"));
							hm.put("synop", mVideos_star.get(position).get("EPI_SYNOP_KR"));
							hm.put("runtime", "0");
							hm.put("clipCode", mVideos_star.get(position).get("DRM_VOD_FILE_CD"));
							hm.put("broadDt", mVideos_star.get(position).get("BROAD_DT"));
							hm.put("drmCode", mVideos_star.get(position).get("DRM_VOD_FILE_CD"));
							hm.put("programCode", mVideos_star.get(position).get("PGM_CD"));
							
							hm.put("isNew", "Y");
							hm.put("pushYN", "Y");

							
							dbl.insertRecord("PROGRAM_TABLE", hm);
							dbl.close();	
							// Updates the in-memory row as well, so the star changes without
							// reloading my_programs.
							mVideos_star.get(position).put("starYN", "Y");
							mAdapter_star.notifyDataSetChanged();
	    			 } 
	    		 } 
    		 });

    		d.setNegativeButton(no, new DialogInterface.OnClickListener() { 
	    		 public void onClick(DialogInterface dialog, int id) { 
	    			 // The negative button always deletes the row by programCode and clears
	    			 // starYN, whichever label it shows.
	    			 dialog.cancel(); 

						QueryDataLite dbl = new QueryDataLite(getParent());
						dbl.deleteRecordParam("PROGRAM_TABLE", "programCode", mVideos_star.get(position).get("PGM_CD"));
						dbl.close();	
						mVideos_star.get(position).put("starYN", "N");
						mAdapter_star.notifyDataSetChanged();
	    			 } 
	    		 }); 

    	    d.show();
    		
    	}
    };	   
		
		
	
    /** Loading Video */
    private void loadData(){
    	// Runs on a worker thread and hands every result to mHandler_star, because views may only
    	// be changed on the main thread.
    	mLoadThread_star = new Thread(new Runnable(){
			public void run() {
				String programcd="P09213";
				// Post-increment, so the first call asks for page 0, the next for page 1, and so
				// on.
				ArrayList<HashMap<String, String>> test_list = mDataManager2.searchProgramFR_test(programcd,listviewPage++);

				// An empty page marks the end, and onScroll stops asking for more.
				if(test_list.size()==0) loadingdone = true;

				try{ 
					for (int i = 0; test_list.size() > i; i++) {
						  
							ArrayList<HashMap<String, String>> test_list2 = new ArrayList<HashMap<String, String>>();									
							HashMap<String, String> hm = new HashMap<String, String>();		

							hm.put("NEW_IMG_URL", test_list.get(i).get("thumbnail"));
							hm.put("PGM_RECOMMEND_URL", test_list.get(i).get("thumbnail"));
							
							// Each title is translated from Common.lang_from to Common.lang_to;
							// the translation fills both PGM_NM and EPI_SYNOP.
							String PGM_NM=Translator.translator(test_list.get(i).get("title"),Common.lang_from,Common.lang_to);
							hm.put("PGM_NM", PGM_NM);
							hm.put("EPI_SYNOP", PGM_NM);
							
							hm.put("PGM_NM_KR", test_list.get(i).get("title"));
							hm.put("EPI_SYNOP_KR", test_list.get(i).get("title"));
							
							
							hm.put("PGM_CD", programcd);
							hm.put("DRM_VOD_FILE_CD", test_list.get(i).get("drmCode"));
							hm.put("BROAD_DT", test_list.get(i).get("broadDt"));
							
							test_list2.add(hm);																					
							
			    			// One message per item, so rows show up one at a time as they are
			    			// translated.
			    			Message msg = new Message();
			    			msg.obj = test_list2; 
			    			mHandler_star.sendMessage(msg);
					}
					
				}catch(Exception e){
					// An exception ends the item loop, and the lines below still run.
					System.out.println("g423g2eeee"+e);
				}

    			// Sent whether or not the loop failed, so the handler hides the footer and the
    			// lock is released.
    			mHandler_star.sendEmptyMessage(0); 
    			scrolllock = false;
			}
    		
    	});	
    	mLoadThread_star.start();
    }

    /**
     * Back handling is delegated to the parent MainForm.
     */
    @Override 
    public void onBackPressed(){
    	((MainForm)getParent()).back();

    }	
	
    @Override
    public void onResume() {
		super.onResume();    	
		// Resets the shared toast counter each time this screen comes to the front.
		Common.toastn = 0;
    }
	
}
