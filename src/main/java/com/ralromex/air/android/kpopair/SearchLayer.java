/*
 * Builds a keyword search screen inside a given layout: an edit box and a button start a search,
 * and an anonymous BaseAdapter shows the rows held in mstars. Each search runs on a background
 * thread (loadData). It fetches a page from DataManager2, translates the titles and posts each row
 * to mHandler, which copies it into mstars on the handler's thread, marks it with starYN from the
 * saved-program table, and refreshes the list. Reaching the bottom of the list loads the next
 * page. Paging moves from programs to clips once a program page comes back empty, and it stops
 * when a clip page comes back empty. searchLayer must run before anything else, because it sets
 * _index, mstars, mAdapter, mHandler and mTestLayout.
 */
package com.ralromex.air.android.kpopair;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.common.ImageDownloader;
import com.ralromex.air.android.kpopair.common.QueryDataLite;
import com.ralromex.air.android.kpopair.gridtest.DataManager2;
import com.ralromex.air.android.kpopair.translator.Translator;
import com.ralromex.air.core.SmartPlatform;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchLayer {

	BaseAdapter mAdapter;
	public LinearLayout mTestLayout; 
	Handler mHandler;
	Thread mLoadThread;
	/**
	 * Rows bound by the adapter, each a map with keys such as PGM_NM, NEW_IMG_URL, PGM_CD,
	 * DRM_VOD_FILE_CD, PGM_EPI ("PGM" or "EPI") and starYN ("Y", "N", or "E" for the hint row).
	 */
	public ArrayList<HashMap<String, String>> mstars; 
	ArrayAdapter<String> Adapter;
	QueryDataLite dbl;
	ArrayList<String> arGeneral;
	DataManager2 mDataManager2;
	ListView list;
	public index _index;
	/**
	 * Next page index sent to DataManager2. It is post-incremented on each fetch and reset to 0 on
	 * a new search and when paging moves from programs to clips.
	 */
	int listviewPage = 0;
	boolean tempScrollYN = false;
	/**
	 * Snapshot of PROGRAM_TABLE rows, reloaded by myTvingDB after every insert or delete;
	 * isMyPrograms scans its drmCode and programCode fields.
	 */
	public ArrayList<HashMap<String, String>> my_programs;
	public String searchMode = null;
	int scrolly;
	final String SEARCHMODE_STAR = "search_star";
	final String SEARCHMODE_CHANNEL = "search_channel";
	final String SEARCHMODE_KEYWORD = "search_keyword";
	/**
	 * Set while a page load is in flight so onScroll does not start a second one; the load thread
	 * clears it when its run ends.
	 */
	boolean scroll_lock= false;
	/**
	 * Together these three flags give the paging phase: programs until a program page is empty,
	 * then clips (clip_loadstarted), then nothing once a clip page is empty (clip_loadfinished).
	 */
	boolean program_loadfinished = false;
	boolean clip_loadstarted=false;
	boolean clip_loadfinished = false;
	/**
	 * Replaces the list with a single hint row whose starYN is "E", so getView hides its star
	 * button. The row has no PGM_EPI, so a tap on its image takes the program-detail branch with
	 * an empty PGM_CD.
	 */
	public void searchReset(){
		mstars.clear(); 
		
		HashMap<String, String> hm = new HashMap<String, String>(); 
		hm.put("PGM_NM", Translator.translator("당신의 글자로 검색 할 수 있습니다", Common.lang_from,
				Common.lang_to));
		hm.put("NEW_IMG_URL", "http://www.ilbe.com/files/attach/new/20121231/377678/84933888/580370866/ed75446d57ea5264bad789d73ead91c6.jpg");
		hm.put("EPI_SYNOP","");
		hm.put("RUNTIME_SEC","");
		hm.put("DRM_VOD_FILE_CD","") ;
		hm.put("PGM_CD", "") ;
		hm.put("starYN", "E") ;		
		mstars.add(hm);		
	}
	/**
	 * Linear scan that returns "Y" if any saved row's drmCode or programCode equals the code. For
	 * example, "P1" matches a row whose programCode is "P1" even when its drmCode differs. With no
	 * saved rows it returns "N".
	 */
	public String isMyPrograms(String drmCode)
	{
			for(int i=0;i<my_programs.size();i++){
				if(my_programs.get(i).get("drmCode").equals(drmCode)){
					return "Y";
				}else if(my_programs.get(i).get("programCode").equals(drmCode)) return "Y";
			}					
		return "N";
	}	
	/**
	 * Swaps the view's background between the on and off star images; the caller still sets
	 * visibility.
	 */
	public void iconProgramOnOff(View v, boolean onoff){
		if(onoff){
			BitmapDrawable mybg_icon_set = (BitmapDrawable) _index.getResources().getDrawable(R.drawable.myicon_set);
			v.setBackgroundDrawable(mybg_icon_set);			
		}else{
			BitmapDrawable mybg_icon_set_off = (BitmapDrawable) _index.getResources().getDrawable(R.drawable.myicon_set_off);
			v.setBackgroundDrawable(mybg_icon_set_off);			
		}
    }
    /**
     * Opens the local database and creates PROGRAM_TABLE, swallowing any exception from
     * createTable. It then reads the rows into my_programs with -1 as the parameter and closes the
     * connection.
     */
    public void myTvingDB() {
    	my_programs = null;
    	System.gc();
    	
		dbl = new QueryDataLite(_index);
		try{
			dbl.createTable("PROGRAM_TABLE");
		}catch(Exception e){
		}		
		my_programs = dbl.executeRawQueryParam("PROGRAM_TABLE", -1);
		dbl.close();
	}
	
	/**
	 * Inflates simplelist into ll and loads the saved programs before any result rows are marked.
	 * It then sets up the hint row, the search button, the adapter, the footer, the scroll
	 * listener and the handler, in that order.
	 */
	void searchLayer(LinearLayout ll, final index _index){
		this._index = _index;
		
		LayoutInflater inflater = (LayoutInflater)  _index.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.simplelist, ll);

		mDataManager2 = DataManager2.get();
    	myTvingDB();
		mstars = new ArrayList<HashMap<String, String>>();
		arGeneral = new ArrayList<String>();
		
		searchMode = SEARCHMODE_KEYWORD;
		searchReset();
    	// The hint row has no name_en key, so this adds null to arGeneral.
    	for(int i=0;mstars.size()>i;i++){  			  						
    		arGeneral.add(mstars.get(i).get("name_en")); 				
  		}
    	
		
		keywordEdit = (EditText)v.findViewById(R.id.editText3);
		Button startBtn = (Button)v.findViewById(R.id.button1);
		startBtn.setText(Common.menu[Common.lang_to_i][8]);
		startBtn.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				String keyword = keywordEdit.getText().toString();
				// An empty keyword shows a toast, resets the list to the hint row and refreshes it
				// without starting a load.
				if(keyword.length()<1){
					Toast.makeText(_index.getBaseContext(), Common.menu[Common.lang_to_i][9], Toast.LENGTH_LONG).show();
					arGeneral.clear();					
					mstars.clear();
					listviewPage=0;
			    	System.gc();
			    	searchReset();
					mAdapter.notifyDataSetChanged();
					return;
				}
				
				// If the translation holds no quote, indexOf gives -1, so the call becomes
				// substring(0, -1), which throws. The exception is caught, a toast is shown, and
				// the search goes on with the full translated text.
				keyword=Translator.translator(keyword, "",Common.lang_from);								
				try{
					// keep the text between the first pair of quotes in the translation
					keyword = keyword.substring(keyword.indexOf("\"")+1, keyword.indexOf("\"",keyword.indexOf("\"")+1));
					keywordEdit.setText(keyword);
				}catch(Exception e){
					Toast.makeText(_index.getBaseContext(), "Please Try other Keyword.", Toast.LENGTH_LONG).show();
				}
				
				Toast.makeText(_index.getBaseContext(), keyword+Common.menu[Common.lang_to_i][10], Toast.LENGTH_LONG).show();
				_index.closeKeyboard();
				
				searchMode = SEARCHMODE_KEYWORD;
				
				// A visible footer means a load is still running, so a new search is refused
				// rather than run alongside it.
				if(mTestLayout.getVisibility()==View.VISIBLE){					
					Toast.makeText(_index.getBaseContext(), "busy...try it 1sec later...", Toast.LENGTH_LONG).show();
					return;
				}else{
					mTestLayout.setVisibility(View.VISIBLE);
				}

				// Clears the rows and resets the page and phase flags. scroll_lock is set before
				// loadData so the scroll listener cannot start a second load while the first page
				// is being fetched.
				arGeneral.clear();
				mstars.clear();
																				
				listviewPage=0;				
		    	System.gc();				 		    			
				mAdapter.notifyDataSetChanged(); // data set changed
			
				program_loadfinished = false;
				clip_loadstarted=false;
				clip_loadfinished = false;
				scroll_lock=true;
				loadData(keyword);			
			}
		});		
		
		// Reads mstars directly, so every change to mstars must be followed by
		// notifyDataSetChanged; the item id is simply the position.
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mstars.size();
			}

			@Override
			public Object getItem(int position) {
				return mstars.get(position); 
			}	
 
			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = _index.getLayoutInflater();									
				View view;
				// Reuses a recycled row view when one is given, so every field and listener below
				// must be set again for the new position.
				if (convertView == null) {
					view = inflater.inflate(R.layout.list_row_example, null);
				}
				else {
					view = convertView;
				}
							
				TextView text = (TextView) view.findViewById(R.id.title);
				final ImageView image = (ImageView) view.findViewById(R.id.image33);

				
				// Rows are filled only in keyword mode; in any other mode the view is returned as
				// it was inflated or recycled.
				if(searchMode.equals(SEARCHMODE_KEYWORD)){		
					if(mstars.get(position).get("PGM_NM")!=null){
						final String text_name =mstars.get(position).get("PGM_NM");
						text.setText(text_name); 
					}
					if(mstars.get(position).get("NEW_IMG_URL")!=null){
						// Creates a new ImageDownloader for each bound row and loads the row's
						// image URL into its ImageView.
						ImageDownloader id = new ImageDownloader (parent.getContext());
						id.loadImage(image, mstars.get(position).get("NEW_IMG_URL"));
					}
					// The position is stored in the tag, so the listeners read the row at click
					// time instead of capturing a position from a recycled view.
					image.setTag(position);
					// clips start the player, other rows open their program's detail page; a
					// clip also carries its program's code
					if(!"EPI".equals(mstars.get(position).get("PGM_EPI")))
        			{ 	
						image.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v){								
								
        						// Opens the detail page for the row's program code and hides this
        						// search layer.
        						String id = mstars.get((Integer)v.getTag()).get("PGM_CD");       						
        						_index.pProgramDetail(id);
        						_index.searchLayerView(false);
        	        		}								    	
				        });
        			}else{
        				image.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v){											
	        					String id = mstars.get((Integer)v.getTag()).get("DRM_VOD_FILE_CD");
								// The player starts only when connectByWifi3g returns true;
								// otherwise the tap does nothing.
								if(_index.connectByWifi3g())
									SmartPlatform.get().startPlayer(_index, id);										
								
        	        		}
				        });
						
        			}			        				       				        				        			
					Button mybg_star = (Button)view.findViewById(R.id.ratingBar1);
					mybg_star.setTag(position);
  						
					// "Y" shows the on icon and "N" the off icon; any other value, such as the
					// hint row's "E", hides the button.
					if(mstars.get(position).get("starYN").equals("Y"))
					{
						iconProgramOnOff(mybg_star,true);
						
						mybg_star.setVisibility(View.VISIBLE);
					}else if(mstars.get(position).get("starYN").equals("N")){
						iconProgramOnOff(mybg_star,false);
						
						mybg_star.setVisibility(View.VISIBLE);
					}else {
						mybg_star.setVisibility(View.GONE);
					}		        
										
					mybg_star.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {       		
							// For an unstarred row the message uses slot 11 with labels 13 and 14.
							// Otherwise it uses slot 12 and the labels are swapped. The positive
							// button adds the row only if it is not starred, and the negative
							// button always deletes it.
							final int position = (Integer) v.getTag();
							AlertDialog.Builder d = new AlertDialog.Builder(_index);

							String message = "";
							String yes = Common.menu[Common.lang_to_i][13];
							String no = Common.menu[Common.lang_to_i][14];
							if(mstars.get(position).get("starYN").equals("N"))
							{
								message = Common.menu[Common.lang_to_i][11];																
							}else {
								message = Common.menu[Common.lang_to_i][12];								
								yes = Common.menu[Common.lang_to_i][14];
								no = Common.menu[Common.lang_to_i][13];
							}						
							d.setMessage(message);
							d.setPositiveButton(yes, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,int which) {														
									// Positive on a row that is already starred only closes the
									// dialog.
									if(mstars.get(position).get("starYN").equals("Y"))
									{
										dialog.cancel();
										
									}else{
											QueryDataLite dbl = new QueryDataLite(_index);
	
											try{
												dbl.createTable("PROGRAM_TABLE");
										
											}catch(Exception e){
											}
											mstars.get(position).put("isNew", "N");										
											mstars.get(position).put("pushYN", "Y");
											// item is the same map as the displayed row, so the
											// table fields below are added to that row, and the
											// whole map is passed to insertRecord.
											HashMap<String,String> item = mstars.get(position);	
											item.put("title", mstars.get(position).get("PGM_NM_KR"));
											item.put("thumbnail", mstars.get(position).get("NEW_IMG_URL"));
											item.put("synop", mstars.get(position).get("EPI_SYNOP_KR"));
											item.put("runtime", mstars.get(position).get("RUNTIME_SEC"));
											item.put("clipCode", mstars.get(position).get("DRM_VOD_FILE_CD"));
											item.put("broadDt", mstars.get(position).get("broadDt"));
											item.put("drmCode", mstars.get(position).get("DRM_VOD_FILE_CD"));
											item.put("programCode", mstars.get(position).get("PGM_CD"));
											item.put("isNew", "Y");
											item.put("pushYN", "Y");
											dbl.insertRecord("PROGRAM_TABLE", item);
											
											dbl.close();
											
											// Reloads my_programs so isMyPrograms sees the new row
											// when later result pages are marked.
											myTvingDB();
										
											mstars.get(position).put("starYN", "Y");
											
											mAdapter.notifyDataSetChanged(); 												
										}
									}									
								});
								d.setNegativeButton(no, new DialogInterface.OnClickListener() {
				
								@Override
								public void onClick(DialogInterface dialog,int which) {								
									dialog.cancel();	
									
									QueryDataLite dbl = new QueryDataLite(_index);
									// Clips are deleted by drmCode and programs by programCode,
									// the same fields isMyPrograms matches on.
									if(mstars.get(position).get("PGM_EPI").equals("EPI")){
										dbl.deleteRecordParam("PROGRAM_TABLE", "drmCode", mstars.get(position).get("DRM_VOD_FILE_CD")); 
									}else{
										dbl.deleteRecordParam("PROGRAM_TABLE", "programCode", mstars.get(position).get("PGM_CD"));										 
									}
									
									dbl.close();

									myTvingDB();
									
									mstars.get(position).put("starYN", "N");
									mAdapter.notifyDataSetChanged(); 
								}
							});
							d.show();
					 			
						}
					});
				}				
				return view;
			}
		};		
		
		list = (ListView) v.findViewById(R.id.list);			    		
		// The footer doubles as the loading indicator and as the busy flag that the search button
		// checks.
		mTestLayout = (LinearLayout) View.inflate(_index, R.layout.mytext, null); 
    	mTestLayout.setVisibility(View.INVISIBLE);  
    	list.addFooterView(mTestLayout);
		list.setAdapter(mAdapter);
		list.setOnScrollListener(new AbsListView.OnScrollListener() { 			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) { 				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) { 
				// load the next page once the end of the list is reached
				if(!scroll_lock)if(totalItemCount==firstVisibleItem+visibleItemCount){ 
					// Once clip paging has returned an empty page, no further load is started.
					if(clip_loadfinished) return; //scroll end
					scroll_lock=true;
					if(searchMode.equals(SEARCHMODE_KEYWORD)){		
						// Uses the current edit text, which after a successful search holds the
						// keyword taken from between the quotes.
						String keyword = keywordEdit.getText().toString();
						if(keyword.length()<1){
							Toast.makeText(_index.getBaseContext(), Common.menu[Common.lang_to_i][9], Toast.LENGTH_LONG).show();
							return;
						}else{
							mTestLayout.setVisibility(View.VISIBLE);
							loadData(keyword);	
						}	
					}

				}						
			}}); 
		
		// Every message holds either a one-row list or null. For example, a program page of 3 rows
		// sends three one-row messages and then a null, which marks the end of the load and hides
		// the footer.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);					
				ArrayList<HashMap<String, String>> test_list = (ArrayList<HashMap<String, String>>) msg.obj;
				if(test_list!=null) for(int i=0;test_list.size()>i;i++){ 
	 				HashMap<String,String> item = new HashMap<String,String>();
	                item.put("PGM_NM", test_list.get(i).get("PGM_NM"));
	                item.put("NEW_IMG_URL", test_list.get(i).get("NEW_IMG_URL"));
	                item.put("EPI_SYNOP", test_list.get(i).get("EPI_SYNOP"));
	                item.put("RUNTIME_SEC", test_list.get(i).get("RUNTIME_SEC"));
	                item.put("DRM_VOD_FILE_CD", test_list.get(i).get("DRM_VOD_FILE_CD"));
	                // PGM_CD is stored only when present; getView tells programs from clips by PGM_EPI.
	                if(test_list.get(i).get("PGM_CD")!=null) item.put("PGM_CD", test_list.get(i).get("PGM_CD"));
	                item.put("PGM_NM_KR", test_list.get(i).get("PGM_NM_KR"));
	                item.put("EPI_SYNOP_KR", test_list.get(i).get("EPI_SYNOP_KR"));
	                item.put("broadDt", test_list.get(i).get("broadDt"));
	                String pgmEpi = test_list.get(i).get("PGM_EPI");
	                item.put("PGM_EPI", pgmEpi);
	                
	                // Program rows are looked up by PGM_CD and clip rows by DRM_VOD_FILE_CD.
	                if(pgmEpi.equals("PGM"))item.put("starYN", isMyPrograms(test_list.get(i).get("PGM_CD")));
	                else  item.put("starYN", isMyPrograms(test_list.get(i).get("DRM_VOD_FILE_CD")));
	                mstars.add(item);
	            }
				if(test_list==null){
					mTestLayout.setVisibility(View.INVISIBLE);															
				}else{
					mTestLayout.setVisibility(View.VISIBLE);
				}
		        
				mAdapter.notifyDataSetChanged(); // data set changed
			}
		};	
		
		
		
	}
	EditText keywordEdit;
	
	// programs are loaded page by page first, then clips once no more programs come back
	private void loadData(final String keyword2){		
		// Each call starts a new thread. The button and the scroll listener avoid overlapping
		// calls through the footer check and scroll_lock.
		mLoadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<HashMap<String, String>> test_list;
				if(clip_loadstarted==false){
					// Fetches the current program page and advances the page counter for the next
					// call.
					test_list = mDataManager2.searchStarsProgram_test(keyword2, listviewPage++);
					try{
						// An empty program page ends the program phase. Below, the page is reset
						// to 0 and clip_loadstarted is set, so the next scroll fetches clip page
						// 0.
						if(test_list.size()==0) program_loadfinished=true;
						
						for(int i=0;test_list.size()>i;i++){
							ArrayList<HashMap<String, String>> test_list_handler = new ArrayList<HashMap<String, String>>();
							HashMap<String,String> item = new HashMap<String,String>();							
			                
			                // The translated title is shown, and the original goes into PGM_NM_KR,
			                // which is what gets saved as the title when starred.
			                String temp_title = Translator.translator(test_list.get(i).get("PGM_NM"), Common.lang_from,
			            			Common.lang_to);			                
			                item.put("PGM_NM", temp_title);
			                
			                item.put("NEW_IMG_URL", test_list.get(i).get("NEW_IMG_URL"));
			                
			                String temp_synop = Translator.translator(test_list.get(i).get("EPI_SYNOP"), Common.lang_from,
			            			Common.lang_to);			                
			                item.put("EPI_SYNOP", temp_synop);			                
			                
			                item.put("RUNTIME_SEC", test_list.get(i).get("RUNTIME_SEC"));
			                item.put("DRM_VOD_FILE_CD", test_list.get(i).get("DRM_VOD_FILE_CD"));
			                item.put("PGM_CD", test_list.get(i).get("PGM_CD"));
			                item.put("PGM_NM_KR", test_list.get(i).get("PGM_NM"));
			               item.put("EPI_SYNOP_KR", test_list.get(i).get("EPI_SYNOP"));
			                item.put("broadDt", test_list.get(i).get("BROAD_DT"));
			                item.put("PGM_EPI", "PGM");
			                
			    		test_list_handler.add(item);		    	                
			            // Sends one message per row, so rows appear one by one instead of after
			            // the whole page is translated.
			            Message message = new Message();
			            message.obj = test_list_handler;
			            mHandler.sendMessage(message);		            
			        }  					
					
					if(program_loadfinished && clip_loadstarted==false){
						listviewPage = 0;
						clip_loadstarted=true;
					}
				}catch(Exception e){					 
					System.out.println("ee2t42t24tee"+e);		
				}					
				}else{
					
					test_list = mDataManager2.getProgramCliplist_test(keyword2, listviewPage++);				
					try{
						if(test_list.size()==0) clip_loadfinished=true;
						for(int i=0;test_list.size()>i;i++){
							HashMap<String,String> item = new HashMap<String,String>();
							// Title, program and episode are concatenated and searched for the
							// keyword; a null part becomes "null". For example, keyword "abc"
							// keeps a clip titled "xabcx" and skips one with no match.
							String tt = test_list.get(i).get("title")+ test_list.get(i).get("program")+ test_list.get(i).get("episode");
							
							if(tt.indexOf(keyword2)<0) continue;
							ArrayList<HashMap<String, String>> test_list_handler = new ArrayList<HashMap<String, String>>();
			                
			                String temp_title = Translator.translator(test_list.get(i).get("title"), Common.lang_from,
			            			Common.lang_to);			                
			                item.put("PGM_NM", temp_title);
			                item.put("NEW_IMG_URL", test_list.get(i).get("thumbnail"));
			                item.put("EPI_SYNOP", test_list.get(i).get("program"));		                
			                item.put("RUNTIME_SEC", test_list.get(i).get("runtime"));
			                item.put("DRM_VOD_FILE_CD", test_list.get(i).get("clipCode"));
			                item.put("PGM_CD", test_list.get(i).get("programCode"));
			                item.put("broadDt",test_list.get(i).get("broadDt"));
			                item.put("PGM_NM_KR", test_list.get(i).get("title"));
			                item.put("EPI_SYNOP_KR", test_list.get(i).get("program"));
			                item.put("PGM_EPI", "EPI");
			    		test_list_handler.add(item);		    	                
			            Message message = new Message();
			            message.obj = test_list_handler;
			            mHandler.sendMessage(message);		            
			        }  
				}catch(Exception e){					 
					System.out.println("ee4g312334ee"+e);		
				}					
				}
				
	            // Runs after either phase whatever happened above: it unlocks scrolling and sends
	            // the null message that hides the footer.
	            scroll_lock=false;
				Message message = new Message();
	            message.obj = null;
	            mHandler.sendMessage(message);
			}
		});
		mLoadThread.start();
	}
}
