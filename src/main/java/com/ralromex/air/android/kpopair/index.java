/*
 * Runs the app's root screen: an ActivityGroup that shows a splash and, half a second later, reads
 * or seeds the local settings database. It then builds a TabHost of child form activities with a
 * language spinner header, a search layer and a popup whose texts are translated in the
 * background. Child forms are registered through the child* methods. The p* navigation methods
 * clear every registered form's stack, pass through a hidden blank tab, then show a named view on
 * the target form. Settings live in the Common statics and are saved through QueryDataLite, and a
 * language change rebuilds the whole UI through setIndex.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.android.kpopair.common.QueryDataLite;
import com.ralromex.air.android.kpopair.translator.Translator;
import com.ralromex.air.core.SPSettings;
import com.ralromex.air.core.SmartPlatform;

import java.util.HashMap;

/**
 * Hosts the tab forms as embedded activities, which is why setIndex passes getLocalActivityManager
 * to the TabHost; the OnTouchListener it implements consumes nothing.
 */
public class index extends ActivityGroup implements View.OnTouchListener{

	LinearLayout lin;
	
	ListView list;
	LinearLayout searchLayer;
	
	/**
	 * The form references stay null until the matching child* method is called, so cleanAll checks
	 * each one, while the p* methods use them directly and need the form already registered.
	 */
	MainForm mainform;
	TabForm1 tabform1;
	TabForm2 tabform2;
	TabForm3 tabform3;
	TabForm4 tabform4;
	
	/**
	 * Null until setIndex first runs; later runs clear the tabs of this host before building new
	 * ones.
	 */
	TabHost tabHost = null;
    TabHost.TabSpec tabSpec1, mainTab1;
	Spinner spin;
	AlarmManager am;

	/**
	 * Background thread that fetches the popup translations; it reports only through mHandler1.
	 */
	Thread mLoadThread;
	/**
	 * Created in setLayer on the thread running it and read by the loader thread, so it must be
	 * assigned before loadPopupData starts, as setLayer does.
	 */
	Handler mHandler1;
	GrayLayer popup_layer;
	Spinner _spinner;
	/**
	 * Kept so the anonymous popup layer can pass this activity as the context for its ad view.
	 */
	Activity _this;
	
	/* Main UI */
	LinearLayout splash_layout;
	FrameLayout c;

	/**
	 * Set by init when the settings table had to be created, meaning a first run; setIndex then
	 * opens the language spinner once and clears the flag.
	 */
	boolean firstyn = false;
	
	public void childMainForm(MainForm _mainform){
		mainform= _mainform;
	}
	public void childTabForm1(TabForm1 _tabform){
		tabform1= _tabform;
	}
	public void childTabForm2(TabForm2 _tabform){
		tabform2= _tabform;
	}
	public void childTabForm3(TabForm3 _tabform){
		tabform3= _tabform;
	}
	public void childTabForm4(TabForm4 _tabform){
		tabform4= _tabform;
	}
	/**
	 * The stored spinner is the one spinPerformClick opens; it is separate from the spin field set
	 * in setIndex.
	 */
	public void childheaderArea(Spinner headerSpinner){
		_spinner = headerSpinner;
	}
	public void spinPerformClick(){
		_spinner.performClick();
	}
	/**
	 * Asks each registered form to clear its own stack and skips forms never registered, then only
	 * requests a garbage collection.
	 */
	public void cleanAll(){
		if(mainform!=null)
			mainform.cleanStack();
		if(tabform1!=null)
			tabform1.cleanStack();
		if(tabform2!=null)
			tabform2.cleanStack();
		if(tabform3!=null)
			tabform3.cleanStack();
		if(tabform4!=null)
			tabform4.cleanStack();
		
		System.gc();
	}
	
	/**
	 * Passing through hidden tab 5 makes the final setCurrentTab(0) a real tab change even when
	 * tab 0 was already current; the view name chosen on the form decides what it shows.
	 */
	public void pHome() {
		cleanAll();
		this.tabHost.setCurrentTab(5);
		mainform.setContentView("홈화면");
		this.tabHost.setCurrentTab(0);
		System.gc();
	}

	
	
	public void pSetting(){
		cleanAll();
		this.tabHost.setCurrentTab(5);
		tabform4.setContentView("세팅화면");
		this.tabHost.setCurrentTab(4);
		System.gc();
	}
	/**
	 * Unlike pHome this does not pass through tab 5, so if tab 0 is already current the tab itself
	 * does not change, only the form's content.
	 */
	public void pMainForm(){
		cleanAll();
		mainform.setContentView("홈화면");
		this.tabHost.setCurrentTab(0);
		System.gc();
	}
	/**
	 * Selecting tab 1 first, then tab 5, then tab 1 again gives a real switch onto tab 1 whichever
	 * tab was open before.
	 */
	public void pStarList(){
		cleanAll();
		this.tabHost.setCurrentTab(1);
		this.tabHost.setCurrentTab(5);
		tabform1.setContentView("차일드스타리스트");
		this.tabHost.setCurrentTab(1);
		System.gc();
	}
	
	/**
	 * The keyword is handed on to the form together with the view name; this method does not check
	 * it.
	 */
	public void pStarDetail(String keyword){
		cleanAll();
		this.tabHost.setCurrentTab(1);
		this.tabHost.setCurrentTab(5);
		tabform1.setContentView("차일드스타디테일", keyword);
		this.tabHost.setCurrentTab(1);
		System.gc();
	}
	
	/**
	 * The three program list variants below differ only in the view name passed to mainform.
	 */
	public void pProgramList() {
		cleanAll();
		this.tabHost.setCurrentTab(0);
		this.tabHost.setCurrentTab(5);
		mainform.setContentView("차일드프로그램리스트");
		this.tabHost.setCurrentTab(0);
		System.gc();
	}
	
	public void pProgramBNList() {
		cleanAll();
		this.tabHost.setCurrentTab(0);
		this.tabHost.setCurrentTab(5);
		mainform.setContentView("차일드프로그램리스트배너");
		this.tabHost.setCurrentTab(0);
		System.gc();
	}
	
	public void pProgramFRList() {
		cleanAll();
		this.tabHost.setCurrentTab(0);
		this.tabHost.setCurrentTab(5);
		mainform.setContentView("차일드프로그램리스트무료");
		this.tabHost.setCurrentTab(0);
		System.gc();
	}
	
	public void pProgramDetail(String keyword) {
		cleanAll();
		this.tabHost.setCurrentTab(0);
		this.tabHost.setCurrentTab(5);
		mainform.setContentView("차일드프로그램디테일", keyword);
		this.tabHost.setCurrentTab(0);
		System.gc();
	}
	
	/**
	 * Uses tab 2's form, tabform2; the click listener on tab 2 ends up here.
	 */
	public void pMyTving() {
		cleanAll();
		this.tabHost.setCurrentTab(2);
		this.tabHost.setCurrentTab(5);
		tabform2.setContentView("마이티빙");
		this.tabHost.setCurrentTab(2);
		System.gc();
	}
	
	/**
	 * Message and button labels come from the Common.menu row for the current language index,
	 * entries 25, 13 and 14; only the positive button finishes the activity.
	 */
	public void finishDialog() {
		System.gc();
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setMessage(Common.menu[Common.lang_to_i][25]);
		

		d.setPositiveButton(Common.menu[Common.lang_to_i][13], new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		
		d.setNegativeButton(Common.menu[Common.lang_to_i][14], new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		
		d.show();
		
	}
	
	/**
	 * Returns true when Wi-Fi is connected, or when mobile data is connected and Common.use3g
	 * allows it; for example Wi-Fi off, mobile on and use3g false gives false and shows the alert.
	 */
	public boolean connectByWifi3g() {
		boolean returnbool=true;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		boolean isMobileConn=false;
		// A failure reading the mobile state is logged and counted as not connected, so Wi-Fi
		// alone then decides.
		try{
			isMobileConn=ni.isConnected();	
		}catch(Exception e){
			Log.e("isMobileConn false","err 2342352385293");
		}
		
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isWifiConn = wifi.isConnected();
	
		if(isWifiConn==true || (Common.use3g==true && isMobileConn==true)){
			
		}else{
			returnbool=false;
			new AlertDialog.Builder(this).setTitle("Need 3/4G Connection Setting")
			.setMessage("Need 3/4G Connection Setting.")
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).show();
		}
		
		return returnbool;
	}
	
	/**
	 * Unlike connectByWifi3g this ignores Common.use3g: any connected mobile or Wi-Fi network
	 * gives true, and false also shows an alert whose button only closes it.
	 */
	public boolean isConnected() {
		boolean returnbool=true;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A device without a mobile radio has no mobile network info: only Wi-Fi counts there.
		boolean isMobileConn = ni != null && ni.isConnected();
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isWifiConn = wifi.isConnected();
		
		if(isWifiConn==true || isMobileConn==true){
			
		}else{
			returnbool=false;
			new AlertDialog.Builder(this).setTitle("Connection Error")
			.setMessage("Connection Error.")
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).show();
		}
		
		return returnbool;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The splash layout shows until the delayed message below replaces it with the tab UI.
		super.onCreate(savedInstanceState);
		_this = this;
		setContentView(R.layout.splash);
		FrameLayout layout = (FrameLayout)findViewById(R.id.c);
		
		// The Handler is bound to the main thread here, so init and the UI it builds run there 500
		// ms after creation.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg){ 
				
				init();
			}
		};
		handler.sendEmptyMessageDelayed(0, 500);
		
		/* 와이파이 walled */
		DisplayWifiState();
         
        /*수신 인터페이스 객체에 액션(와이파이 상태변경 이벤트)등록*/
		registerReceiver(myWifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
   
	}
	
	/**
	 * Clears the shared Common.toastn counter each time the activity comes back to the front, as
	 * the Wi-Fi receiver also does.
	 */
	protected void onResume()
	{
		super.onResume();
		Common.toastn=0;
	}
	
	@Override
	protected void onDestroy()
	{
		Toast.makeText(getApplicationContext(), "EXIT", 9000).show();
		// Pairs with the registerReceiver call in onCreate; the receiver must be unregistered
		// before the activity is gone.
		unregisterReceiver(myWifiReceiver);
		super.onDestroy();
	}
	
	/**
	 * Fires on every connectivity change but reacts only to events for Wi-Fi networks, re-checking
	 * signal strength and resetting Common.toastn.
	 */
	private BroadcastReceiver myWifiReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			int networkType = networkInfo.getType();
			
			if(networkType == ConnectivityManager.TYPE_WIFI)
			{	
				DisplayWifiState();
				Common.toastn = 0;
			}
		}
	};

	/**
	 * Shows the weak-signal toast, entry 26 of the current language's menu row, only when Wi-Fi is
	 * connected and RSSI is below -70 dBm: -75 shows it, -60 does not.
	 */
	public void DisplayWifiState(){
		/*네트워크 정보를 관리하는 서비스에 접근*/
		ConnectivityManager myConnManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);		
		NetworkInfo myNetworkInfo = myConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		WifiManager myWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
		if(myNetworkInfo.isConnected())
		{
			// weak Wi-Fi signal
			if(myWifiInfo.getRssi() < -70)
				Toast.makeText(getApplicationContext(), Common.menu[Common.lang_to_i][26] , 10).show();
		}
	}
	
	/**
	 * Translates five popup texts one by one on a background thread and posts each result to
	 * mHandler1 as a map with a numeric wordname and the text.
	 */
	private void loadPopupData(){
			
		mLoadThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				String translation ;
				HashMap hm = new HashMap();
				Message msg_1 = new Message();
				// The handler maps wordname 1 to textView0, 2 to 4 to textView2 to textView4 and 5
				// to the start button, so the send order 2, 3, 4, 1, 5 does not change where a
				// text ends up.
				hm.put("wordname", 2);
				translation = Translator.translator("Enjoy the  free contents supported by  CJ Tving.", "en", Common.lang_to);
				hm.put("transedword",translation);
				msg_1.obj = hm;
				mHandler1.sendMessage(msg_1);

				HashMap hm1 = new HashMap();
				Message msg_11 = new Message();
				hm1.put("wordname", 3);
				translation = Translator.translator("Future,after the company's content contract is completed, full-contents will be added to  KPOPAIR.", "en", Common.lang_to);
				hm1.put("transedword",translation);
				msg_11.obj = hm1;
				mHandler1.sendMessage(msg_11);
				
				HashMap hm2 = new HashMap();
				Message msg_12 = new Message();
				hm2.put("wordname", 4);
				translation = Translator.translator("We will let you know about the better services. Thanks. ", "en", Common.lang_to);
				hm2.put("transedword",translation);
				msg_12.obj = hm2;
				mHandler1.sendMessage(msg_12);
				
				HashMap hm3 = new HashMap();
				Message msg_13 = new Message();
				hm3.put("wordname", 1);
				translation = Translator.translator("By your local language, KPOPAIR provides kpop star's high quality video services.", "en", Common.lang_to);
				hm3.put("transedword",translation);
				msg_13.obj = hm3;
				mHandler1.sendMessage(msg_13);

				HashMap hm4 = new HashMap();
				Message msg_14 = new Message();
				hm4.put("wordname", 5);
				// The button label is the only text translated from Common.lang_from rather than
				// from English.
				translation = Translator.translator("시작하기", Common.lang_from, Common.lang_to);
				hm4.put("transedword",translation);
				msg_14.obj = hm4;
				mHandler1.sendMessage(msg_14);
			}
		});
		mLoadThread.start();
	}
	
	public void init(){
		
		// The platform SDK must be initialized before its settings accept the extra key registered
		// below.
		SmartPlatform.get()
		.initialize(
			this,
			new SPSettings(
				"YOUR_SMARTPLATFORM_APP_KEY",
				"com.ralromex.air.android.kpopair",
				"tving Air Android Sample"
			)
		);
		
		SmartPlatform.get().getSettings()
		.addKey("FB", "YOUR_FACEBOOK_APP_ID", "http://air.ralromex.com", "YOUR_FACEBOOK_APP_SECRET");

		QueryDataLite dbl = null;
		try{
		dbl = new QueryDataLite(this);
		// A true result here is treated as a first run: the other two tables are created and
		// seeded with one settings row and default star and program rows.
		firstyn = dbl.createTable("SETTING_TABLE");
		if(firstyn==true){
			dbl.createTable("STAR_TABLE");
			dbl.createTable("PROGRAM_TABLE");
			
			HashMap hm = new HashMap();
			hm.put("push", "N");
			// Language "0" selects the first entry of Common.langs until the user picks another.
			hm.put("language", "0");
			hm.put("connection","N");
			dbl.insertRecord("SETTING_TABLE", hm);			
			
			/* default */
			HashMap<String,String> hm2 = new HashMap<String,String>();
			hm2.put("img_url","http://imgmovie.naver.com/mdi/pi/000000062/PM6292_142704_000.jpg");
			hm2.put("name_ja","윤은혜 yoon eunhye 尹恩惠");
			hm2.put("name_en","ユン・ウネ");
			hm2.put("name_ko","윤은혜");
			hm2.put("starYN", "N");
			hm2.put("profile","윤은혜 ( 1984 년 10 월 3 일생) 한국 여배우, 가수, 모델1999 년 한국의 인기 아이돌 그룹 baby vox의 멤버가되어 데뷔. 현재는 배우로 활동을하고있다. thehousecompany entertainment 소속");
			dbl.insertRecord("STAR_TABLE", hm2);
			
			/* default2 */
			HashMap hm3 = new HashMap<String,String>();
			hm3.put("img_url","http://imgmovie.naver.com/mdi/pi/000000318/PM31893_150642_000.jpg");
			hm3.put("name_ja","김태희 kim taehee 金泰希");
			hm3.put("name_en","キム・テヒ");
			hm3.put("name_ko","김태희");
			hm3.put("starYN", "N");
			hm3.put("profile","김태희 한국 여배우 2000 년 방송 cm로 연예계에 데뷔. 1980 년 3 월 29 일생 162cm/45kg o 형 루아 엔터테인먼트 소속");
			dbl.insertRecord("STAR_TABLE", hm3);
		
			/* default3 */
			HashMap hm4 = new HashMap<String,String>();
			hm4.put("DRM_VOD_FILE_CD","00616954.DM4.40");
			hm4.put("drmCode","00616954.DM4.40");
			hm4.put("isNew","Y");
			hm4.put("broadDt", "20121018");
			hm4.put("EPI_SYNOP","Finally, all the heart in the chest of Two Sisters");
			hm4.put("PGM_NM", "Aranjuez Sato ago");
			hm4.put("runtime", "3886");
			hm4.put("programCode","P000074091");
			hm4.put("pushYN","Y");
			hm4.put("EPI_SYNOP_KR","윤희가 이끈 유생들의 권당으로 선준은 풀려나게 되고 윤희는 드디어 정조를 만나 금등지사를 전하는데..! 윤희의 비밀을 알게 된 하인수는 병판에게 그 사실을 전하고..병판은 윤희를 볼모로 반란을 일으킬 계획을 세운다! 한편, 성균관으로 돌아온 선준은 윤희에게 혼인을 약속하기에 이르는데");
			hm4.put("PGM_EPI","PGM");
			hm4.put("PGM_RECOMMEND_URL","http://image.ralromex.com/upload/cms/caip/CAIP0200/P000111602.jpg");
			hm4.put("title", "(Sample)성균관 스캔들");
			hm4.put("thumbnail", "http://image.ralromex.com/upload/cms/caip/CAIP0200/P000111602.jpg");
			hm4.put("RUNTIME_SEC", "3886");
			hm4.put("synop","윤희가 이끈 유생들의 권당으로 선준은 풀려나게 되고 윤희는 드디어 정조를 만나 금등지사를 전하는데..! 윤희의 비밀을 알게 된 하인수는 병판에게 그 사실을 전하고..병판은 윤희를 볼모로 반란을 일으킬 계획을 세운다! 한편, 성균관으로 돌아온 선준은 윤희에게 혼인을 약속하기에 이르는데");
			hm4.put("starYN", "N");
			hm4.put("clipCode", "00616954.DM4.40");
			hm4.put("PGM_NM_KR", "(My kTving Sample)성균관 스캔들");
			hm4.put("PGM_CD", "P000074091");
			dbl.insertRecord("PROGRAM_TABLE", hm4);
			
			
			/* default4 */
			HashMap hm5 = new HashMap<String,String>();
			hm5.put("drmCode","00356799.OM4.10");
			hm5.put("title","(Sample)KPOPAIR에 오신것을 환영합니다!");
			hm5.put("thumbnail","http://image.ralromex.com/upload/cms/caie/CAIE0200/E000485847.jpg");
			hm5.put("isNew","Y");
			hm5.put("broadDt", "20130818");
			hm5.put("synop", "은중은 비자금리스트가 담긴 USB를 들고 주하를 기다리던 도중 명근과 주필의 만남을 목격한다. 은중은 두 사람의 대화를 엿듣던 중 자신의 명근의 친아들이 아니란 사실을 알게된다. 화영은 집으로 돌아오고, 만복과의 법정싸움을 계속하겠다 말한다. 화영은 만복과 대화를 하던 중 만복이 친아들 은중을 찾았음을 직감하는데..");
			hm5.put("clipCode","null");
			hm5.put("runtime","3959");
			hm5.put("programCode","P000111063");
			hm5.put("pushYN","Y");
			dbl.insertRecord("PROGRAM_TABLE", hm5);
		}
		// Any exception in this block is swallowed, which also skips this close; the settings are
		// read again below with a fresh connection either way.
		dbl.close();
		}catch(Exception e){}

		dbl = new QueryDataLite(this);
		HashMap setting_hm = dbl.executeRawQuerySetting();
		// Stored flags are "Y" or "N"; any value other than "N" turns the option on.
		if(setting_hm.get("push").equals("N")){
			Common.push = false;
		}else{
			Common.push = true;
		}
		
		if(setting_hm.get("connection").equals("N")){
			Common.use3g = false;
		}else{
			Common.use3g = true;
		}
		
		// The stored language index selects both the menu row and the language code, so "2" gives
		// lang_to_i 2 and lang_to = Common.langs[2].
		Common.lang_to_i = Integer.parseInt((String) setting_hm.get("language"))  ;
		Common.lang_to = Common.langs[Common.lang_to_i];
		dbl.close();

		try{
			// Only shows an alert when offline; the result is not used, and setIndex builds the UI
			// either way.
			isConnected();
		}catch(Exception e){
			Log.e("isConnected()","err 21314124214");
		}
		setIndex();
		
	}
	
	/**
	 * Starts both flags at "N" and raises each to "Y" only when its Common field is set, then
	 * writes the language index as text to the settings record with key "1".
	 */
	public void updateSetting(){
		QueryDataLite dbl = new QueryDataLite(this);
		HashMap hm = new HashMap();
		hm.put("push", "N");
		hm.put("connection", "N");
		hm.put("language", Common.lang_to_i+"");
		if(Common.push){
			hm.put("push", "Y");
		}
		if(Common.use3g){
			hm.put("connection", "Y");
		}
		
		dbl.updateRecordParam("SETTING_TABLE", hm, "1");
		dbl.close();
		
		// Re-reads the saved settings only to log the stored language.
		dbl = new QueryDataLite(this);
		HashMap setting_hm = dbl.executeRawQuerySetting();
		Log.i("0", "setting_hm"+ setting_hm.get("language"));
		dbl.close();
	}
	/**
	 * Both branches build the same intent and request code 0, which lets cancel match the
	 * PendingIntent that setRepeating registered. When on, the alarm fires at once and then every
	 * 50000 ms of elapsed time, waking the device.
	 */
	public void alarmOnOff(boolean onoff){
		if(onoff){
			Intent intent = new Intent(this, AlarmReceiver.class);
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 50000, sender);
		}else{
			Intent intent = new Intent(this, AlarmReceiver.class);
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
			am.cancel(sender);
		}
	}
	/**
	 * Rebuilds the whole UI: popup layer, tabs, header, language spinner and search layer. It runs
	 * at start-up, from the home button and after each language change, so each call rebuilds from
	 * scratch.
	 */
	public void setIndex(){
		setContentView(R.layout.common);
		
		// The popup first shows the English texts, which the handler replaces as translations
		// arrive; the start button only hides the layer.
		popup_layer = new GrayLayer (this, R.id.popupLayer, R.layout.popup_layer, R.id.popupLayer_bg) {
	    	
	    	@Override
	    	public void setLayerData(View v, HashMap hm){
	    	}
	    	
	    	@Override
	    	public void setLayer(View v){
	    		LinearLayout adsLL = (LinearLayout) v.findViewById(R.id.adsView);
	    		AdView adView = new AdView(_this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	    		adsLL.addView(adView);
	    		adView.loadAd(new AdRequest());
	    		
		    	TextView tv0 = (TextView) v.findViewById(R.id.textView0);
		    	tv0.setText("By your local language, KPOPAIR provides kpop star's high quality video services.");
		    	TextView tv2 = (TextView) v.findViewById(R.id.textView2);
		    	tv2.setText("Enjoy the  free contents supported by  CJ Tving.");
		    	TextView tv3 = (TextView) v.findViewById(R.id.textView3);
		    	tv3.setText("Future,after the company's content contract is completed, full-contents will be added to  KPOPAIR.");
		    	TextView tv4 = (TextView) v.findViewById(R.id.textView4);
		    	tv4.setText("We will let you know about the better services. Thanks.  ");
		 		
		    	Button button1 = (Button) v.findViewById(R.id.button1);
		    	button1.setText("Start");
		    	button1.setOnClickListener(new View.OnClickListener() {
		    		@Override
					public void onClick(View v) {
		    			popup_layer.grayLayerView(false);
					}
				});
		    	
		    	mHandler1 = new Handler() { 
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						
						HashMap hm = (HashMap) msg.obj;
						if(hm!=null){
							
							int i = (Integer) hm.get("wordname");
							String word = (String) hm.get("transedword");
							switch(i){
							case 1:
								try{TextView tv1 = (TextView) v.findViewById(R.id.textView0); tv1.setText(word); }catch(Exception e){}
								break;
							case 2:
								try{TextView tv1 = (TextView) v.findViewById(R.id.textView2); tv1.setText(word); }catch(Exception e){}
								break;
							case 3:
								try{TextView tv1 = (TextView) v.findViewById(R.id.textView3); tv1.setText(word); }catch(Exception e){}
								break;
							case 4:
								try{TextView tv1 = (TextView) v.findViewById(R.id.textView4); tv1.setText(word); }catch(Exception e){}
								break;
							case 5:
								try{Button tv1 = (Button) v.findViewById(R.id.button1); tv1.setText(word); }catch(Exception e){}
								break;
							}
						}
					}
				}; 
		    
				loadPopupData();
				
	    	}
	    	
	    	@Override
			public void onCloseLayer() {
    			
	    	}
		}.newLayer();
		// -1 marks that the next spinner selection comes from setup code and not from the user;
		// the listener replaces it with the chosen index.
		init_yn = -1;
		
		if(tabHost!=null){
			tabHost.clearAllTabs();
		}
	    
	    lin=(LinearLayout) findViewById(R.id.contentBig) ;
		searchLayer = (LinearLayout) findViewById(R.id.searchLayer);
		searchLayer.setOnTouchListener(new View.OnTouchListener() { 
			public boolean onTouch(View v, MotionEvent event) {
				searchLayerView(false);
				return false;
			}
		}); 
		/* 알람 */
		am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmOnOff(Common.push);
	   
		/** TabHost will have Tabs */
	    tabHost = (TabHost)findViewById(R.id.tab_host);
	    
		/** TabHost.TabSpec setup the details of each tabs such as title, view
		 * and content. TabSpecs are referenced by their tags */
	    tabHost.setup(getLocalActivityManager());
	    
	    // Tab order fixes the indexes the p* methods use: MainTabs is 0 and Tab1 to Tab5 are 1 to
	    // 5.
	    mainTab1 = tabHost.newTabSpec("MainTabs");
	    ColorStateList ctorange1 = null;
	    ColorStateList ctorange2 = null;
	    ColorStateList ctorange3 = null;
	    ColorStateList ctorange4 = null;
	    XmlResourceParser xrp1 = getResources().getXml(R.drawable.tab_text_selector1);
	    XmlResourceParser xrp2 = getResources().getXml(R.drawable.tab_text_selector2);
	    XmlResourceParser xrp3 = getResources().getXml(R.drawable.tab_text_selector3);
	    XmlResourceParser xrp4 = getResources().getXml(R.drawable.tab_text_selector4);
	    // If any selector fails to parse, the remaining colour lists stay null and the tab views
	    // get a null text colour.
	    try {
	    	ctorange1 = ColorStateList.createFromXml(getResources(), xrp1);
	    	ctorange2 = ColorStateList.createFromXml(getResources(), xrp2);
	    	ctorange3 = ColorStateList.createFromXml(getResources(), xrp3);
        	ctorange4 = ColorStateList.createFromXml(getResources(), xrp4);
        } catch (Exception e) {
        }
	    mainTab1.setIndicator(createTabView(this, "MainTab", R.drawable.tabicon01, ctorange1));
	    mainTab1.setContent(new Intent(this, MainForm.class));
	    
	    /** Add the tabs  to the TabHost to display. */
	    tabHost.addTab(mainTab1);
		
	    tabSpec1 = tabHost.newTabSpec("Tab1");
		tabSpec1.setIndicator(this.createTabView(this,
				Common.menu[Common.lang_to_i][0], R.drawable.tabicon01, ctorange1));
		tabSpec1.setContent(new Intent(this, TabForm1.class));
		tabHost.addTab(tabSpec1);
		
		
		TabHost.TabSpec tabSpec;
		tabSpec = tabHost.newTabSpec("Tab2");
		tabSpec.setIndicator(this.createTabView(this, Common.menu[Common.lang_to_i][1],R.drawable.tabicon02, ctorange2));
		tabSpec.setContent(new Intent(this, TabForm2.class));
		tabHost.addTab(tabSpec);
		
		tabSpec = tabHost.newTabSpec("Tab3");
		tabSpec.setIndicator(this.createTabView(this,  Common.menu[Common.lang_to_i][2],R.drawable.tabicon03, ctorange3));
		tabSpec.setContent(new Intent(this, TabForm3.class));
		tabHost.addTab(tabSpec);
		
		tabSpec = tabHost.newTabSpec("Tab4");
		tabSpec.setIndicator(this.createTabView(this,  Common.menu[Common.lang_to_i][3] ,R.drawable.tabicon04, ctorange4));
		tabSpec.setContent(new Intent(this, TabForm4.class));
		tabHost.addTab(tabSpec);
		
		tabSpec = tabHost.newTabSpec("Tab5");
		tabSpec.setIndicator(this.createTabView(this,  "_Blank" ,R.drawable.tabicon01, ctorange1));
		// Tab 5 shows a plain view instead of an activity, so passing through it starts no form.
		tabSpec.setContent(R.id.tab_view5);
		tabHost.addTab(tabSpec);
		// Tabs are 0 "MainTabs" (hidden below), 1 to 4 visible, and 5 the hidden blank tab that
		// the p* methods switch through.
		tabHost.getTabWidget().getChildAt(5).setVisibility(View.GONE);
		
		// Tab 1's button switches tab content itself and then calls pStarList, which clears and
		// reloads the star list even when tab 1 was already open.
		tabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					tabHost.setCurrentTab(5);
					cleanAll();
					System.gc();
					tabHost.setCurrentTab(1);
					pStarList();
				}
			});
		
		tabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tabHost.setCurrentTab(2);
					pMyTving();
				}
			});
		
	    tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
	    
	    LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    int i;
	    // Stops before the last child, so hidden tab 5 keeps its default background while tabs 0
	    // to 4 get the gradient.
	    for(i = 0 ; i < tabHost.getTabWidget().getChildCount()-1 ; i ++){
			   tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.gradiant);
			   		LinearLayout childAt = (LinearLayout)tabHost.getTabContentView().getChildAt(i);
	    }
	    	// The header is inflated straight into the TabHost, and its home button rebuilds the
	    	// whole screen through setIndex.
	    	View v = inflater.inflate(R.layout.header, tabHost);
		    spin = (Spinner) v.findViewById(R.id.headerSpinner);
		    Button headerHome = (Button) v.findViewById(R.id.headerHome);
		    headerHome.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setIndex();
				}
			});
		    // Spinner positions are the indexes into Common.langs, so a selected position can be
		    // used directly as Common.lang_to_i.
		    ArrayAdapter<String> aa = new ArrayAdapter<String>(this, R.layout.style_spinner_item, Common.langs);
		    
			// Spinner (drop down elements)
		    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Spinner 할당
		    spin.setAdapter(aa);
		    
			headerArea.setHeader(index.this,  v, index.this);
			spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{	
				@Override
				public void onItemSelected(AdapterView<?> adapterview,View view, int i, long l) {
					
					// This branch runs for a user change after setup. It records the language,
					// rebuilds the whole UI through setIndex in the chosen language, restores the
					// tab that was open, saves the setting and shows the popup. The else branch
					// runs for the first, code-driven selection, which the rebuild fires again,
					// and only records the language, so the popup shown here stays up.
					if(init_yn>=0){
						init_yn = i;
						Common.lang_to = Common.langs[i];
						Common.lang_to_i = i;
						
						// The open tab is read before setIndex clears all tabs, so it can be
						// restored once the rebuilt tabs exist.
						int currenttab = tabHost.getCurrentTab(); 
						tabHost.clearAllTabs();
						cleanAll();
						setIndex();
						tabHost.getTabContentView().getChildAt(0).setVisibility(View.GONE);
						tabHost.setCurrentTab(currenttab);
						tabHost.setup();
						Toast.makeText(index.this,  Common.langs_LETTER[i]+ " MODE"    , 300).show();
						// spin now refers to the spinner of the rebuilt header, and setIndex reset
						// init_yn to -1, so this selection takes the else branch.
						spin.setSelection(i);
						updateSetting();
							
						// The popup is shown again after a user language change so its texts are
						// translated again into the new language.
						popup_layer.grayLayerView(true);
						
					}else{
						Common.lang_to = Common.langs[i];
						Common.lang_to_i = i;
						init_yn = i; 
					}
					
					// Runs after either branch, so each selection ends on the home view in tab 0.
					pHome();
					System.gc();
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> adapterview) {
					
				}
			});
			
			QueryDataLite dbl = new QueryDataLite(this);
			HashMap<String,String> setting_hm = dbl.executeRawQuerySetting();
			Log.i("0", "setting_hm"+ setting_hm.get("language"));
			dbl.close();
			// Selecting the stored language triggers the listener above for the first time after
			// this rebuild.
			spin.setSelection(Integer.parseInt(setting_hm.get("language")));
			
			LinearLayout searchLayer2 = (LinearLayout) findViewById(R.id.searchLayer2);
			SearchLayer sln = new SearchLayer();
			sln.searchLayer(searchLayer2, this);
			searchLayerView(false);
			// On a first run the language drop-down opens at once so the user can choose a
			// language.
			if(firstyn){
				spin.performClick();
				firstyn = false;
			}
			
	}
	
	/**
	 * Builds one tab indicator from R.layout.tab: the label uses the given colour list, a white
	 * shadow offset 2 pixels down and a bold sans typeface.
	 */
	private static View createTabView(final Context context,
			final String text, int tabicon, ColorStateList textColor) {
		final View view = LayoutInflater.from(context).inflate(
				R.layout.tab, null);
		final TextView tv = (TextView) view.findViewById(R.id.tabText);
		tv.setTextColor(textColor);
		final ImageView ic = (ImageView) view.findViewById(R.id.tabImg);
		tv.setText(text);
		tv.setShadowLayer(1, 0, 2, Color.parseColor("#ffffff"));
		tv.setTypeface(Typeface.create("sans", Typeface.BOLD));
		
		ic.setImageResource(tabicon);
		return view;
	}
	
	/**
	 * Showing the search layer also requests the soft keyboard for editText3, and hiding it
	 * dismisses the keyboard.
	 */
	public void searchLayerView(boolean on_off){
		if (on_off){
			searchLayer.setVisibility(View.VISIBLE);
			openKeyboard();
		}else{
			searchLayer.setVisibility(View.GONE);
			closeKeyboard();
		}
	}
	
	/**
	 * Reports whether the layer was open, so a caller can treat the back key as used up; it does
	 * not touch the keyboard.
	 */
	public boolean searchLayerHide(){
		boolean returnbool=false;
		if (searchLayer.getVisibility() == View.VISIBLE){
			searchLayer.setVisibility(View.GONE);
			returnbool=true;
		}
		
		return returnbool;
	}
	
	public void closeKeyboard(){
		EditText mTitle = (EditText) findViewById(R.id.editText3);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
	}
	
	public void openKeyboard(){
		EditText mTitle = (EditText) findViewById(R.id.editText3);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.showSoftInput(mTitle, 0);
	}
	/**
	 * Returning false consumes no touch, so events keep going to other listeners.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Holds -1 until the first spinner selection after each setIndex, then the last chosen
	 * language index.
	 */
	int init_yn;
	
	/**
	 * Back first closes an open search layer; otherwise it returns to the home view and does not
	 * finish the activity.
	 */
	@Override
	public void onBackPressed() {
		if(!searchLayerHide()){
			pHome();
		}
	}
	
	
    /**
     * Sets focusable, clickable and enabled on the group itself and then on every view below it,
     * recursing into nested groups, so a layout holding a nested layout with a button has all
     * three changed.
     */
    public static void changeVGstate(ViewGroup current, boolean enable) {
		current.setFocusable(enable);
		current.setClickable(enable);
		current.setEnabled(enable);
        for (int i=0; i<current.getChildCount(); i++) {
            View v=current.getChildAt(i);
            if (v instanceof ViewGroup) {
                changeVGstate((ViewGroup)v, enable);
            }
            else {
                v.setFocusable(enable);
				v.setClickable(enable);
				v.setEnabled(enable);
            }
        }
    }
    

}
