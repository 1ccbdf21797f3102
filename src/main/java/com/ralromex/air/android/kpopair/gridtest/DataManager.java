/*
 * Wraps every call the app makes to its media server, reached through the one shared instance that
 * get() hands out. Each request method builds headers through getDefaultHeaders. That rebuilds the
 * X-CJSP value from the current app ID and, when a user is logged in, an encoded form of the user
 * ID; user IDs placed in request bodies get the same encoding. Bodies are JSON objects with
 * positional keys param0, param1 and so on, sent through HttpUtils with POST, PUT or DELETE, while
 * list and info calls use GET with their values in the path. Most methods read only the first
 * response line and parse it as JSON; getADInfo instead reads every line as XML fragments. Caught
 * failures are printed and become an empty list, null, 0 or ERROR_SERVER rather than exceptions.
 */
package com.ralromex.air.android.kpopair.gridtest;

import android.util.Log;

import com.nomadconnection.util.ByteUtils;
import com.nomadconnection.util.EncriptionUtils;
import com.nomadconnection.util.HttpUtils;
import com.ralromex.air.core.SmartPlatform;
import com.ralromex.air.data.SPADInfo;
import com.ralromex.air.data.SPAppInfo;
import com.ralromex.air.data.SPProgram;
import com.ralromex.air.data.SPUser;
import com.ralromex.air.data.SPVideo;
import com.ralromex.air.data.SPVideoInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 서버와 통신하는 역할을 담당하는 클래스
 */
public class DataManager {

    /**
     * Negative result codes returned by addUser and the change methods, kept apart from the
     * success value 1 and the neutral 0 that those methods also return.
     */
    public static final int ERROR_DUPLICATE_NICKNAME = -1;
    public static final int ERROR_DUPLICATE_EMAIL = -2;
    public static final int ERROR_SERVER = -3;
    public static final int ERROR_DUPLICATE_PARAMS = -4;
    public static final int ERROR_DUPLICATE_USERID = -5;
    /**
     * Fills the agent slot of URI_AD_INFO in getADInfo.
     */
    private static final String AD_TYPE = "android";
    /**
     * Base prefix for the path constants below that begin with a slash; the constants that already
     * hold a full address are used as they stand.
     */
    private static final String HOST = "http://air.media.example/MediaAir/api";
    private static final String URI_ACCOUNT_CHANGEMAIL = "http://air.media.example/app/account/sendPasswordChangeMail/%s?out=json";
    /**
     * Formatted in getADInfo with the device UID, AD_TYPE and "1", in that order; this endpoint
     * answers in XML, unlike the JSON endpoints.
     */
    private static final String URI_AD_INFO = "http://ad.media.example/cgi-bin/conad.fcgi/media_air/preroll_vod$%s?xml=1&m_agent=%s&ac=%s";
    private static final String URI_APP_COUNT = "/app/view/count";
    private static final String URI_APP_INFO = "http://air.media.example/MediaAir/api/appInfo/APHONE";
    private static final String URI_APP_NEW = "/app/new";
    private static final String URI_APP_VIEW = "/app/view";
    private static final String URI_APP_VIEW_USER = "/app/view/user";
    private static final String URI_BILLING_END = "http://air.media.example/MediaAir/api/billing/payment/end/%s/?out=json";
    private static final String URI_BILLING_ITEM = "http://air.media.example/MediaAir/api/billing/item/%s/?out=json";
    private static final String URI_BILLING_NAMECHECK = "http://air.media.example/MediaAir/api/billing/namecheck/%s/?out=json";
    private static final String URI_BILLING_PAYMENT = "http://air.media.example/MediaAir/api/billing/payment/?out=json";
    private static final String URI_BILLING_PAYMENTLIST = "http://air.media.example/MediaAir/api/billing/paymentlist/%s/?out=json";
    private static final String URI_CHANNEL_SCHEDULE = "http://air.media.example/MediaAir/api/schedule/channel?out=json";
    private static final String URI_CLIP_INFO = "/clip/info";
    private static final String URI_CLIP_NEW = "/clip/new";
    private static final String URI_CLIP_USER_COUNT = "/clip/view/userCount";
    private static final String URI_CLIP_VIEW = "/clip/view";
    private static final String URI_CLIP_VIEW_RECENT = "/clip/view/recent";
    /**
     * Formatted with the video ID first and the content key second; getVodUrl returns the raw
     * response line.
     */
    private static final String URI_PLAY_SOURCE = HOST + "/play/%s/%s/RTSP";
    /**
     * Three slots, filled in getLiveUrl with the channel code, the program code and the content
     * key.
     */
    private static final String URI_PLAY_SOURCE_LIVE = HOST + "/live/%s/%s/%s/RTSP";
    private static final String URI_PROGRAM_INFO = "http://air.media.example/MediaAir/api/facebook/programInfo/%s?out=jsonp";
    private static final String URI_PROGRAM_SEARCH = "http://air.media.example/MediaAir/api/search/program/pg_nm_s/%s/P/1/?out=jsonp";
    private static final String URI_RECOMMENDED_APP_LIST = HOST + "/recommAPPList/APHONE";
    private static final String URI_RECOMMENDED_VIDEO_LIST = HOST + "/recommVODList";
    /**
     * The two %d slots take offset and limit, and the last %s takes the app ID.
     */
    private static final String URI_RELATED_VIDEO = HOST + "/relateVOD/%s/%d/%d?out=json&appkey=%s";
    /**
     * Used by getRelatedVideo for IDs starting with 'C'; it takes the middle segment of that ID
     * instead of the whole ID.
     */
    private static final String URI_RELATED_VIDEO_LIVE = HOST + "/relateVOD/program/%s/%d/%d?out=json&appkey=%s";
    private static final String URI_SERVER_LOG = HOST + "/login/%s?out=json";
    private static final String URI_USER_DELETE = "/user/info/state";
    private static final String URI_USER_INFO = "/user/info";
    private static final String URI_USER_INFO_BYEMAIL = "/user/info/byEmail";
    private static final String URI_USER_INFO_CERTSTATE = "/user/info/certState";
    private static final String URI_USER_INFO_EMAIL = "/user/info/email";
    private static final String URI_USER_INFO_NICKNAME = "/user/info/nickName";
    private static final String URI_USER_INFO_USERID = "/user/info/userId";
    private static final String URI_USER_NEW = "/user/new";
    private static final String URI_USER_PASSWD = "/user/info/passwd";
    private static final String URI_USER_VIEW = "/user/view";
    private static final String URI_USER_VIEW_BY_CLIP = "/user/view/byClip";
    private static final String URI_USER_VIEW_FAMOUS = "/user/view/famous";
    private static final String URI_VIDEO_CHANNEL_CLIP_LIST = HOST + "/channelClipList";
    private static final String URI_VIDEO_CLIP_LIST = HOST + "/shortClipList";
    private static final String URI_VIDEO_EPISODE_LIST = HOST + "/episodeList";
    private static final String URI_VIDEO_INFO = HOST + "/recommVODInfo/%s/?out=json";
    private static final String URI_VIDEO_INFO_LIVE = HOST + "/liveInfo/%s?out=json";
    private static final String URI_VIDEO_SEARCH_LIST = HOST + "/search/vodlist";
    /**
     * Set lazily by get() and not replaced afterwards.
     */
    private static DataManager instance;
    /**
     * Overwritten with the settings app ID on each list call that picks a screen type.
     */
    private String mAppID;
    /**
     * Holds the X-CJSP value from the latest getBlankHeaders call, so it reflects whoever was
     * logged in at that moment.
     */
    private String X_CJSP = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DataManager get() {
        if (instance == null)
            instance = new DataManager();

        return instance;
    }

    /**
     * 서버와 전송할 때 쓰이는 Http Header를 리턴하는 함수. 내부에서 사용하는 함수.
     *
     * @return linked hash map
     */
    private LinkedHashMap getDefaultHeaders() {
        // Adds Accept: application/json on top of the X-CJSP header that getBlankHeaders builds.
        LinkedHashMap headers = getBlankHeaders();
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * Builds a fresh map on each call so the header follows the current login state. The value is
     * "appId=<app ID>", followed by ";userId=<hex digest>" only when SmartPlatform reports a
     * logged-in user.
     */
    private LinkedHashMap getBlankHeaders() {
        LinkedHashMap headers = new LinkedHashMap();

        StringBuilder sb = new StringBuilder();

        SmartPlatform smartPlatform = SmartPlatform.get();
        sb.append("appId=");
        sb.append(smartPlatform.getSettings().getAppID());

        SPUser userDetail = smartPlatform.getLoginInfo();
        // With no login the header carries the app ID alone, so anonymous requests still name the
        // app.
        if (userDetail != null) {
            // The plain user ID is not put in the header; it passes through EncriptionUtils.md5
            // and ByteUtils.toHexString, the same encoding the request bodies use for user IDs, so
            // both refer to the user the same way.
            byte[] rawID = EncriptionUtils.md5(userDetail.getId().getBytes());
            String hexID = ByteUtils.toHexString(rawID);
            sb.append(";userId=");
            sb.append(hexID);
        }
        // Kept in the field as well as placed in the returned map.
        X_CJSP = sb.toString();
        headers.put("X-CJSP", X_CJSP);
        return headers;
    }

    /**
     * 서버에 Log를 남길 때 호출하는 함수
     */
    public void log() {

        // Passes 5000 as the third argument to requestGet, where every other call here passes 0;
        // the content key fills the path of the login endpoint.
        LinkedHashMap headers = getDefaultHeaders();

        SmartPlatform smartPlatform = SmartPlatform.get();
        // The token header is added only when a token exists; otherwise the request carries X-CJSP
        // and Accept alone.
        if (smartPlatform.getToken() != null)
            headers.put("X-CJSP-TOKEN", smartPlatform.getToken());

        try {
            InputStream is = HttpUtils.requestGet(String.format(URI_SERVER_LOG, smartPlatform.getContentKey()), headers, 5000);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            // Only the first line is read, so the server must send its JSON on a single line;
            // every JSON call below relies on the same thing.
            String readLine = br.readLine();
            is.close();
            JSONObject jsonObject = new JSONObject(readLine);
            // getString throws JSONException when the response has no token key; that ends in the
            // catch and is only printed.
            jsonObject.getString("token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 유저 아이디로 유저의 상세 정보를 리턴하는 함수.
     *
     * @param id user id
     * @return user detail info.
     */
    public SPUser getUserInfo(String id) {
        // Stays null when the result array is empty or any step throws, so callers must check for
        // null.
        SPUser user = null;

        LinkedHashMap headers = getDefaultHeaders();
        // This runs before the try, so a null id throws NullPointerException straight to the
        // caller; getBytes uses the platform default charset.
        byte[] rawUserID = EncriptionUtils.md5(id.getBytes());
        String userHexID = ByteUtils.toHexString(rawUserID);

        try {

            // param0 carries the hex digest, not the plain ID.
            JSONObject jParam = new JSONObject();
            jParam.put("param0", userHexID);
            String params = jParam.toString();

            // The body is encoded as UTF-8, so non-ASCII values such as Korean nicknames survive
            // the trip.
            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPost(HOST + URI_USER_INFO, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            // An empty response, or JSON split across lines, fails to parse here and the method
            // returns null.
            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jResult = jRoot.getJSONArray("result");

            int length = jResult.length();
            // Only the first entry is used, even if the server returns several.
            if (length > 0) {

                JSONObject jUser = jResult.getJSONObject(0);
                // Status is state alone when state is 0, otherwise state plus certState. For
                // example, state 1 with certState 1 gives 2, and state 0 gives 0 without reading
                // certState.
                int status = jUser.getInt("state");
                if (status != 0) {
                    status += jUser.getInt("certState");
                }

                // The empty string and 0 fill the slots that getUserClipViewRecent uses for a clip
                // ID and a time.
                user = new SPUser(jUser.getString("snsId"), jUser.getString("email"), jUser.getString("userName"), jUser.getString("nickName"), jUser.getInt("viewCount"), jUser.getInt("appCount"), "", 0, status, jUser.getInt("snsType"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 전달받은 유저 아이디 리스트의 상세 정보를 리턴하는 함수.
     *
     * @param userIds user id list
     * @return user detail info.
     */
    public ArrayList getUserInfo(List userIds, int page, int count, int sort, int sortColumn) {
        // Returns an empty list, never null, when nothing matches or the request fails; userIds
        // must not be null, since it is iterated before the try.
        ArrayList userList = new ArrayList();

        LinkedHashMap headers = getDefaultHeaders();
        StringBuilder param0 = new StringBuilder();

        // Joins the digests as ",h1,h2"; the leading comma is stripped below, so two IDs give
        // "h1,h2" and no IDs give "".
        for (Iterator iterator = userIds.iterator(); iterator.hasNext(); ) {
            String id = (String) iterator.next();
            String userHexID = ByteUtils.toHexString(EncriptionUtils.md5(id.getBytes()));
            param0.append(",").append(userHexID);
        }

        try {

            JSONObject jParam = new JSONObject();

            if (param0.length() > 0)
                jParam.put("param0", param0.substring(1));
            else
                jParam.put("param0", "");

            // page, count, sort and sortColumn go through unchecked as param1 to param4.
            jParam.put("param1", page);
            jParam.put("param2", count);
            jParam.put("param3", sort);
            jParam.put("param4", sortColumn);

            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPost(HOST + URI_USER_VIEW, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jResult = jRoot.getJSONArray("result");

            int length = jResult.length();
            for (int i = 0; i < length; ++i) {

                JSONObject jUser = jResult.getJSONObject(i);
                // Entries with state 0 are skipped. Kept users get status certState + 1, so
                // certState 0 maps to 1 whatever the state. This rule differs from the single-user
                // getUserInfo, which adds state instead.
                if (jUser.getInt("state") != 0) {

                    int status = jUser.getInt("certState");
                    status++;

                    SPUser user = new SPUser(jUser.getString("snsId"), jUser.getString("email"), jUser.getString("userName"), jUser.getString("nickName"), jUser.getInt("viewCount"), jUser.getInt("appCount"), "", 0, status, jUser.getInt("snsType"));
                    userList.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userList;
    }

    /**
     * 앱을 사용자가 새로 설치했을 때호출하는 함수
     *
     * @param id          user id
     * @param packageName app package name
     * @return server response
     */
    public String addAppNew(String id, String packageName) {
        // Returns the server's first response line as is, or null if the request or the read
        // throws.
        String result = null;

        LinkedHashMap headers = getDefaultHeaders();
        byte[] rawUserID = EncriptionUtils.md5(id.getBytes());
        String userHexID = ByteUtils.toHexString(rawUserID);

        try {

            JSONObject jParam = new JSONObject();
            jParam.put("param0", userHexID);
            jParam.put("param1", packageName);

            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPost(HOST + URI_APP_NEW, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            result = br.readLine();
            br.close();
            isr.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 유저 정보를 추가하는 함수
     *
     * @param userID   user id
     * @param name     user name
     * @param nickName user nick name
     * @param email    user email
     * @param password user password
     * @param type     sns type
     * @return server response
     */
    public int addUser(String userID, String name, String nickName, String email, String password, int type) {
        // Stays ERROR_SERVER unless the server answers with a result array of exactly one element.
        int result = ERROR_SERVER;

        LinkedHashMap headers = getDefaultHeaders();
        // The password is passed through EncriptionUtils.sha256 and ByteUtils.toHexString before
        // sending; changedUserPasswd encodes a new password the same way, so the two stay
        // comparable on the server.
        byte[] sha2 = EncriptionUtils.sha256(password.getBytes());
        String hexPassword = ByteUtils.toHexString(sha2);

        try {

            JSONObject jParam = new JSONObject();
            // Unlike most calls here, param0 is the plain user ID, not its digest.
            jParam.put("param0", userID);
            jParam.put("param1", email);
            jParam.put("param2", nickName);
            jParam.put("param3", name);
            jParam.put("param4", hexPassword);
            jParam.put("param5", type);
            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPost(HOST + URI_USER_NEW, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();

            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jResult = jRoot.getJSONArray("result");
            int length = jResult.length();

            // A single string names the duplicated field: "nickName", "email" and "userId" map to
            // their error codes, and any other single string counts as success (1). Zero or
            // several elements leave ERROR_SERVER.
            if (length == 1) {
                String resultString = jResult.getString(0);

                if ("nickName".equals(resultString)) {
                    result = ERROR_DUPLICATE_NICKNAME;
                } else if ("email".equals(resultString)) {
                    result = ERROR_DUPLICATE_EMAIL;
                } else if ("userId".equals(resultString)) {
                    result = ERROR_DUPLICATE_USERID;
                } else {
                    result = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the first number in the result array, or 0 when the array is empty or the request
     * fails, so 0 does not separate an error from a user with no apps.
     */
    public int getAppCount(String userID) {
        int count = 0;

        LinkedHashMap headers = getDefaultHeaders();
        byte[] rawUserID = EncriptionUtils.md5(userID.getBytes());
        String userHexID = ByteUtils.toHexString(rawUserID);

        try {

            JSONObject jParam = new JSONObject();
            jParam.put("param0", userHexID);
            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPost(HOST + URI_APP_COUNT, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jResult = jRoot.getJSONArray("result");

            int length = jResult.length();
            if (length > 0)
                count = jResult.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Collects only the appId string of each entry; an entry without appId ends the loop, but the
     * IDs already added are kept.
     */
    public ArrayList getAppList(String userID, int page, int count, int sort) {
        ArrayList appList = new ArrayList();

        LinkedHashMap headers = getDefaultHeaders();
        byte[] rawUserID = EncriptionUtils.md5(userID.getBytes());
        String userHexID = ByteUtils.toHexString(rawUserID);

        try {

            JSONObject jParam = new JSONObject();
            jParam.put("param0", userHexID);
            jParam.put("param1", page);
            jParam.put("param2", count);
            jParam.put("param3", sort);
            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");
            InputStream is = HttpUtils.requestPost(HOST + URI_APP_VIEW, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();

            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jResult = jRoot.getJSONArray("result");

            int length = jResult.length();
            for (int i = 0; i < length; ++i) {

                JSONObject jUser = jResult.getJSONObject(i);
                appList.add(jUser.getString("appId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appList;
    }

    /**
     * Asks the famous-users endpoint for one page (param1 fixed at 1) of count users with an empty
     * param0; filtering and status follow the same rule as the list form of getUserInfo.
     */
    public ArrayList getTopUsers(int count) {
        ArrayList userList = new ArrayList();

        LinkedHashMap headers = getDefaultHeaders();

        try {

            JSONObject jParam = new JSONObject();
            jParam.put("param0", "");
            jParam.put("param1", 1);
            jParam.put("param2", count);
            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPost(HOST + URI_USER_VIEW_FAMOUS, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jResult = jRoot.getJSONArray("result");

            int length = jResult.length();
            for (int i = 0; i < length; ++i) {

                JSONObject jUser = jResult.getJSONObject(i);
                if (jUser.getInt("state") != 0) {

                    int status = jUser.getInt("certState");
                    status++;

                    SPUser user = new SPUser(jUser.getString("snsId"), jUser.getString("email"), jUser.getString("userName"), jUser.getString("nickName"), jUser.getInt("viewCount"), jUser.getInt("appCount"), "", 0, status, jUser.getInt("snsType"));
                    userList.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userList;
    }

    /**
     * Lists users who watched clipId, optionally narrowed to userIds. A null or empty userIds
     * sends "*" in param1, not an empty string.
     */
    public ArrayList getUserListForVideo(String clipId, ArrayList userIds, int page, int count, int sort) {
        ArrayList userList = new ArrayList();

        LinkedHashMap headers = getDefaultHeaders();
        StringBuilder param1 = new StringBuilder();

        if (userIds != null) {
            for (Iterator iterator = userIds.iterator(); iterator.hasNext(); ) {
                String id = (String) iterator.next();
                String userHexID = ByteUtils.toHexString(EncriptionUtils.md5(id.getBytes()));
                param1.append(",").append(userHexID);
            }
        }

        try {

            JSONObject jParam = new JSONObject();
            jParam.put("param0", clipId);

            // Two IDs give "h1,h2"; no IDs give "*".
            if (param1.length() > 0) {
                jParam.put("param1", param1.substring(1));
            } else {
                jParam.put("param1", "*");
            }

            jParam.put("param2", page);
            jParam.put("param3", count);
            jParam.put("param4", sort);

            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPost(HOST + URI_USER_VIEW_BY_CLIP, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONObject jRoot = new JSONObject(readLine);

            // A response without a result key yields an empty list instead of an exception.
            if (jRoot != null && jRoot.has("result")) {

                JSONArray jResult = jRoot.getJSONArray("result");

                int length = jResult.length();
                for (int i = 0; i < length; ++i) {

                    JSONObject jUser = jResult.getJSONObject(i);
                    if (jUser.getInt("state") != 0) {

                        int status = jUser.getInt("certState");
                        status++;

                        SPUser user = new SPUser(jUser.getString("snsId"), jUser.getString("email"), jUser.getString("userName"), jUser.getString("nickName"), jUser.getInt("viewCount"), jUser.getInt("appCount"), "", 0, status, jUser.getInt("snsType"));
                        userList.add(user);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * 영상 시청 정보를 서버에 추가하는 함수.
     *
     * @param userID user id
     * @param clipId clip id
     * @return server response
     */
    public int addClipNew(String userID, String clipId) {

        // Returns the server's numeric code as is, or ERROR_SERVER if the request, the parse or
        // the code lookup fails.
        int result = ERROR_SERVER;

        LinkedHashMap headers = getDefaultHeaders();
        byte[] rawUserID = EncriptionUtils.md5(userID.getBytes());
        String userHexID = ByteUtils.toHexString(rawUserID);

        try {

            JSONObject jParam = new JSONObject();
            jParam.put("param0", userHexID);
            jParam.put("param1", clipId);
            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPost(HOST + URI_CLIP_NEW, headers, entity, 0);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();

            JSONObject jRoot = new JSONObject(readLine);
            // Reads code as an int, while the change methods below compare it as text.
            result = jRoot.getInt("code");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * count is 0 both when nobody has watched the clip and on failure.
     */
    public int getUserCountForVideo(String clipID) {
        int count = 0;

        LinkedHashMap headers = getDefaultHeaders();

        try {

            JSONObject jParam = new JSONObject();
            jParam.put("param0", clipID);
            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPost(HOST + URI_CLIP_USER_COUNT, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jResult = jRoot.getJSONArray("result");

            int length = jResult.length();
            if (length > 0)
                count = jResult.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * 추천 어플리케이션 리스트를 리턴하는 함수
     *
     * @param page  current page.
     * @param count receive item count per page.
     * @return recommended app list
     */
    public ArrayList getRecommendedApp(int page, int count) {
        // Empty list on failure. Items parsed before a failing item stay in the list, because each
        // is added as soon as it is built.
        ArrayList result = new ArrayList();

        LinkedHashMap headers = getDefaultHeaders();

        try {

            // page and count are appended as path segments; page 2 with count 20 ends the path in
            // "/APHONE/2/20".
            InputStream is = HttpUtils.requestGet(URI_RECOMMENDED_APP_LIST + "/" + page + "/" + count, headers, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jList = jRoot.getJSONArray("list");

            int length = jList.length();
            for (int i = 0; i < length; ++i) {

                JSONObject jItem = jList.getJSONObject(i);

                // registerCode becomes the app ID; all seven keys are required, and a missing one
                // ends the loop at that item.
                String id = jItem.getString("registerCode");
                String name = jItem.getString("name");
                String developer = jItem.getString("production");
                String description = jItem.getString("description");
                String icon = jItem.getString("image");
                String link = jItem.getString("downlink");
                String statisticsPath = jItem.getString("statisticsPath");

                SPAppInfo app = new SPAppInfo(id, name, developer, description, icon, link, statisticsPath);
                result.add(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 추천 영상 리스트를 리턴하는 함수
     *
     * @param page  current page.
     * @param count receive item count per page.
     * @return recommended video list
     */
    public ArrayList getRecommendedVideo(int page, int count) {

        // Only IOException, BadStatusException and JSONException are caught here, so other runtime
        // exceptions reach the caller, unlike in the catch-all methods.
        ArrayList result = new ArrayList();

        LinkedHashMap headers = getDefaultHeaders();

        try {

            InputStream is = HttpUtils.requestGet(URI_RECOMMENDED_VIDEO_LIST + "/" + page + "/" + count, headers, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jList = jRoot.getJSONArray("list");

            int length = jList.length();

            for (int i = 0; i < length; ++i) {
                String code = null;
                String chName = "";
                int releaseDate = 0;
                JSONObject jItem = jList.getJSONObject(i);

                // link serves as the video ID here, while the other list methods take drmCode from
                // the device array.
                String id = jItem.getString("link");
                String name = jItem.getString("title");
                String imgThumb = jItem.getString("thumbnail");
                String imgPreview = jItem.getString("img480_153");
                int viewerCount = jItem.getInt("watcherCount");
                int duration = jItem.getInt("runtime");
                int price = jItem.getInt("price");

                // broadDt and channelName are optional. A missing broadDt skips reading
                // channelName too and leaves 0 and ""; a missing channelName alone keeps the date
                // already read.
                try {
                    releaseDate = jItem.getInt("broadDt");
                    chName = jItem.getString("channelName");
                } catch (JSONException e) {
                }

                // code stays null when the key is absent instead of failing.
                if (jItem.has("code"))
                    code = jItem.getString("code");

                // Synopsis, genre and actor are null, frequency is 0 and vodType is empty; only
                // the date and channel name come from the optional fields.
                SPVideoInfo video = new SPVideoInfo(id, name, imgThumb, imgPreview, null, null, null, code, viewerCount, duration, price, 0, releaseDate, "", chName);
                result.add(video);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpUtils.BadStatusException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Episode list for a program; offset, limit and sort are path segments followed by out=json
     * and a screen parameter.
     */
    public ArrayList getEpisodeList(String programID, int offset, int limit, String sort) {
        ArrayList result = new ArrayList();

        // This call only refreshes X_CJSP; the request below passes null where other methods pass
        // the header map.
        getDefaultHeaders();

        try {

            String mscreen;

            mAppID = SmartPlatform.get().getSettings().getAppID();

            // App IDs containing "aph" anywhere get screen=mobile; all others get screen=tablet.
            if (mAppID.lastIndexOf("aph") == -1)
                mscreen = "&screen=tablet";
            else
                mscreen = "&screen=mobile";

            InputStream is = HttpUtils.requestGet(URI_VIDEO_EPISODE_LIST + "/" + programID + "/" + offset + "/" + limit + "/" + sort + "/?out=json" + mscreen, null, 0);


            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONObject jRoot = new JSONObject(readLine);
            // The array key is "episode" here, "shortClip" in the clip lists and "search" in
            // getVODListSearch.
            JSONArray jList = jRoot.getJSONArray("episode");

            int length = jList.length();

            for (int i = 0; i < length; ++i) {
                String code = null;
                JSONObject jItem = jList.getJSONObject(i);

                String name = jItem.getString("title");
                String imgThumb = jItem.getString("thumbUrl");
                // thumbUrl fills both the thumbnail and the preview slot.
                String imgPreview = jItem.getString("thumbUrl");
                String synop = jItem.getString("synop");
                int frequency = jItem.getInt("frequency");
                int viewerCount = jItem.getInt("watchCount");
                int duration = jItem.getInt("runtime");
                int price = jItem.getInt("price");
                int releaseDate = jItem.getInt("broadDt");

                // The ID is the drmCode of the first device entry. An empty device array throws
                // and ends the list at that item, keeping the earlier ones.
                JSONArray devices = jItem.getJSONArray("device");
                JSONObject jObject = devices.getJSONObject(0);
                String id = jObject.getString("drmCode");

                if (jItem.has("code"))
                    code = jItem.getString("code");

                SPVideoInfo video = new SPVideoInfo(id, name, imgThumb, imgPreview, synop, null, null, code, viewerCount, duration, price, frequency, releaseDate, "", "");
                result.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same request and parsing as getEpisodeList, sent to the short-clip endpoint and reading the
     * "shortClip" array.
     */
    public ArrayList getClipList(String programID, int offset, int limit, String sort) {
        ArrayList result = new ArrayList();

        getDefaultHeaders();

        try {

            String mscreen;

            mAppID = SmartPlatform.get().getSettings().getAppID();

            if (mAppID.lastIndexOf("aph") == -1)
                mscreen = "&screen=tablet";
            else
                mscreen = "&screen=mobile";

            InputStream is = HttpUtils.requestGet(URI_VIDEO_CLIP_LIST + "/" + programID + "/" + offset + "/" + limit + "/" + sort + "/?out=json" + mscreen, null, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jList = jRoot.getJSONArray("shortClip");

            int length = jList.length();

            for (int i = 0; i < length; ++i) {
                String code = null;
                JSONObject jItem = jList.getJSONObject(i);

                String name = jItem.getString("title");
                String imgThumb = jItem.getString("thumbUrl");
                String imgPreview = jItem.getString("thumbUrl");
                String synop = jItem.getString("synop");
                int viewerCount = jItem.getInt("watchCount");
                int duration = jItem.getInt("runtime");
                int price = jItem.getInt("price");
                int frequency = jItem.getInt("frequency");
                int releaseDate = jItem.getInt("broadDt");

                JSONArray devices = jItem.getJSONArray("device");
                JSONObject jObject = devices.getJSONObject(0);
                String id = jObject.getString("drmCode");

                if (jItem.has("code"))
                    code = jItem.getString("code");

                SPVideoInfo video = new SPVideoInfo(id, name, imgThumb, imgPreview, synop, null, null, code, viewerCount, duration, price, frequency, releaseDate, "", "");
                result.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Works like getClipList but is keyed by channel, and each item must also carry a channelName.
     */
    public ArrayList getChannelClipList(String channelID, int offset, int limit, String sort) {
        ArrayList result = new ArrayList();

        getDefaultHeaders();

        try {

            String mscreen;

            mAppID = SmartPlatform.get().getSettings().getAppID();

            if (mAppID.lastIndexOf("aph") == -1)
                mscreen = "&screen=tablet";
            else
                mscreen = "&screen=mobile";

            // Debug log of the request arguments under tag "SP".
            Log.d("SP", "getChannelClipList : " + channelID + " / " + offset + " / " + limit + " / " + sort);

            InputStream is = HttpUtils.requestGet(URI_VIDEO_CHANNEL_CLIP_LIST + "/" + channelID + "/" + offset + "/" + limit + "/" + sort + "/?out=json" + mscreen, null, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jList = jRoot.getJSONArray("shortClip");

            int length = jList.length();

            for (int i = 0; i < length; ++i) {
                String code = null;
                JSONObject jItem = jList.getJSONObject(i);

                String name = jItem.getString("title");
                String imgThumb = jItem.getString("thumbUrl");
                String imgPreview = jItem.getString("thumbUrl");
                String synop = jItem.getString("synop");
                int viewerCount = jItem.getInt("watchCount");
                int duration = jItem.getInt("runtime");
                int price = jItem.getInt("price");
                int frequency = jItem.getInt("frequency");
                int releaseDate = jItem.getInt("broadDt");
                // Required here; a clip without channelName stops the loop at that clip.
                String chName = jItem.getString("channelName");

                JSONArray devices = jItem.getJSONArray("device");
                JSONObject jObject = devices.getJSONObject(0);
                String id = jObject.getString("drmCode");

                if (jItem.has("code"))
                    code = jItem.getString("code");

                SPVideoInfo video = new SPVideoInfo(id, name, imgThumb, imgPreview, synop, null, null, code, viewerCount, duration, price, frequency, releaseDate, "", chName);
                result.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 영상 검색 함수.
     *
     * @param searchWord search word
     * @param offset     the offset of result list.
     * @param limit      limit item count
     * @param sort       sort type
     * @return video search result list
     */
    public ArrayList getVODListSearch(String searchWord, int offset, int limit, String sort) {

        // Returns null for a null search word and otherwise a list that may be empty, so callers
        // must tell the two apart.
        ArrayList result = new ArrayList();

        if (searchWord == null) {
            result = null;
        } else {

            // The one-argument URLEncoder.encode uses the platform default charset and turns
            // spaces into "+".
            String encodeSearchWord = URLEncoder.encode(searchWord);
            getDefaultHeaders();

            try {

                // The search scope is fixed to ALL, and the path puts sort before offset and
                // limit, unlike the episode and clip lists.
                InputStream is = HttpUtils.requestGet(URI_VIDEO_SEARCH_LIST + "/" + encodeSearchWord + "/ALL/" + sort + "/" + offset + "/" + limit + "/?out=json", null, 0);

                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String readLine = br.readLine();
                br.close();
                isr.close();
                is.close();
                JSONObject jRoot = new JSONObject(readLine);
                JSONArray jList = jRoot.getJSONArray("search");

                int length = jList.length();

                for (int i = 0; i < length; ++i) {
                    String code = null;
                    JSONObject jItem = jList.getJSONObject(i);

                    String name = jItem.getString("title");
                    String imgThumb = jItem.getString("thumbUrl");
                    String imgPreview = jItem.getString("thumbUrl");
                    String synop = jItem.getString("synop");
                    int viewerCount = jItem.getInt("watchCount");
                    int duration = jItem.getInt("runtime");
                    int price = jItem.getInt("price");
                    int frequency = jItem.getInt("frequency");
                    int releaseDate = jItem.getInt("broadDt");
                    // vodType is required here, and this is the only list that fills that slot.
                    String vodType = jItem.getString("vodType");

                    JSONArray devices = jItem.getJSONArray("device");
                    JSONObject jObject = devices.getJSONObject(0);
                    String id = jObject.getString("drmCode");

                    if (jItem.has("code"))
                        code = jItem.getString("code");

                    SPVideoInfo video = new SPVideoInfo(id, name, imgThumb, imgPreview, synop, null, null, code, viewerCount, duration, price, frequency, releaseDate, vodType, "");
                    result.add(video);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns 1 for code "100", ERROR_DUPLICATE_EMAIL for "500", and 0 for any other code or on
     * failure.
     */
    public int changeUserEmail(String userId, String email) {
        int result = 0;

        LinkedHashMap headers = getDefaultHeaders();
        byte[] rawUserID = EncriptionUtils.md5(userId.getBytes());
        String userHexID = ByteUtils.toHexString(rawUserID);

        try {

            JSONObject jParam = new JSONObject();
            jParam.put("param0", userHexID);
            jParam.put("param1", email);
            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            // Sent with PUT, as are the nickname, password and delete-user changes.
            InputStream is = HttpUtils.requestPut(HOST + URI_USER_INFO_EMAIL, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();

            JSONObject jRoot = new JSONObject(readLine);
            // getString also accepts a numeric code, turning 100 into the text "100" for the
            // comparisons below.
            String code = jRoot.getString("code");


            if (code.equals("100")) {
                result = 1;
            } else if (code.equals("500")) {
                result = ERROR_DUPLICATE_EMAIL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same flow as changeUserEmail; "500" maps to ERROR_DUPLICATE_NICKNAME and anything else but
     * "100" gives 0.
     */
    public int changedUsernickName(String userId, String nickName) {
        int result = 0;

        LinkedHashMap headers = getDefaultHeaders();
        byte[] rawUserID = EncriptionUtils.md5(userId.getBytes());
        String userHexID = ByteUtils.toHexString(rawUserID);

        try {

            JSONObject jParam = new JSONObject();
            jParam.put("param0", userHexID);
            jParam.put("param1", nickName);
            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPut(HOST + URI_USER_INFO_NICKNAME, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();

            JSONObject jRoot = new JSONObject(readLine);
            String code = jRoot.getString("code");

            if (code.equals("100")) {
                result = 1;
            } else if (code.equals("500")) {
                result = ERROR_DUPLICATE_NICKNAME;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same flow, with the new password encoded as in addUser. "500" maps to ERROR_SERVER, while
     * other codes and failures give 0.
     */
    public int changedUserPasswd(String userId, String passwd) {
        int result = 0;

        LinkedHashMap headers = getDefaultHeaders();
        byte[] rawUserID = EncriptionUtils.md5(userId.getBytes());
        String userHexID = ByteUtils.toHexString(rawUserID);

        byte[] sha2 = EncriptionUtils.sha256(passwd.getBytes());
        String hexPassword = ByteUtils.toHexString(sha2);

        try {

            JSONObject jParam = new JSONObject();
            jParam.put("param0", userHexID);
            jParam.put("param1", hexPassword);
            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPut(HOST + URI_USER_PASSWD, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();

            JSONObject jRoot = new JSONObject(readLine);
            String code = jRoot.getString("code");

            // Prints the whole response to standard output.
            System.out.println(jRoot);

            if (code.equals("100")) {
                result = 1;
            } else if (code.equals("500")) {
                result = ERROR_SERVER;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches the most recent clip view of each given user; with an empty list no request is made
     * and an empty list is returned.
     */
    public ArrayList getUserClipViewRecent(ArrayList userIds) {
        ArrayList userList = new ArrayList();

        //최소 유저가 1명이상은 있어야한다.
        if (userIds.size() >= 1) {
            LinkedHashMap headers = getDefaultHeaders();
            StringBuilder param0 = new StringBuilder();

            for (Iterator iterator = userIds.iterator(); iterator.hasNext(); ) {
                String id = (String) iterator.next();
                String userHexID = ByteUtils.toHexString(EncriptionUtils.md5(id.getBytes()));
                param0.append(",").append(userHexID);
            }

            try {

                JSONObject jParam = new JSONObject();
                // userIds has at least one element here, so substring(1) is always in range: one
                // ID gives ",h1", which becomes "h1".
                jParam.put("param0", param0.substring(1));
                // param1 is fixed at 1.
                jParam.put("param1", 1);
                String params = jParam.toString();

                StringEntity entity = new StringEntity(params, "UTF-8");

                InputStream is = HttpUtils.requestPost(HOST + URI_CLIP_VIEW_RECENT, headers, entity, 0);

                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String readLine = br.readLine();
                br.close();
                isr.close();
                is.close();
                JSONObject jRoot = new JSONObject(readLine);
                JSONArray jResult = jRoot.getJSONArray("result");

                int length = jResult.length();

                for (int i = 0; i < length; ++i) {

                    JSONObject jUser = jResult.getJSONObject(i);

                    String UserID = jUser.getString("snsId");
                    String stringDate = jUser.getString("updDate");
                    String videoID = jUser.getString("clipId");

                    // A negative time from stringToTimeMillis is clamped to 0.
                    long date = SPVideo.stringToTimeMillis(stringDate);
                    if (date < 0) {
                        date = 0;
                    }

                    // Only the user ID, clip ID and time come from the server. The other SPUser
                    // slots are fixed: empty strings, counts of 0 and 1, status 1 and snsType -1.
                    SPUser user = new SPUser(UserID, "", "", "", 0, 1, videoID, date, 1, -1);
                    userList.add(user);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userList;
    }

    /**
     * 유저 정보를 삭제하는 함수
     *
     * @param userId user id
     * @return server response
     */
    public int deleteForUser(String userId, int flag) {
        // flag goes through as param1. The result is 1 for "100" and ERROR_SERVER for every other
        // code, including "500", and on failure.
        int result = ERROR_SERVER;

        LinkedHashMap headers = getDefaultHeaders();
        byte[] rawUserID = EncriptionUtils.md5(userId.getBytes());
        String userHexID = ByteUtils.toHexString(rawUserID);

        try {
            JSONObject jParam = new JSONObject();
            jParam.put("param0", userHexID);
            jParam.put("param1", flag);
            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPut(HOST + URI_USER_DELETE, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();

            JSONObject jRoot = new JSONObject(readLine);
            String code = jRoot.getString("code");

            if (code.equals("100")) {
                result = 1;
            } else if (code.equals("500")) {
                result = ERROR_SERVER;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 유저가 시청한 영상 리스트를 리턴하는 함수
     *
     * @param userId user id
     * @param page   current page.
     * @param count  receive item count per page.
     * @param sort   page sort type
     * @return video list
     */
    public ArrayList getVideoListForUser(String userId, int page, int count, int sort) {
        // Each entry becomes an SPVideo of clipId, viewCount and the regDate time, with negative
        // times turned into 0.
        ArrayList list = new ArrayList();

        LinkedHashMap headers = getDefaultHeaders();
        byte[] rawUserID = EncriptionUtils.md5(userId.getBytes());
        String userHexID = ByteUtils.toHexString(rawUserID);

        try {

            JSONObject jParam = new JSONObject();
            jParam.put("param0", userHexID);
            jParam.put("param1", page);
            jParam.put("param2", count);
            jParam.put("param3", sort);

            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPost(HOST + URI_CLIP_VIEW, headers, entity, 0);


            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jResult = jRoot.getJSONArray("result");

            int length = jResult.length();

            for (int i = 0; i < length; ++i) {

                JSONObject jUser = jResult.getJSONObject(i);

                String stringDate = jUser.getString("regDate");
                long date = SPVideo.stringToTimeMillis(stringDate);

                if (date < 0) {
                    date = 0;
                }
                SPVideo video = new SPVideo(jUser.getString("clipId"), jUser.getInt("viewCount"), date);

                list.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 시청했던 영상 리스트에서 영상을 삭제하는 함수
     *
     * @param userId user id
     * @param clipId clip id
     * @return server response
     */
    public int deleteForVideoList(String userId, String clipId) {
        // Sends DELETE with a JSON body naming the user digest and the clip; only code "100" gives
        // 1, and everything else leaves ERROR_SERVER.
        int result = ERROR_SERVER;

        LinkedHashMap headers = getDefaultHeaders();
        byte[] rawUserID = EncriptionUtils.md5(userId.getBytes());
        String userHexID = ByteUtils.toHexString(rawUserID);

        try {

            JSONObject jParam = new JSONObject();
            jParam.put("param0", userHexID);
            jParam.put("param1", clipId);
            String params = jParam.toString();
            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestDelete(HOST + URI_CLIP_INFO, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();

            JSONObject jRoot = new JSONObject(readLine);
            String code = jRoot.getString("code");

            if (code.equals("100"))
                result = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 전달받은 비디오 아이디의 상세 정보를 리턴하는 함수
     *
     * @param videoId video id
     * @return video info
     */
    public SPVideoInfo getVideoInfo(String videoId) {
        // IDs starting with 'C' go to the live endpoint and the rest to the VOD endpoint; a null
        // or empty ID returns null without a request.
        SPVideoInfo video = null;

        if (videoId != null && videoId.length() != 0) {

            LinkedHashMap headers = getDefaultHeaders();

            if (videoId.charAt(0) == 'C') {
                // video is still null here, so each helper returns null when it fails.
                video = getLiveInfo(videoId, video, headers);
            } else {
                video = getVodInfo(videoId, video, headers);
            }
        }
        return video;
    }

    /**
     * The ID is formatted into the live info URL as given and reused as the ID of the result.
     */
    private SPVideoInfo getLiveInfo(String videoId, SPVideoInfo video, LinkedHashMap headers) {
        String url = String.format(URI_VIDEO_INFO_LIVE, videoId);

        try {

            InputStream is = HttpUtils.requestGet(url, headers, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONObject jRoot = new JSONObject(readLine);
            JSONObject jItem = jRoot.getJSONObject("info");

            String id = videoId;
            String name = jItem.getString("programName");
            String imgThumb = jItem.getString("thumbnail");
            String imgPreview = "";

            String synop = jItem.getString("synop");
            String genre = jItem.getString("cateName");
            String actor = "";


            String actorValue = jItem.getString("actor");
            // org.json's getString returns the text "null" for a JSON null, so these checks turn a
            // null actor into "" and a null frequency or watchCount into 0.
            if (!"null".equals(actorValue)) {
                actor = actorValue;
            }

            int viewerCount = 0;

            // Duration in seconds is the difference between the converted end and start times
            // divided by 1000; two times one hour apart give 3600.
            int duration = (int) ((timeToLong(jItem.getLong("endDt")) - timeToLong(jItem.getLong("startDt"))) / 1000);
            int price = 0;
            // broadDt must be numeric; a null there fails the whole lookup and returns null.
            int releaseDate = jItem.getInt("broadDt");
            int frequency = 0;

            if (!"null".equals(jItem.getString("frequency"))) {
                frequency = jItem.getInt("frequency");
            }

            String code = null;
            if (jItem.has("code"))
                code = jItem.getString("code");

            if (!"null".equals(jItem.getString("watchCount")))
                viewerCount = jItem.getInt("watchCount");

            video = new SPVideoInfo(id, name, imgThumb, imgPreview, synop, genre, actor, code, viewerCount, duration, price, frequency, releaseDate, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return video;
    }

    // yyyyMMddHHmmss 형식의 숫자를 밀리초로 변환한다.
    private long timeToLong(long timestamp) {
        // A zero timestamp stays 0, so a missing time maps to epoch milliseconds 0 rather than
        // going through the date arithmetic.
        long result = 0;

        if (timestamp != 0) {

            // Digits are sliced by powers of ten: dividing by 10^10 keeps the leading four. The
            // deprecated Date constructor expects years counted from 1900 and zero-based months,
            // hence the -1900 here and the -1 below.
            int year = (int) ((timestamp / 10000000000L) - 1900);
            int month = (int) ((timestamp / 100000000 % 100) - 1);
            int day = (int) ((timestamp / 1000000) % 100);
            int hour = (int) ((timestamp / 10000) % 100);
            int min = (int) ((timestamp / 100) % 100);
            int sec = (int) (timestamp % 100);


            // This constructor reads the fields in the device's default time zone, so the absolute
            // result depends on that zone.
            Date date = new Date(year, month, day, hour, min, sec);

            result = date.getTime();
        }
        return result;
    }

    /**
     * Stricter than getLiveInfo: code must be present and watchCount must be numeric, or the whole
     * lookup returns null.
     */
    private SPVideoInfo getVodInfo(String videoId, SPVideoInfo video, LinkedHashMap headers) {
        String url = String.format(URI_VIDEO_INFO, videoId);

        try {

            InputStream is = HttpUtils.requestGet(url, headers, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();

            JSONObject jRoot = new JSONObject(readLine);
            JSONObject jItem = jRoot.getJSONObject("info");

            String id = videoId;
            String name = jItem.getString("title");
            String imgThumb = jItem.getString("thumbnail");
            String imgPreview = "";
            String synop = jItem.getString("synop");
            String genre = jItem.getString("genre");
            String actor = jItem.getString("actor");

            int viewerCount = 0;
            int duration = 0;

            // A JSON null runtime, price or frequency reads as the text "null" and leaves 0.
            if (!"null".equals(jItem.getString("runtime")))
                duration = jItem.getInt("runtime");

            int price = 0;

            if (!"null".equals(jItem.getString("price"))) {
                price = jItem.getInt("price");
            }

            int releaseDate = jItem.getInt("broadDt");
            int frequency = 0;

            if (!"null".equals(jItem.getString("frequency"))) {
                frequency = jItem.getInt("frequency");
            }

            String code = null;
            // code must exist here and becomes null only when its value is a JSON null.
            if (!"null".equals(jItem.getString("code")))
                code = jItem.getString("code");

            viewerCount = jItem.getInt("watchCount");

            video = new SPVideoInfo(id, name, imgThumb, imgPreview, synop, genre, actor, code, viewerCount, duration, price, frequency, releaseDate, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return video;
    }

    /**
     * 연관 영상 리스트를 리턴하는 함수.
     *
     * @param videoId video id
     * @param offset  the offset of result list.
     * @param limit   limit item count
     * @return related video list
     */
    public ArrayList getRelatedVideo(String videoId, int offset, int limit) {
        // Returns an empty list without a request for a null or empty ID.
        ArrayList list = new ArrayList();

        if (videoId == null || videoId.length() == 0) {
            return list;
        }

        LinkedHashMap headers = getDefaultHeaders();

        String appID = SmartPlatform.get().getSettings().getAppID();

        try {
            String url = null;

            // Non-'C' IDs use the VOD related list. 'C' IDs must split on "/" into exactly three
            // parts, and the middle one is used, so "C1/P2/x" gives "P2".
            if (videoId.charAt(0) != 'C') {
                url = String.format(URI_RELATED_VIDEO, videoId, offset, limit, appID);
            } else {
                String[] videoIds = videoId.split("/");
                if (videoIds.length == 3) {
                    // With any other part count, url stays null and is passed to requestGet
                    // unchanged.
                    url = String.format(URI_RELATED_VIDEO_LIVE, videoIds[1], offset, limit, appID);
                }
            }

            InputStream is = HttpUtils.requestGet(url, headers, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();

            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jList = jRoot.getJSONArray("list");

            int length = jList.length();

            for (int i = 0; i < length; ++i) {
                String code = null;

                JSONObject jItem = jList.getJSONObject(i);

                String id = jItem.getString("drmCode");
                String name = jItem.getString("title");
                String imgThumb = jItem.getString("thumbnail");
                String imgPreview = jItem.getString("thumbnail");
                String synop = jItem.getString("synop");

                int duration = jItem.getInt("runtime");
                int price = jItem.getInt("price");

                int frequency;

                // In org.json, JSONObject.NULL equals null, so a JSON null frequency becomes 0; a
                // missing key still throws from get.
                if (jItem.get("frequency").equals(null))
                    frequency = 0;
                else
                    frequency = jItem.getInt("frequency");

                int viewerCount = jItem.getInt("watchCount");
                int releaseDate = jItem.getInt("broadDt");

                if (jItem.has("code"))
                    code = jItem.getString("code");

                SPVideoInfo video = new SPVideoInfo(id, name, imgThumb, imgPreview, synop, null, null, code, viewerCount, duration, price, frequency, releaseDate, "", "");
                list.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 영상 재생을 위한 URL을 리턴하는 함수
     *
     * @param videoId video id
     * @return video play url.
     */
    public String getVodUrl(String videoId) {
        // Returns the first response line as is, or null for a null or empty ID or on any failure.
        String readLine = null;
        // Headers are built before the ID check, so X_CJSP is refreshed even when no request
        // follows.
        LinkedHashMap headers = getDefaultHeaders();

        if (videoId == null || videoId.length() < 1) {
            readLine = null;
        } else {
            try {
                String contentKey = SmartPlatform.get().getContentKey();

                InputStream is = HttpUtils.requestGet(String.format(URI_PLAY_SOURCE, videoId, contentKey), headers, 0);

                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                readLine = br.readLine();

                br.close();
                isr.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return readLine;
    }

    /**
     * Only channelCode is checked; programCode is formatted as given.
     */
    public String getLiveUrl(String channelCode, String programCode) {
        String readLine = null;
        LinkedHashMap headers = getDefaultHeaders();

        if (channelCode == null || channelCode.length() < 1) {
            readLine = null;
        } else {
            try {
                String contentKey = SmartPlatform.get().getContentKey();

                InputStream is = HttpUtils.requestGet(String.format(URI_PLAY_SOURCE_LIVE, channelCode, programCode, contentKey), headers, 0);

                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                readLine = br.readLine();

                br.close();
                isr.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return readLine;
    }

    /**
     * 어플리케이션 정보를 리턴하는 함수
     *
     * @param appID application id
     * @return application info
     */
    public SPAppInfo getAppInfo(String appID) {
        // Returns null on failure. The info is read from a "list" object, not an array as in
        // getRecommendedApp, and appID is kept as passed.
        SPAppInfo app = null;
        LinkedHashMap headers = getDefaultHeaders();

        try {

            InputStream is = HttpUtils.requestGet(URI_APP_INFO + "/" + appID, headers, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONObject jRoot = new JSONObject(readLine);
            JSONObject jItem = jRoot.getJSONObject("list");

            String name = jItem.getString("name");
            String developer = jItem.getString("production");
            String description = jItem.getString("description");
            String icon = jItem.getString("image");
            String link = jItem.getString("downlink");
            String statisticsPath = jItem.getString("statisticsPath");

            app = new SPAppInfo(appID, name, developer, description, icon, link, statisticsPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return app;
    }

    /**
     * 어플리케이션을 사용하는 유저 리스트를 리턴하는 함수
     *
     * @param appId   application id
     * @param userIds user id list
     * @return user list
     */
    public ArrayList getUserListForApp(String appId, ArrayList userIds) {
        // param1 is "" when userIds is null or empty, unlike the "*" that getUserListForVideo
        // sends.
        ArrayList userList = new ArrayList();
        LinkedHashMap headers = getDefaultHeaders();

        StringBuilder sb = new StringBuilder();
        String param1 = "";

        if (userIds != null) {
            for (Iterator iterator = userIds.iterator(); iterator.hasNext(); ) {
                String id = (String) iterator.next();
                String userHexID = ByteUtils.toHexString(EncriptionUtils.md5(id.getBytes()));
                sb.append(",").append(userHexID);
            }
            if (sb.length() > 0) {
                param1 = sb.substring(1);
            }
        }

        try {

            JSONObject jParam = new JSONObject();
            jParam.put("param0", appId);
            jParam.put("param1", param1);
            String params = jParam.toString();

            StringEntity entity = new StringEntity(params, "UTF-8");

            InputStream is = HttpUtils.requestPost(HOST + URI_APP_VIEW_USER, headers, entity, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();

            JSONObject jRoot = new JSONObject(readLine);
            JSONArray jResult = jRoot.getJSONArray("result");

            int length = jResult.length();
            for (int i = 0; i < length; ++i) {

                JSONObject jUser = jResult.getJSONObject(i);
                // Same filter and status rule as the list form of getUserInfo: state 0 is skipped
                // and status is certState + 1.
                if (jUser.getInt("state") != 0) {
                    int status = jUser.getInt("certState");
                    status++;

                    SPUser user = new SPUser(jUser.getString("snsId"), jUser.getString("email"), jUser.getString("userName"), jUser.getString("nickName"), jUser.getInt("viewCount"), jUser.getInt("appCount"), "", 0, status, jUser.getInt("snsType"));
                    userList.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userList;
    }

    /**
     * 프로그램 이름으로 프로그램에 대한 상세 정보를 검색하는 함수
     *
     * @param programName program name
     * @return program info
     */
    public SPProgram getProgramSearch(String programName) {
        // Returns null for a null name, when nothing matches, or on failure; only the first search
        // hit is used.
        SPProgram program = null;

        if (programName == null) {
            program = null;
        } else {
            String encodeSearchWord = URLEncoder.encode(programName);
            LinkedHashMap headers = getDefaultHeaders();

            try {

                InputStream is = HttpUtils.requestGet(String.format(URI_PROGRAM_SEARCH, encodeSearchWord), headers, 0);

                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);

                String readLine = br.readLine();
                br.close();
                isr.close();
                is.close();
                JSONObject jRoot = new JSONObject(readLine);
                JSONArray jArray = jRoot.getJSONArray("search");

                if (jArray.length() > 0) {
                    // getString on an array element yields that element's JSON text, which is then
                    // parsed again into an object.
                    JSONObject jItem = new JSONObject(jArray.getString(0));
                    String ch_cd = jItem.getString("ch_cd");
                    String clip_cnt = jItem.getString("clip_cnt");
                    String pg_nm = jItem.getString("pg_nm");
                    String ep_cnt = jItem.getString("ep_cnt");
                    String pg_cd = jItem.getString("pg_cd");
                    String ch_nm = jItem.getString("ch_nm");

                    program = new SPProgram(ch_cd, clip_cnt, pg_nm, ep_cnt, pg_cd, ch_nm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return program;
    }

    /**
     * Requests a fixed free-list address and returns a map holding only the first movie's
     * thumbnail, or null when the list is empty or the call fails.
     */
    public HashMap<String, String> getFreeList_test() {
        HashMap<String, String> program = null;
        LinkedHashMap headers = getDefaultHeaders();

        try {

            InputStream is = HttpUtils.requestGet(String.format("http://air.media.example/MediaAir/api/movie/freeList/0233/new/0/10?&out=jsonp"), headers, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String readLine = br.readLine();
            br.close();
            isr.close();
            is.close();
            JSONArray jArray = new JSONObject(readLine).getJSONArray("movie");

            if (jArray.length() > 0) {
                JSONObject jObject = new JSONObject(jArray.getString(0));
                String thumbnail = jObject.getString("thumbnail");

                Log.i("thumbnail", thumbnail);

                program = new HashMap<String, String>();
                program.put("thumbnail", thumbnail);

                Log.i("thumbnail2", program.get("thumbnail"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return program;
    }

    /**
     * Ad VOD 재생 후 로그를 남기는 함수
     *
     * @param url log url
     */
    public void sendADWatching(String url) {
        // Sends no headers, does not read the response, and only prints failures. Replacing "|"
        // with "%7C" percent-encodes the pipe so it travels as part of the URL.
        try {
            HttpUtils.requestGet(url.replace("|", "%7C"), null, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad VOD 리스트를 리턴하는 함수
     *
     * @return ad video list.
     */
    public ArrayList getADInfo() {
        // Parses the ad response line by line. The three running values persist across lines, so
        // one SPADInfo can be assembled from tags found on different lines.
        ArrayList adInfoList = new ArrayList();

        try {

            // No headers are sent; the device UID in the query identifies the caller.
            InputStream is = HttpUtils.requestGet(String.format(URI_AD_INFO, SmartPlatform.get().getDeviceUid(), AD_TYPE, "1"), null, 0);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String value = "";
            String duration = "";
            String imp = "";

            String readLine;

            while ((readLine = br.readLine()) != null) {
                // Impression lines are cut between the first and the last double quote, and &amp;
                // is unescaped, so a quoted value "a?x=1&amp;y=2" yields a?x=1&y=2.
                if (readLine.indexOf("url imp") != -1) {
                    imp = readLine.substring(readLine.indexOf("\"") + 1, readLine.lastIndexOf("\""));
                    imp = imp.replace("&amp;", "&");
                    continue;
                }
                else {
                    // Every other line is fed to a fresh pull parser as a standalone document. A
                    // line that is not well-formed on its own, or a policy duration without three
                    // colon-separated parts, throws; the rest of that line is then skipped
                    // silently.
                    try {
                        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                        XmlPullParser parser = factory.newPullParser();

                        parser.setInput(new StringReader(readLine));
                        int parserEvent = parser.getEventType();

                        while (parserEvent != XmlPullParser.END_DOCUMENT) {
                            switch (parserEvent) {
                                case XmlPullParser.START_TAG:

                                    // source supplies the media value from its value attribute.
                                    if ("source".equals(parser.getName())) {
                                        value = parser.getAttributeValue("", "value");
                                        parser.next();
                                    } else if ("policy".equals(parser.getName())) {
                                        duration = parser.getAttributeValue("", "duration");
                                        // Keeps the third colon-separated field, so "00:00:15"
                                        // becomes "15".
                                        duration = duration.split(":")[2];

                                        parser.next();

                                    } else if ("imp".equals(parser.getName())) {
                                        // Steps into the imp element to read its text content.
                                        parser.next();
                                        imp = parser.getText();

                                    }
                                    break;

                                case XmlPullParser.END_TAG:
                                    break;
                            }

                            // Once all three values are non-empty, an ad is emitted and the values
                            // reset for the next one.
                            if (!"".equals(value) && !"".equals(duration) && !"".equals(imp)) {
                                adInfoList.add(new SPADInfo(value, duration, imp));
                                value = "";
                                duration = "";
                                imp = "";
                            }
                            parserEvent = parser.next();
                        }

                    } catch (Exception e) {
                    }
                }
            }
            br.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpUtils.BadStatusException e) {
            e.printStackTrace();
        }

        return adInfoList;
    }
}
