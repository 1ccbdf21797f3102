package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.ralromex.air.activity.SPHomeActivity;
import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.core.SPSettings;
import com.ralromex.air.core.SmartPlatform;
import com.ralromex.air.internal.dialog.SPVideoListDialog;
import com.ralromex.air.internal.dialog.SPVideoListSearchDialog;

/**
 * Tving AIR SDK Test Activity
 * 
 */
public class TvingAirSampleActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private Button btnHome = null;
	private Button btnRecomm = null;
	private Button btnRecommVideo = null;
	private Button btnRecommWebview = null;
	private Button btnEpisodeList = null;
	private Button btnClipList = null;
	private Button btnProgramSearchList = null;
	private Button btnSearchList = null;
	private Button btnHTML5Video = null;
	private Button test = null;
	/**
	 * Kept as an Activity so the SDK dialogs below receive an Activity context.
	 */
	private Activity mContext = null;

	/**
	 * Activity가 최초로 Create 되었을 때 호출된다.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main); // Main View 설정.

		mContext = this;

		btnHome = (Button)findViewById(R.id.btnHome);
		btnRecomm = (Button)findViewById(R.id.btnRecomm);
		btnRecommVideo = (Button)findViewById(R.id.btnRecommVideo);
		btnRecommWebview = (Button)findViewById(R.id.btnRecommWebview);
		btnEpisodeList = (Button)findViewById(R.id.btnEpisodeList);
		btnClipList = (Button)findViewById(R.id.btnClipList);
		btnProgramSearchList = (Button)findViewById(R.id.btnProgramSearchList);
		btnSearchList = (Button)findViewById(R.id.btnSearchList);
		btnHTML5Video = (Button)findViewById(R.id.btnHTML5Video);
		test = (Button)findViewById(R.id.test);
		Spinner spin = (Spinner)findViewById(R.id.spinner1);
		

		// 각각의 버튼에 리스너 등록
		btnHome.setOnClickListener(this);
		btnRecomm.setOnClickListener(this);
		btnRecommVideo.setOnClickListener(this);
		btnRecommWebview.setOnClickListener(this);
		btnEpisodeList.setOnClickListener(this);
		btnClipList.setOnClickListener(this);
		btnProgramSearchList.setOnClickListener(this);
		btnSearchList.setOnClickListener(this);
		btnHTML5Video.setOnClickListener(this);
		test.setOnClickListener(this);
		spin.setOnItemSelectedListener(this);
		
        // The spinner lists Common.langs itself. The position passed to onItemSelected therefore
        // indexes the same array.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Common.langs);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(aa);

		// SDK 초기화.
		SmartPlatform.get().initialize(this, new SPSettings("YOUR_AIR_APP_KEY",
									// Air SDK를 초기화한다.
									"com.ralromex.air.android.kpopair", // 패키지명을 명시한다.
									"tving Air Android Sample", // 앱 이름으로 임의로 설정한다.
									"facebookAppID", // 임의입력.
									"http://air.ralromex.com", // 고정.
									"facebookAppSecret", // 임의입력.
									"twitterConsumerKey", // 임의입력.
									"http://air.ralromex.com", // 고정.
									"twitterConsumerSecret")); // 임의입력.
	}

	/**
	 * Sets the translation target language read by TransCacher.decode(). Cached translations are
	 * kept apart by language pair, so a change is translated anew.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		Common.lang_to = Common.langs[position];
	}

	/**
	 * Falls back to the first language so lang_to always holds one of Common.langs.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		Common.lang_to = Common.langs[0];
	}
	
	/**
	 * Each button opens one SDK screen. The dialog cases need SmartPlatform to have been
	 * initialized in onCreate.
	 */
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnHome : // Home View 출력
			Intent intent = new Intent(this, SPHomeActivity.class);
			startActivity(intent);
			break;
		case R.id.btnRecomm : // Recommend View 출력
			Intent intent2 = new Intent(this, RecommendActivity.class);
			startActivity(intent2);
			break;
		case R.id.btnRecommVideo :	// RecommendVideo View 출력.
			Intent intent3 = new Intent(this, RecommendVideoActivity.class);
			startActivity(intent3);
			break;
		case R.id.btnRecommWebview : // RecommVideo WebView 출력
			Intent intent4 = new Intent(this, WebViewHTML5VideoActivity.class);
			startActivity(intent4);
			break;
		case R.id.btnEpisodeList : // 전회차 Dialog 출력
			SPVideoListDialog epDialog = new SPVideoListDialog(mContext, "P22194", 0);	// EpisodeType로 화면 호출
			epDialog.show();
			break;
		case R.id.btnClipList : // 클립 Dialog 출력
			SPVideoListDialog cpDialog = new SPVideoListDialog(mContext, "P22194", 1);	// ClipType로 화면 호출
			cpDialog.show();
			break;
		case R.id.btnProgramSearchList : // 프로그램 검색결과 View 출력
			SmartPlatform.get().showProgramClipDialogSearch(mContext, "코미디", true);	//임의 검색어 등록
			break;
		case R.id.btnSearchList : // 프로그램 검색결과 Dialog 출력
			SPVideoListSearchDialog searchDialog = new SPVideoListSearchDialog(mContext, "코미디 빅리그");	//임의 검색어 등록
			searchDialog.show();
			break;
		case R.id.btnHTML5Video : // GridTest Activity 호출
			Intent intent5 = new Intent(this, GridTestActivity.class);
			startActivity(intent5);
			break;
		case R.id.test : // test Activity 호출
			Intent intent6 = new Intent(this, test.class);
			startActivity(intent6);
			break;
		}
	}

	/**
	 * Pairs with initialize() in onCreate. SmartPlatform calls after this point would run on a
	 * finished platform.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SmartPlatform.get().finish();
	}
}
