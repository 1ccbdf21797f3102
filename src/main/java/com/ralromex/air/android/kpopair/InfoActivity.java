/*
 * Shows an information page with four fixed English texts, then replaces each one with its
 * translation into Common.lang_to. onCreate fills the texts, creates mHandler1 and only then
 * starts loadData. The background thread in loadData calls Translator.translator once per text and
 * posts each result to mHandler1 as a map holding a target number and the translated string.
 * handleMessage writes the string into the matching TextView. A banner ad is added below the
 * texts, and back presses go to the parent TabForm3.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.translator.Translator;

import java.util.HashMap;

public class InfoActivity extends Activity {

	Handler mHandler1;
	Thread mLoadThread;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infopage);
		TextView tv0 = (TextView)findViewById(R.id.textView0);
		tv0.setText("KPOP-AIR provides a high quality kpop Video for Global Fan's of kpop stars. KPOP-AIR provides kpop video Clips, and Dramas, music video.  ");
		TextView tv2 = (TextView)findViewById(R.id.textView2);
		tv2.setText("1. By providing information in more than 60 languages, you can search and watch the videos.");
		TextView tv3 = (TextView)findViewById(R.id.textView3);
		tv3.setText("2. By your own language, you can search from Korean's Hangul. This will help you reach to Korean's latest and local contents.");
		TextView tv4 = (TextView)findViewById(R.id.textView4);
		tv4.setText("3. In realtime, you can get the latest episode of your favorite programs by  PUSH-function. ");

		// Replaces the English texts with the translations delivered by loadData()
		mHandler1 = new Handler(){

			// Runs on the thread that created the handler, which is the UI thread here. Android
			// views may only be changed on that thread.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				HashMap<String, Object> hm = (HashMap<String, Object>)msg.obj;
				if(hm!=null){
					// The map must hold an Integer under wordname, or this unboxing throws outside
					// any try.
					int i = (Integer)hm.get("wordname");
					String word = (String)hm.get("transedword");


					// Number 1 targets textView0, and 2 to 4 target textView2 to textView4. Any
					// other number matches no case and the message is dropped.
					switch(i)
					{

					case 1:
						try{
							TextView tv0 = (TextView)findViewById(R.id.textView0);
							tv0.setText(word);

						}catch(Exception e){

						}
						break;


					case 2:
						try{
							TextView tv2 = (TextView)findViewById(R.id.textView2);
							tv2.setText(word);

						}catch(Exception e){

						}
						break;


					case 3:
						try{
							TextView tv3 = (TextView)findViewById(R.id.textView3);
							tv3.setText(word);

						}catch(Exception e){

						}
						break;


					case 4:
						try{
							TextView tv4 = (TextView)findViewById(R.id.textView4);
							tv4.setText(word);

						}catch(Exception e){

						}
						break;



					}
				}


			}

		};

		// Must come after mHandler1 is assigned, because the load thread sends to it.
		loadData();

		//////// Google ADS ////////////////////////////////////////
		LinearLayout layout = (LinearLayout)findViewById(R.id.adsView);
		// Create the adView
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		// Add the adView to it
		layout.addView(adView);
		adView.loadAd(new AdRequest());

	}



	private void loadData(){
		// Each Translator.translator call returns only with its result, so the calls run here off
		// the UI thread. They run one after another, and each text changes as soon as its own
		// result is posted.
		mLoadThread = new Thread(new Runnable(){
			@Override
			public void run() {
				// One variable holds each text's translation in turn. Its value is copied into the map
				// before the next call overwrites it.
				String translation = "";

				HashMap<String, Object> hm = new HashMap<String, Object>();
				// Each text gets its own HashMap and Message. A sent Message is read later on the
				// UI thread, so reusing one object would change data that is already queued.
				Message msg_1 = new Message();





				hm.put("wordname", 2);
				translation = Translator.translator("1. By providing information in more than 60 languages, you can search and watch the videos.", "en", Common.lang_to);

				hm.put("transedword", translation);
				msg_1.obj = hm;
				mHandler1.sendMessage(msg_1);




				HashMap<String, Object> hm1 = new HashMap<String, Object>();
				Message msg_11 = new Message();


				hm1.put("wordname", 3);
				translation = Translator.translator("2. By your own language, you can search from Korean's Hangul. This will help you reach to Korean's latest and local contents. ", "en", Common.lang_to);

				hm1.put("transedword", translation);
				msg_11.obj = hm1;
				mHandler1.sendMessage(msg_11);






				HashMap<String, Object> hm2 = new HashMap<String, Object>();
				Message msg_12 = new Message();



				hm2.put("wordname", 4);
				translation = Translator.translator("3. In realtime, you can get the latest episode of your favorite programs by  PUSH-function.", "en", Common.lang_to);

				hm2.put("transedword", translation);
				msg_12.obj = hm2;
				mHandler1.sendMessage(msg_12);



				HashMap<String, Object> hm3 = new HashMap<String, Object>();
				Message msg_13 = new Message();

				hm3.put("wordname", 1);
				// The intro text is translated last, so the three numbered points change before
				// the heading paragraph does.
				translation = Translator.translator("KPOP-AIR provides a high quality kpop Video for Global Fan's of kpop stars. KPOP-AIR provides kpop video Clips, and Dramas, music video. ", "en", Common.lang_to);

				hm3.put("transedword", translation);
				msg_13.obj = hm3;
				mHandler1.sendMessage(msg_13);


			}

		}
		);
		mLoadThread.start();
	}


	/**
	 * Back is passed to the parent TabForm3 instead of finishing this activity.
	 */
	@Override
	public void onBackPressed() {
		((TabForm3) getParent()).back();
	}
}
