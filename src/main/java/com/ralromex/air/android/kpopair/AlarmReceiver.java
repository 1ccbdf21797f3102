/*
 * On each broadcast, copies the push, connection and language settings from the local database
 * into Common, then, for every program row saved in PROGRAM_TABLE, fetches episode data through
 * DataManager2 and compares the first episode's broadDt with the stored one. When they differ and
 * no row with that program code and broadDt exists yet, the episode is stored with a translated
 * title and synopsis snippet. If push is on, a sound plays and notification 1 is posted. Each
 * database use opens and closes its own QueryDataLite, and a failure while handling one program is
 * printed before the loop moves on.
 */
package com.ralromex.air.android.kpopair;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.common.QueryDataLite;
import com.ralromex.air.android.kpopair.gridtest.DataManager2;
import com.ralromex.air.android.kpopair.translator.Translator;

import java.util.ArrayList;
import java.util.HashMap;

public class AlarmReceiver extends BroadcastReceiver {
	private static final String TAG_LOG = "AlarmReceiver";  
	/**
	 * Static, so the player is built on the first push and reused by later broadcasts in the same
	 * process.
	 */
	private static MySoundPlay mplay = null;  
	DataManager2 mDataManager2;
	@Override
	public void onReceive(Context context, Intent intent) {
		mDataManager2 = DataManager2.get();
		pushing(context);
		
	}
	/**
	 * Loads settings into Common. Then, for each stored program, compares its stored broadDt with
	 * the first fetched episode's. A new broadDt not already stored is inserted and, while push is
	 * on, announced with a sound and a notification.
	 */
	public void pushing(Context context)
	{
		
		QueryDataLite dbl2 = new QueryDataLite(context);
		HashMap setting_hm = dbl2.executeRawQuerySetting();

		// Only the exact value "N" turns push off; any other string turns it on, and a missing key
		// throws NullPointerException from the equals call.
		if(((String)setting_hm.get("push")).equals("N"))
		{
			Common.push=false;
		}
		else{
			Common.push=true;
		}
		if(((String)setting_hm.get("connection")).equals("N"))
		{
			Common.use3g =false;
		}
		else{
			Common.use3g =true;
		}
		
		// The stored language must parse as an integer and be a valid index into Common.langs;
		// this part of onReceive has no catch, so a bad value ends the broadcast before any
		// program is checked.
		Common.lang_to_i = Integer.parseInt((String) (setting_hm.get("language")));
		Common.lang_to = Common.langs[Common.lang_to_i];
		dbl2.close();
		// A second connection reads the program list and is closed before the loop, so no
		// connection stays open while episodes are fetched.
		QueryDataLite dbl = new QueryDataLite(context);
		try
		{
			// Any exception from creating the table is ignored, so the query below runs whether or
			// not creation succeeded.
			dbl.createTable("PROGRAM_TABLE");
		}
		catch(Exception e)
		{
		}
		ArrayList<HashMap<String,Object>> savedPrograms = dbl.executeRawQueryParam_PROG_Check("PROGRAM_TABLE");
		dbl.close();
		for ( int i=0; savedPrograms.size()>i;i++)
		{
				// Only the _id, programCode and broadDt of each stored row are read; _id is used
				// only in log output.
				int _id = (Integer) savedPrograms.get(i).get("_id");
				
				String programCode_1=(String)savedPrograms.get(i).get("programCode");
				String broadDt_1=(String)savedPrograms.get(i).get("broadDt");
				
				Log.i(""+broadDt_1+"broadDt_1 programCode_1"+programCode_1,""+broadDt_1+"/"+programCode_1);
				
				
				// Only the first entry of the returned list is examined below; an empty list skips
				// the program without any change.
				ArrayList<HashMap<String,String>> episodes = mDataManager2.getEpisodeCheck(programCode_1);
					
				try {
					// Stays "" when the first episode has no broadDt, and "" still counts as
					// different from a non-empty stored value.
					String broadDt="";
					if (episodes.size()>0)
					{

						try {
							if (episodes.get(0).get("broadDt")!=null)
							{
								broadDt = episodes.get(0).get("broadDt");
							}
						} catch ( Exception e)
						{}
						
						String synop="";
						try {
							synop = episodes.get(0).get("synop");
						} catch ( Exception e)
						{}
						String title = "";
	
						try {
							title = episodes.get(0).get("title");
						} catch ( Exception e)
						{}
						String programCode = episodes.get(0).get("programCode");
	
						
						Log.i(""+broadDt+"broadDt programCode"+programCode,""+broadDt+"/"+programCode);
						
						// Example: stored "A" and fetched "B" differ, so the program goes on to
						// the duplicate check; stored "B" and fetched "B" only log.
						if (!broadDt_1.equals(broadDt))	{
							// Both flags go into the same map that insertRecord receives below.
							episodes.get(0).put("isNew", "Y");
							episodes.get(0).put("pushYN", "Y");
							Log.i(""+broadDt+"ttttttttttttttttttttttttttttttttttttt"+_id,""+broadDt_1+"/"+synop);
								
							//////////////////DB CHECK SHOULD ... DB INSERT//////////////////////////
							QueryDataLite dbl1 = new QueryDataLite(context);
							// Duplicate guard: several stored rows for one program can still hold
							// the old broadDt, but once a row with the new broadDt exists, later
							// rows and later broadcasts neither insert nor notify again.
							ArrayList<HashMap<String,Object>> exist_list = dbl1.executeRawQueryParam_PROG_Check_broadDt("PROGRAM_TABLE",programCode_1,broadDt);
							if (exist_list.size()==0)
							{
								// The full title is translated, but the synopsis is cut to at most
								// 15 characters first: a 40-character synopsis sends its first 15,
								// an 8-character one sends all 8, and Math.min keeps substring in
								// range.
								String title_Tr = Translator.translator(episodes.get(0).get("title"), Common.lang_from, Common.langs[Common.lang_to_i]);
								String synop_Tr = "";
								if (episodes.get(0).get("synop") != null)
								{
									String synopFull = episodes.get(0).get("synop");
									synop_Tr = Translator.translator(synopFull.substring(0, Math.min(15, synopFull.length())), Common.lang_from, Common.langs[Common.lang_to_i]);
								}
								// The stored row therefore holds the translated snippet, or ""
								// when there was no synopsis, not the original text.
								episodes.get(0).put("synop", synop_Tr);
					            
								dbl1.insertRecord("PROGRAM_TABLE",episodes.get(0));
	
								Log.i(""+broadDt+"iiiiiiiiiiiiiiii"+programCode_1+"iiiiii"+broadDt+"iiiii"+_id,""+broadDt_1+"/"+synop);
							
								// The sound and the notification follow the saved push setting.
								if(Common.push)
								{
									if(mplay == null)
									{  
										mplay = new MySoundPlay(context, R.raw.dingdong);  
									}  
									//  플레이 함수 호출  
									mplay.play();  							
									//메시지 알림
									String ns = Context.NOTIFICATION_SERVICE;  
									NotificationManager notifier =  (NotificationManager)context.getSystemService(ns);  
									//아이콘  
									int icon = R.drawable.ic_launcher;   
									//상태바 출력시 잠시 보여주는 글자 
									String tickerText = "New Tving Episode";
									//시간
									long when = System.currentTimeMillis();            
								
									//status bar 클릭시 수행될 activity(Class)에 대해 설정 
									Intent intent = new Intent(context, index.class);            
									// Request code 0 and no flags, so every notification opens
									// index through the same PendingIntent.
									PendingIntent pender = PendingIntent.getActivity(context, 0, intent, 0);            
									String title1 = "New Tving Episode";
									// Notification text is the translated title in brackets
									// followed by the translated snippet, e.g. "[T]S".
									String commentaring = "["+title_Tr+"]"+synop_Tr;           
									Notification notify = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when).setContentTitle(title1).setContentText(commentaring).setContentIntent(pender).build();  
									//제목과 글자...< 설정하기   
									notify.flags = notify.flags | Notification.FLAG_AUTO_CANCEL;  
									notify.vibrate = new long[] {200, 200, 500,300};  
									notify.number += 1;   
									// The fixed id 1 makes each new episode notification replace
									// the previous one instead of adding another.
									notifier.notify(1,notify);            
								}
		
		
							}
							dbl1.close();
						} else
						{
						Log.i(""+broadDt+"xxxxxxxxxxxxxxxxxxxxxxxxxx",""+broadDt_1+"/"+synop);
						}
					}
				} catch(Exception e) {
				
					// Any exception for this program, including from the fetch or the insert, is
					// printed and the loop continues with the next program.
					System.out.println("eee"+e);}	
		}

	}
}
