/*
 * Fetches list data over HTTP GET and turns each JSON reply (XML in one case) into an ArrayList of
 * string maps, one map per item. A single lazily created instance is reached through get(). Every
 * request except the one in getEpisodeCheck first calls getDefaultHeaders, which rebuilds the
 * shared X_CJSP field from the app id and a hashed login id. Each method builds a URL from a page
 * number or key, reads the reply, removes a JSONP wrapper where the URL asks for a callback, then
 * copies named fields into maps. Failures are printed and swallowed, so callers get an empty or
 * partly filled list (or null from searchProgramPicture) instead of an exception.
 */
package com.ralromex.air.android.kpopair.gridtest;

import android.util.Log;

import com.nomadconnection.util.ByteUtils;
import com.nomadconnection.util.EncriptionUtils;
import com.nomadconnection.util.HttpUtils;
import com.ralromex.air.core.SmartPlatform;
import com.ralromex.air.data.SPUser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataManager2 {

	public static final int ERROR_DUPLICATE_EMAIL = -2;
	public static final int ERROR_DUPLICATE_NICKNAME = -1;
	public static final int ERROR_DUPLICATE_PARAMS = -4;
	public static final int ERROR_DUPLICATE_USERID = -5;
	public static final int ERROR_SERVER = -3;

	/**
	 * Created on the first get() call and reused afterwards, so the X_CJSP and debug fields below
	 * are shared by every caller.
	 */
	private static DataManager2 instance;

	/**
	 * Base for the ?i=... query endpoints used by the star, channel, sub-category and program
	 * methods; it is public and not final, so a caller may change the host before fetching.
	 */
	public String serverurl="http://stars.example/kapi/";

	/**
	 * The first call builds the only instance, since the constructor is private; later calls
	 * return that same object.
	 */
	public static DataManager2 get() {
		if (instance == null) {
			instance = new DataManager2();
		}
		return instance;
	}

	private DataManager2() {
	}

	/**
	 * Returns a new map on every call, with X-CJSP inserted first and Accept second; LinkedHashMap
	 * keeps that insertion order for anything that iterates it.
	 */
	public LinkedHashMap getDefaultHeaders() {
		LinkedHashMap headers = getBlankHeaders();

		headers.put("Accept", "application/json");

		return headers;
	}

	/**
	 * Builds the X-CJSP value as appId=<id>, and appends ;userId=<hex> only when a login is
	 * present. The user id is never sent as is: its bytes are MD5-hashed and hex-encoded, and MD5
	 * gives 16 bytes whatever the id's length.
	 */
	private LinkedHashMap getBlankHeaders() {
		LinkedHashMap headers = new LinkedHashMap();

		StringBuilder sb = new StringBuilder();

		SmartPlatform smartPlatform = SmartPlatform.get();
		sb.append("appId=").append(smartPlatform.getSettings().getAppID());

		SPUser userDetail = smartPlatform.getLoginInfo();
		// With no login only the app id part is sent, for example appId=123.
		if (userDetail != null) {
			// getBytes() uses the platform default charset, so an id with non-ASCII characters is
			// hashed as that charset encodes it.
			byte[] rawID = EncriptionUtils.md5(userDetail.getId().getBytes());
			String hexID = ByteUtils.toHexString(rawID);

			sb.append(";userId=").append(hexID);
		}

		// Overwrites the shared field each time headers are built, so it holds the value from the
		// most recent call.
		X_CJSP = sb.toString();

		headers.put("X-CJSP", X_CJSP);
		return headers;
	}

	/**
	 * Gates the Log.i calls in the fetch methods; naverApiStarsImg logs its reply whether or not
	 * this flag is set.
	 */
	boolean debug = false; //true => log!!!!


	/**
	 * Last X-CJSP value built by getBlankHeaders.
	 */
	private String X_CJSP = null;
	
	/**
	 * Fetches one page of short clips for a fixed, percent-encoded keyword, 20 per page. pn is
	 * zero-based, so pn=2 asks for offset 40, count 20. Each map holds i, title, thumbnail and
	 * clipCode.
	 */
	public ArrayList<HashMap<String, String>> getFreeList_test(int pn) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		LinkedHashMap headers = getDefaultHeaders();
		int pageN = 20;

		try {
			// Unlike the callback=? URLs, this reply is parsed as is, with no wrapper characters
			// removed.
			InputStream is = HttpUtils.requestGet("http://air.example/AirApi/api/search/cliplist/%EC%9C%A0%EC%95%84%EC%9D%B8/shortclip/broadDt_desc/"+pageN*pn+"/"+pageN+"/?&out=jsonp"
					, headers, 0);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			// Only the first line is read, so the whole JSON body must arrive on one line; a
			// multi-line body makes the parse below throw, and the method returns an empty list.
			String readLine = br.readLine();
			br.close();
			isr.close();
			is.close();
			// The reply must be a JSON object holding a search array; getJSONArray throws
			// otherwise.
			JSONObject jRoot = new JSONObject(readLine);
			JSONArray jArray = jRoot.getJSONArray("search");
			if(debug)Log.i("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@", jArray.length()+"n");
			int n=jArray.length();
			// getString throws when any of the three keys is missing, and that ends the loop
			// through the catch: maps built for earlier items are still returned and later items
			// are lost.
			for(int i=0;i<n;i++){

				HashMap<String,String> program = new HashMap<String,String>();
				
				JSONObject jItem = new JSONObject(jArray.getString(i));
				String thumbnail = jItem.getString("thumbnail");
				String title = jItem.getString("title");
				String clipCode = jItem.getString("clipCode");

				if(debug)Log.i("thumbnail",thumbnail+"/23/"+title);
				// i is stored as text, for example "0" for the first item of the page, and counts
				// within the page only, not across pages.
				program.put("i", i+"");
				program.put("title", title);
				program.put("thumbnail", thumbnail);
				program.put("clipCode", clipCode);

				arraylist.add(program);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arraylist;
	}
	
	/**
	 * Fetches page pn of stars from serverurl, where the reply is a bare JSON array and not an
	 * object. Each map copies seq, the three names, img_url and profile. As in getFreeList_test, a
	 * missing key ends the rest of the page.
	 */
	public ArrayList<HashMap<String, String>> getStarList_test(int pn) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		LinkedHashMap headers = getDefaultHeaders();

		try {
			InputStream is = HttpUtils.requestGet(String.format(serverurl+"?i=stars&pn="+pn)
					, headers, 0);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String readLine = br.readLine();
			br.close();
			isr.close();
			is.close();
			JSONArray jArray = new JSONArray(readLine);
			if(debug)Log.i("length",jArray.length()+"n");
			int n=jArray.length();
			for(int i=0;i<n;i++){

				HashMap<String,String> program = new HashMap<String,String>();
				
				// Each element is read back as a string and parsed again into its own JSONObject;
				// an element that is not an object throws and ends the loop.
				JSONObject jItem = new JSONObject(jArray.getString(i));
				String seq = jItem.getString("seq");
				String name_en = jItem.getString("name_en");
				String name_ja = jItem.getString("name_ja");
				String name_ko = jItem.getString("name_ko");
				String img_url = jItem.getString("img_url");
				String profile = jItem.getString("profile");

				if(debug)Log.i("name_en",name_en+"/name_ja/"+name_ja);
				program.put("seq", seq);
				program.put("name_en", name_en);
				program.put("name_ko", name_ko);
				program.put("name_ja", name_ja);
				program.put("img_url", img_url);
				program.put("profile", profile);

				// i always equals the current list size here, so add(i, ...) appends; inserting at
				// a larger index would throw IndexOutOfBoundsException.
				arraylist.add(i,program);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arraylist;
	}

	/**
	 * Same parsing as getStarList_test, but pn and a caller-chosen size are passed to the stars3
	 * query unchanged; no offset is computed here.
	 */
	public ArrayList<HashMap<String, String>> getStarList_test_3(int pn, int size) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		LinkedHashMap headers = getDefaultHeaders();

		try {
			InputStream is = HttpUtils.requestGet(String.format(serverurl+"?i=stars3&pn="+pn+"&size="+size)
					, headers, 0);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String readLine = br.readLine();
			br.close();
			isr.close();
			is.close();
			JSONArray jArray = new JSONArray(readLine);
			if(debug)Log.i("length",jArray.length()+"n");
			int n=jArray.length();
			for(int i=0;i<n;i++){

				HashMap<String,String> program = new HashMap<String,String>();

				JSONObject jItem = new JSONObject(jArray.getString(i));
				String seq = jItem.getString("seq");
				String name_en = jItem.getString("name_en");
				String name_ja = jItem.getString("name_ja");
				String name_ko = jItem.getString("name_ko");
				String img_url = jItem.getString("img_url");
				String profile = jItem.getString("profile");

				if(debug)Log.i("name_en",name_en+"/name_ja/"+name_ja);
				program.put("seq", seq);
				program.put("name_en", name_en);
				program.put("name_ko", name_ko);
				program.put("name_ja", name_ja);
				program.put("img_url", img_url);
				program.put("profile", profile);

				arraylist.add(i,program);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return arraylist;
	}
	
	/**
	 * Fetches page pn of channels, and each map holds only CH_NM. A missing CH_NM ends the loop,
	 * and maps already built are kept.
	 */
	public ArrayList<HashMap<String, String>> getChannelList_test(int pn) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		LinkedHashMap headers = getDefaultHeaders();

		try {
			InputStream is = HttpUtils.requestGet(String.format(serverurl+"?i=channel&pn="+pn)
					, headers, 0);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String readLine = br.readLine();
			br.close();
			isr.close();
			is.close();
			JSONArray jArray = new JSONArray(readLine);
			if(debug)Log.i("length",jArray.length()+"n");
			int n=jArray.length();
			for(int i=0;i<n;i++){

				HashMap<String,String> program = new HashMap<String,String>();
				
				JSONObject jItem = new JSONObject(jArray.getString(i));
				String CH_NM = jItem.getString("CH_NM");

				if(debug)Log.i("name_en",CH_NM+"/CH_NM/"+CH_NM);
				program.put("CH_NM", CH_NM);

				arraylist.add(i,program);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arraylist;
	}
	/**
	 * Works like getChannelList_test but for sub-category names, and each map holds only
	 * SUB_CATE_NM.
	 */
	public ArrayList<HashMap<String, String>> getSubCateNmList_test(int pn) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		LinkedHashMap headers = getDefaultHeaders();

		try {
			InputStream is = HttpUtils.requestGet(String.format(serverurl+"?i=subcatenm&pn="+pn)
					, headers, 0);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String readLine = br.readLine();
			br.close();
			isr.close();
			is.close();
			JSONArray jArray = new JSONArray(readLine);
			if(debug)Log.i("length",jArray.length()+"n");
			int n=jArray.length();
			for(int i=0;i<n;i++){

				HashMap<String,String> program = new HashMap<String,String>();
				
				JSONObject jItem = new JSONObject(jArray.getString(i));
				String SUB_CATE_NM = jItem.getString("SUB_CATE_NM");

				if(debug)Log.i("name_en",SUB_CATE_NM+"/SUB_CATE_NM/"+SUB_CATE_NM);
				program.put("SUB_CATE_NM", SUB_CATE_NM);

				arraylist.add(i,program);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arraylist;
	}

	/**
	 * Searches episodes by keyword, 20 per page at offset pn*20 (pn=1 gives offset 20). A null
	 * keyword skips the request and returns an empty list. Each map holds programCode, title,
	 * program and thumbnail, and a missing one ends the loop.
	 */
	public ArrayList<HashMap<String, String>> getSearchList_test(String keyword, int pn) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		if(keyword!=null){
			LinkedHashMap headers = getDefaultHeaders();
			try {
				// URLEncoder turns spaces into '+', and removing every '+' joins the words, so "a
				// b" becomes "ab". A literal '+' typed by the user is encoded as %2B first, so it
				// survives.
				InputStream is = HttpUtils.requestGet("http://air.example/AirApi/api/search/cliplist/"
						+ URLEncoder.encode(keyword, "UTF-8").replace("+", "") + "/episode/roadDt_desc/"
						+ (pn*20) + "/" + 20
						+ "/?callback=?&out=jsonp"
						, headers, 0);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String readLine = br.readLine();
				br.close();
				isr.close();
				is.close();
				if(debug)Log.i("readLine",readLine);

				// Removes two leading characters and one trailing character before parsing. For
				// ?({"search":[]}), which is 16 characters, substring(2, 15) leaves {"search":[]}.
				// A reply shorter than three characters, or a null first line, throws and yields
				// an empty list.
				readLine = readLine.substring(2,readLine.length()-1);

				JSONObject jRoot = new JSONObject(readLine);

				JSONArray jArray = jRoot.getJSONArray("search");
				if(debug)Log.i("length",jArray.length()+"n");
				int n=jArray.length();
				for(int i=0;i<n;i++){

					HashMap<String,String> program = new HashMap<String,String>();

					JSONObject jItem = new JSONObject(jArray.getString(i));
					String programCode = jItem.getString("programCode");
					String title = jItem.getString("title");
					String programName = jItem.getString("program");
					String thumbnail  = jItem.getString("thumbnail");

					program.put("programCode", programCode);
					program.put("title", title);
					program.put("program", programName);
					program.put("thumbnail", thumbnail);

					arraylist.add(i,program);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return arraylist;
	}

	/**
	 * Runs the same search but asks for one item (offset 0, count 1). Whatever the search array
	 * holds is copied, each map with programCode, title and program and no thumbnail.
	 */
	public ArrayList<HashMap<String, String>> getProgramCode(String keyword) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		if(keyword!=null){
			LinkedHashMap headers = getDefaultHeaders();
			try {
				// the encoded keyword holds '%' escapes, so the URL is not used as a format string
				InputStream is = HttpUtils.requestGet("http://air.example/AirApi/api/search/cliplist/"
						+ URLEncoder.encode(keyword, "UTF-8").replace("+", "") + "/episode/roadDt_desc/"
						+ (0) + "/" + 1
						+ "/?callback=?&out=jsonp"
						, headers, 0);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String readLine = br.readLine();
				br.close();
				isr.close();
				is.close();
				if(debug)Log.i("readLine",readLine);

				readLine = readLine.substring(2,readLine.length()-1);

				JSONObject jRoot = new JSONObject(readLine);
				JSONArray jArray = jRoot.getJSONArray("search");
				if(debug)Log.i("length",jArray.length()+"n");
				int n=jArray.length();
				for(int i=0;i<n;i++){

					HashMap<String,String> program = new HashMap<String,String>();

					JSONObject jItem = new JSONObject(jArray.getString(i));
					String programCode = jItem.getString("programCode");
					String title = jItem.getString("title");
					String programName = jItem.getString("program");

					program.put("programCode", programCode);
					program.put("title", title);
					program.put("program", programName);

					arraylist.add(i,program);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return arraylist;
	}
	
	/**
	 * Fetches one program's details and returns a list of at most one map, holding programImage,
	 * channelName, programName, broadDt and actor. A missing program object leaves the list empty,
	 * while a missing field inside it becomes "".
	 */
	public ArrayList<HashMap<String, String>> getProgramInfo_test(String programCode) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		if(programCode!=null){
			LinkedHashMap headers = getDefaultHeaders();

			try {
				InputStream is = HttpUtils.requestGet(String.format("http://air.example/AirApi/api/facebook/programInfo/" + programCode + "?&out=jsonp")
						, headers, 0);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String readLine = br.readLine();
				br.close();
				isr.close();
				is.close();
				if(debug)Log.i("readLine",readLine);

				// No wrapper is stripped here; the first line is parsed directly as a JSON object.
				JSONObject jRoot = new JSONObject(readLine);
				
				HashMap<String,String> program = new HashMap<String,String>();
				
				JSONObject jItem = jRoot.getJSONObject("program");
				String[] attr = new String[] {
						"programImage",
						"channelName",
						"programName",
						"broadDt",
						"actor",
				};
				for(int j=0;j<attr.length;j++){
					// Each field has its own try, so one absent key yields "" instead of dropping
					// the whole program.
					try{
						program.put(attr[j], jItem.getString(attr[j]));
					}catch(Exception e){
						// Writing "" instead of leaving the key out means every listed key is
						// present, so a get on any of them returns text and not null.
						program.put(attr[j], "");
					}
				}
				arraylist.add(program);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return arraylist;
	}
	
	/**
	 * Fetches short clips for a title, 10 per page at offset pn*10 (pn=3 gives offset 30). Each
	 * map gets the 14 listed fields, blank when absent, plus drmCode taken from link.
	 */
	public ArrayList<HashMap<String, String>> getProgramCliplist_test(String title, int pn) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		if(title!=null){
			LinkedHashMap headers = getDefaultHeaders();
			try {

				InputStream is = HttpUtils.requestGet("http://air.example/AirApi/api/search/cliplist/"
						+ URLEncoder.encode(title, "UTF-8").replace("+", "") + "/shortclip/broadDt_desc/"+ (pn*10) + "/" + 10+"/?callback=?&out=jsonp"
						, headers, 0);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String readLine = br.readLine();
				br.close();
				isr.close();
				is.close();
				if(debug)Log.i("readLine",readLine);

				readLine = readLine.substring(2,readLine.length()-1);
				
				JSONObject jRoot = new JSONObject(readLine);

				JSONArray jArray = jRoot.getJSONArray("search");
				if(debug)Log.i("length",jArray.length()+"n");
				int n=jArray.length();
				for(int i=0;i<n;i++){

					HashMap<String,String> program = new HashMap<String,String>();
					
					JSONObject jItem = new JSONObject(jArray.getString(i));
					String[] attr = new String[] {
							"episode",
							"channelCode",
							"broadDt",
							"link",
							"runtime",
							"programCode",
							"vodType",
							"title",
							"thumbnail",
							"program",
							"watchCount",
							"clipCode",
							"channel",
							"weeklyWatchCount"
					};
					for(int j=0;j<attr.length;j++){
						try{
							program.put(attr[j], jItem.getString(attr[j]));
						}catch(Exception e){
							program.put(attr[j], "");
						}
					}
					// Unlike the listed fields, link is required: getString throws when it is
					// absent, and the outer catch ends the whole page.
					String link = jItem.getString("link");
					// 16 is the length of "DRM_VOD_FILE_CD=", so drmCode is the text between that
					// marker and "&SHORTCLIP_CD=". For ...DRM_VOD_FILE_CD=AB12&SHORTCLIP_CD=9,
					// drmCode is AB12. If &SHORTCLIP_CD= is missing, or starts before the first
					// marker ends, substring throws and the rest of the page is lost.
					int st = link.indexOf("DRM_VOD_FILE_CD=");
					int ed = link.indexOf("&SHORTCLIP_CD=");
					String drmCode = link.substring(st+16,ed);
					program.put("drmCode", drmCode);

					arraylist.add(i,program);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return arraylist;
	}

	/**
	 * Fetches related videos for a drm code, such as the drmCode value getProgramCliplist_test
	 * extracts, 20 per page at offset pn*20. It reads the list array from a wrapped reply, and
	 * each of the 14 fields is blank when absent.
	 */
	public ArrayList<HashMap<String, String>> getRelateVOD_test(String DRMCODE, int pn) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		if(DRMCODE!=null){
			LinkedHashMap headers = getDefaultHeaders();

			try {
				InputStream is = HttpUtils.requestGet(String.format( "http://air.example/AirApi/api/relateVOD/" + DRMCODE + "/" + (pn * 20) + "/" + 20 + "?callback=?&out=jsonp")
						, headers, 0);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String readLine = br.readLine();
				br.close();
				isr.close();
				is.close();
				if(debug)Log.i("readLine",readLine);

				readLine = readLine.substring(2,readLine.length()-1);
				
				JSONObject jRoot = new JSONObject(readLine);
				JSONArray jArray = jRoot.getJSONArray("list");
				if(debug)Log.i("length",jArray.length()+"n");
				int n=jArray.length();
				for(int i=0;i<n;i++){

					HashMap<String,String> program = new HashMap<String,String>();
					
					JSONObject jItem = new JSONObject(jArray.getString(i));
					String[] attr = new String[] {
							"program",
							"playKind",
							"price",
							"title",
							"frequency",
							"watchCount",
							"drmCode",
							"shortCode",
							"synop",
							"broadDt",
							"favorite",
							"thumbnail",
							"runtime",
							"channel"
					};
					for(int j=0;j<attr.length;j++){
						try{
							program.put(attr[j], jItem.getString(attr[j]));
						}catch(Exception e){
							program.put(attr[j], "");
						}
					}

					arraylist.add(i,program);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return arraylist;
	}

	/**
	 * Fetches a program's episodes, 20 per page at offset pn*20, and parses the reply without
	 * stripping a wrapper. Each map holds the same 14 fields as getRelateVOD_test, blank when
	 * absent, plus the programCode argument so a row can be traced back to its program.
	 */
	public ArrayList<HashMap<String, String>> getEpisodeList_test(String programCode,int pn) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		if(programCode!=null){
			LinkedHashMap headers = getDefaultHeaders();

			try {
				InputStream is = HttpUtils.requestGet(String.format("http://air.example/AirApi/api/facebook/episodeList/" + programCode + "/" + (pn * 20) + "/" + 20
								+ "?&out=jsonp")
						, headers, 0);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String readLine = br.readLine();
				br.close();
				isr.close();
				is.close();
				if(debug)Log.i("readLine",readLine);
				JSONObject jRoot = new JSONObject(readLine);
				JSONArray jArray = jRoot.getJSONArray("list");
				if(debug)Log.i("length",jArray.length()+"n");
				int n=jArray.length();
				for(int i=0;i<n;i++){

					HashMap<String,String> program = new HashMap<String,String>();
					
					JSONObject jItem = new JSONObject(jArray.getString(i));
					String[] attr = new String[] {
							"program",
							"playKind",
							"price",
							"title",
							"frequency",
							"watchCount",
							"drmCode",
							"shortCode",
							"synop",
							"broadDt",
							"favorite",
							"thumbnail",
							"runtime",
							"channel",
					};
					for(int j=0;j<attr.length;j++){
						try{
							program.put(attr[j], jItem.getString(attr[j]));
						}catch(Exception e){
							program.put(attr[j], "");
						}
					}
					// attr has no programCode key, so this value is always the argument passed in.
					program.put("programCode", programCode);
					arraylist.add(i,program);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return arraylist;
	}

	/**
	 * Requests only the first episode of a program (offset 0, count 1). An empty result means
	 * either that no episode came back or that the request failed; the two cases are not told
	 * apart.
	 */
	public ArrayList<HashMap<String, String>> getEpisodeCheck(String programCode) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		if(programCode!=null){
			try {
				// No header map is built here, so this request carries neither X-CJSP nor Accept
				// from getDefaultHeaders, and X_CJSP is not refreshed.
				LinkedHashMap headers = null;
				InputStream is = HttpUtils.requestGet(String.format("http://air.example/AirApi/api/facebook/episodeList/" + programCode + "/" + (0) + "/" + 1
						+ "?&out=jsonp")
						, headers, 0);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String readLine = br.readLine();
				br.close();
				isr.close();
				is.close();
				if(debug)Log.i("readLine",readLine);
					
				JSONObject jRoot = new JSONObject(readLine);
				JSONArray jArray = jRoot.getJSONArray("list");
				if(debug)Log.i("length",jArray.length()+"n");
				int n=jArray.length();
				for(int i=0;i<n;i++){

					HashMap<String,String> program = new HashMap<String,String>();
					
					JSONObject jItem = new JSONObject(jArray.getString(i));
					// Same field set as getEpisodeList_test without program, 13 keys in all.
					String[] attr = new String[] {
							"playKind",
							"price",
							"title",
							"frequency",
							"watchCount",
							"drmCode",
							"shortCode",
							"synop",
							"broadDt",
							"favorite",
							"thumbnail",
							"runtime",
							"channel",
					};
					for(int j=0;j<attr.length;j++){
						try{
							program.put(attr[j], jItem.getString(attr[j]));
						}catch(Exception e){
							program.put(attr[j], "");
						}
					}
					program.put("programCode", programCode);
					arraylist.add(i,program);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return arraylist;
	}
	
	/**
	 * Searches stars by name on serverurl. The name is URL-encoded but, unlike in the clip
	 * searches, '+' is kept. The reply is a bare array; seq, the three names and profile come from
	 * each item, while img_url comes from naverApiStarsImg.
	 */
	public ArrayList<HashMap<String,String>> searchStars_test(String name, int pn) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		if(name!=null){
			LinkedHashMap headers = getDefaultHeaders();

			try {
				InputStream is = HttpUtils.requestGet(serverurl+"?i=searchStars&pn="+pn+"&name="+URLEncoder.encode(name, "UTF-8")
						, headers, 0);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String readLine = br.readLine();
				br.close();
				isr.close();
				is.close();
				if(debug)Log.i("readLine",readLine);
				JSONArray jArray = new JSONArray(readLine);
				if(debug)Log.i("length",jArray.length()+"n");
				int n=jArray.length();
				for(int i=0;i<n;i++){

					HashMap<String,String> program = new HashMap<String,String>();
					
					JSONObject jItem = new JSONObject(jArray.getString(i));

					String[] attr = new String[] {
							"seq",
							"name_en",
							"name_ja",
							"name_ko",
							"img_url",
							"profile"
					};
					for(int j=0;j<attr.length;j++){
						try{
							// The server's img_url is ignored. One extra request is made per item
							// using name_ko, so a page of n stars costs n+1 requests, made one
							// after another on the calling thread.
							if(attr[j].equals("img_url")){
								// the image comes from the Naver people search instead of the server
								ArrayList<HashMap<String,String>>  starimg = naverApiStarsImg(jItem.getString("name_ko"));
								String starimgurl ="";
								try{
									// An empty lookup result makes get(0) throw, and the inner
									// catch keeps "" as the URL.
									starimgurl = starimg.get(0).get("url");
								}catch(Exception e){

								}
								program.put(attr[j],starimgurl);
							}else{
								program.put(attr[j], jItem.getString(attr[j]));
							}
						}catch(Exception e){
							// Also covers img_url when name_ko is absent: getString throws before
							// any lookup is made, and the field becomes "".
							program.put(attr[j], "");
						}
					}

					arraylist.add(i,program);
				}
				// Returning inside try hands back the full list; the final return is reached only
				// for a null name or after an exception.
				return arraylist;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return arraylist;
	}

	/**
	 * Fetches programs linked to a star name, page pn, and reads the list array of a JSON object
	 * reply. Each map copies the 49 listed keys, blank when absent.
	 */
	public ArrayList<HashMap<String,String>> searchStarsProgram_test(String name, int pn) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		if(name!=null){
			LinkedHashMap headers = getDefaultHeaders();

			try {
				InputStream is = HttpUtils.requestGet(serverurl+"?i=searchStarsProgram&pn="+pn+"&name="+URLEncoder.encode(name, "UTF-8")
						, headers, 0);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String readLine = br.readLine();
				br.close();
				isr.close();
				is.close();
				if(debug)Log.i("readLine",readLine);

				JSONObject jRoot = new JSONObject(readLine);
				JSONArray jArray = jRoot.getJSONArray("list");
				if(debug)Log.i("length",jArray.length()+"n");
				int n=jArray.length();
				for(int i=0;i<n;i++){

					HashMap<String,String> program = new HashMap<String,String>();
					
					JSONObject jItem = new JSONObject(jArray.getString(i));

					String[] attr = new String[] {
							"META_KIND_CD",
							"seq",
							"FREQUENCY",
							"DWN_SERV_YN",
							"INS_DT",
							"VOD_FILE_CD",
							"SUB_CATE_NM",
							"AMT",
							"CH_WHITE_IMG_NM",
							"CH_NM",
							"ADULT_YN",
							"EPI_CD",
							"EPI_NM",
							"NATION_CD",
							"CATE_NM",
							"POSTER_IMG_URL",
							"PGM_GRADE_CD",
							"PACK_CD",
							"PRODUCT_YR",
							"CH_LOGO_IMG_URL",
							"PGM_THUMB_IMG_NM3",
							"CATE_CD",
							"PGM_CD",
							"ARD_MAIN_IMG_URL",
							"DRM_VOD_FILE_CD",
							"DIRECTOR",
							"RNUM",
							"EPI_CATE1_CD",
							"BROAD_DT",
							"PGM_NM",
							"TARGETING_CD",
							"VIEW_CNT",
							"ACTOR",
							"PGM_RECOMMEND_URL",
							"BIG_IMG_URL",
							"CH_CD",
							"SYNOP",
							"RUNTIME_SEC",
							"EPI_CATE2_CD",
							"MY_VOD_YN",
							"MAIN_IMG_URL",
							"FIRST_BROAD_YR",
							"TOP",
							"SUB_CATE_CD",
							"NOT_LOGIN_WATCH_YN",
							"NEW_IMG_URL",
							"EPI_ACTOR",
							"IMG_URL",
							"EPI_SYNOP"

					};
					for(int j=0;j<attr.length;j++){
						try{
							program.put(attr[j], jItem.getString(attr[j]));
						}catch(Exception e){
							program.put(attr[j], "");
						}
					}
					

					arraylist.add(i,program);
				}
				return arraylist;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return arraylist;
	}
	
	/**
	 * Fetches page pn of programs with the same 49 keys as searchStarsProgram_test. The reply
	 * object must carry cnt as well as list.
	 */
	public ArrayList<HashMap<String,String>> searchProgram_test(int pn) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

			LinkedHashMap headers = getDefaultHeaders();

			try {
				InputStream is = HttpUtils.requestGet(String.format(serverurl+"?i=searchProgram&pn="+pn)
						, headers, 0);

				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String readLine = br.readLine();
				br.close();
				isr.close();
				is.close();
				if(debug)Log.i("readLine",readLine);
				JSONObject jRoot = new JSONObject(readLine);
				// getString throws when cnt is missing, so such a reply returns an empty list even
				// if list has items.
				String cnt = jRoot.getString("cnt");
				//간단 리스트
				JSONArray jArray = jRoot.getJSONArray("list");
				if(debug)Log.i("length",jArray.length()+"n");
				int n=jArray.length();
				for(int i=0;i<n;i++){

					HashMap<String,String> program = new HashMap<String,String>();
					
					JSONObject jItem = new JSONObject(jArray.getString(i));

					String[] attr = new String[] {
							"META_KIND_CD",
							"seq",
							"FREQUENCY",
							"DWN_SERV_YN",
							"INS_DT",
							"VOD_FILE_CD",
							"SUB_CATE_NM",
							"AMT",
							"CH_WHITE_IMG_NM",
							"CH_NM",
							"ADULT_YN",
							"EPI_CD",
							"EPI_NM",
							"NATION_CD",
							"CATE_NM",
							"POSTER_IMG_URL",
							"PGM_GRADE_CD",
							"PACK_CD",
							"PRODUCT_YR",
							"CH_LOGO_IMG_URL",
							"PGM_THUMB_IMG_NM3",
							"CATE_CD",
							"PGM_CD",
							"ARD_MAIN_IMG_URL",
							"DRM_VOD_FILE_CD",
							"DIRECTOR",
							"RNUM",
							"EPI_CATE1_CD",
							"BROAD_DT",
							"PGM_NM",
							"TARGETING_CD",
							"VIEW_CNT",
							"ACTOR",
							"PGM_RECOMMEND_URL",
							"BIG_IMG_URL",
							"CH_CD",
							"SYNOP",
							"RUNTIME_SEC",
							"EPI_CATE2_CD",
							"MY_VOD_YN",
							"MAIN_IMG_URL",
							"FIRST_BROAD_YR",
							"TOP",
							"SUB_CATE_CD",
							"NOT_LOGIN_WATCH_YN",
							"NEW_IMG_URL",
							"EPI_ACTOR",
							"IMG_URL",
							"EPI_SYNOP"

					};
					for(int j=0;j<attr.length;j++){
						try{
							program.put(attr[j], jItem.getString(attr[j]));
						}catch(Exception e){
							program.put(attr[j], "");
						}
					}
					arraylist.add(i,program);
				}
				return arraylist;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		return arraylist;
	}

	/**
	 * Fetches recommended videos, 10 per page at offset pn*10, from an unwrapped reply. Each map
	 * copies the 13 listed fields, blank when absent.
	 */
	public ArrayList<HashMap<String,String>> searchProgramBN_test(int pn) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

			LinkedHashMap headers = getDefaultHeaders();

			try {
				InputStream is = HttpUtils.requestGet(
						"http://air.example/AirApi/api/recommVODList/"+pn*10+"/"+10+"?out=jsonp"
						, headers, 0);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String readLine = br.readLine();
				br.close();
				isr.close();
				is.close();
				if(debug)Log.i("readLine",readLine);

				JSONObject jRoot = new JSONObject(readLine);

				JSONArray jArray = jRoot.getJSONArray("list");
				if(debug)Log.i("length",jArray.length()+"n");
				int n=jArray.length();
				for(int i=0;i<n;i++){

					HashMap<String,String> program = new HashMap<String,String>();
					
					JSONObject jItem = new JSONObject(jArray.getString(i));
					String[] attr = new String[] {
							"runtime",
							"broadDt",
							"price",
							"title",
							"channelName",
							"link",
							"thumbnail",
							"watcher",
							"img320_128",
							"img640_256",
							"image",
							"img480_153",
							"watcherCount"
					};
					for(int j=0;j<attr.length;j++){
						try{
							program.put(attr[j], jItem.getString(attr[j]));
						}catch(Exception e){
							program.put(attr[j], "");
						}
					}
					arraylist.add(i,program);
				}
				return arraylist;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		return arraylist;
	}


	/**
	 * Fetches short clips for program code pcd, 10 per page at offset pn*10 (pn=0 gives the first
	 * ten), with 10 fields per map, blank when absent.
	 */
	public ArrayList<HashMap<String,String>> searchProgramFR_test(String pcd, int pn) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

			LinkedHashMap headers = getDefaultHeaders();

			try {
				InputStream is = HttpUtils.requestGet("http://air.example/AirApi/api/facebook/shortClipList/"+pcd+"/"+(pn*10)+"/" + 10 + "?&out=jsonp"
						, headers, 0);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String readLine = br.readLine();
				br.close();
				isr.close();
				is.close();
				if(debug)Log.i("readLine",readLine);
				JSONObject jRoot = new JSONObject(readLine);
				JSONArray jArray = jRoot.getJSONArray("list");
				if(debug)Log.i("length",jArray.length()+"n");
				int n=jArray.length();
				for(int i=0;i<n;i++){

					HashMap<String,String> program = new HashMap<String,String>();
					
					JSONObject jItem = new JSONObject(jArray.getString(i));
					String[] attr = new String[] {
							"runtime",
							"synop",
							"broadDt",
							"playKind",
							"price",
							"title",
							"frequency",
							"watchCount",
							"drmCode",
							"thumbnail"

					};
					for(int j=0;j<attr.length;j++){
						try{
							program.put(attr[j], jItem.getString(attr[j]));
						}catch(Exception e){
							program.put(attr[j], "");
						}
					}
					arraylist.add(i,program);
				}
				return arraylist;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		return arraylist;
	}

	/**
	 * A variant of searchProgram_test that passes pn and size to the searchProgram3 query
	 * unchanged. As there, a missing cnt empties the result.
	 */
	public ArrayList<HashMap<String,String>> searchProgram_test_3(int pn, int size) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		LinkedHashMap headers = getDefaultHeaders();

		try {
			InputStream is = HttpUtils.requestGet(String.format(serverurl+"?i=searchProgram3&pn="+pn+"&size="+size)
					, headers, 0);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String readLine = br.readLine();
			br.close();
			isr.close();
			is.close();
			if(debug)Log.i("readLine",readLine);
			JSONObject jRoot = new JSONObject(readLine);
			String cnt = jRoot.getString("cnt");
			//간단 리스트
			JSONArray jArray = jRoot.getJSONArray("list");
			if(debug)Log.i("length",jArray.length()+"n");
			int n=jArray.length();
			for(int i=0;i<n;i++){

				HashMap<String,String> program = new HashMap<String,String>();

				JSONObject jItem = new JSONObject(jArray.getString(i));

				String[] attr = new String[] {
						"META_KIND_CD",
						"seq",
						"FREQUENCY",
						"DWN_SERV_YN",
						"INS_DT",
						"VOD_FILE_CD",
						"SUB_CATE_NM",
						"AMT",
						"CH_WHITE_IMG_NM",
						"CH_NM",
						"ADULT_YN",
						"EPI_CD",
						"EPI_NM",
						"NATION_CD",
						"CATE_NM",
						"POSTER_IMG_URL",
						"PGM_GRADE_CD",
						"PACK_CD",
						"PRODUCT_YR",
						"CH_LOGO_IMG_URL",
						"PGM_THUMB_IMG_NM3",
						"CATE_CD",
						"PGM_CD",
						"ARD_MAIN_IMG_URL",
						"DRM_VOD_FILE_CD",
						"DIRECTOR",
						"RNUM",
						"EPI_CATE1_CD",
						"BROAD_DT",
						"PGM_NM",
						"TARGETING_CD",
						"VIEW_CNT",
						"ACTOR",
						"PGM_RECOMMEND_URL",
						"BIG_IMG_URL",
						"CH_CD",
						"SYNOP",
						"RUNTIME_SEC",
						"EPI_CATE2_CD",
						"MY_VOD_YN",
						"MAIN_IMG_URL",
						"FIRST_BROAD_YR",
						"TOP",
						"SUB_CATE_CD",
						"NOT_LOGIN_WATCH_YN",
						"NEW_IMG_URL",
						"EPI_ACTOR",
						"IMG_URL",
						"EPI_SYNOP"

				};
				for(int j=0;j<attr.length;j++){
					try{
						program.put(attr[j], jItem.getString(attr[j]));
					}catch(Exception e){
						program.put(attr[j], "");
					}
				}
				arraylist.add(i,program);
			}
			return arraylist;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return arraylist;
	}

	/**
	 * Looks up a person's image through an external open search API, dropping spaces from the
	 * encoded name as the clip searches do; display=1 requests one result. The result is a list
	 * holding one map with url, or an empty list on failure.
	 */
	public ArrayList<HashMap<String,String>> naverApiStarsImg(String name) {
		ArrayList<HashMap<String,String>> arraylist = new ArrayList<HashMap<String,String>>();

		if(name!=null){
			LinkedHashMap headers = getDefaultHeaders();
			try {
				InputStream is = HttpUtils.requestGet("http://openapi.naver.com/search?key=YOUR_NAVER_API_KEY&query="+URLEncoder.encode(name,"UTF-8").replace("+","")+"&display=1&start=1&target=movieman"
						, headers, 0);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String readLine = "";
				// The reply is XML, so every line is read up to end of stream instead of just the
				// first; line breaks are dropped from the joined text.
				while(true){
					String aline = br.readLine();
					if(aline==null){
						break;
					}

					readLine+=aline;
				}
				br.close();
				isr.close();
				is.close();
				Log.i("readLine",readLine);

				// the response is XML; take the text of the first <image> element
									HashMap<String,String> program = new HashMap<String,String>();
									// 7 is the length of "<image>", so url is the text between the
									// first <image> and the first </image>. For <image>abc</image>
									// url is abc, and an empty element gives "". With no </image>
									// the end index is -1, substring throws, and the list stays
									// empty.
									String img = readLine.substring(readLine.indexOf("<image>")+7, readLine.indexOf("</image>"));
									program.put("url", img);
									arraylist.add(0,program);

				return arraylist;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return arraylist;
	}

	/**
	 * Returns the programImage of a program, or null when the request fails, the reply is not
	 * JSON, program is missing or not an object, or programImage is missing; null is the only sign
	 * of failure.
	 */
	public String searchProgramPicture(String pcd) {
		String imgurl= null;
		LinkedHashMap headers = getDefaultHeaders();
		try {
			InputStream is = HttpUtils.requestGet("http://air.example/AirApi/api/facebook/programInfo/" + pcd + "?out=jsonp",
					headers, 0);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String readLine = br.readLine();
			br.close();
			isr.close();
			is.close();
			if(debug)Log.i("readLine",readLine);
			JSONObject jRoot = new JSONObject(readLine);
			// The cast throws ClassCastException when program is not a JSON object, and the outer
			// catch turns that into a null result.
			JSONObject jItem = (JSONObject) jRoot.get("program");
			// This inner catch keeps imgurl null for a missing field without printing a stack
			// trace.
			try{
				imgurl = jItem.getString("programImage");
			}catch(Exception e){

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgurl;
	}
}
