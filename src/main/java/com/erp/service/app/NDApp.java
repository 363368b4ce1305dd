/*
 * Holds process-wide static state and helpers: server addresses with defaults, the current user
 * id, shared preferences and string-array lookups, image loader options, and MAC authorization
 * strings. fakeonCreate fills SysContext's URLs and stores the Context that the preference and
 * resource helpers read, so those helpers need it to have run. The auth helpers strip the query
 * from a URL and wrap it in WebRequestDelegate. They then ask UCManager for MAC content JSON and
 * reshape it into a MAC header line through replaceJson.
 */
package com.erp.service.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class NDApp extends Application{

    /**
     * Shared application Context read by the preference and string-array helpers; null until it is
     * assigned, for example by fakeonCreate.
     */
    public static Context context;

    public static boolean isStart = true; //是否用 登陆后第一 次启动应用

    public static String USERLOGINSP_KEY = "userInfo";

    private static DisplayImageOptions imgLoaderOptions;

    /**
     * Cached pool shared by callers: it creates threads on demand and reuses idle ones.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();
    private static String deviceUUID = null;
    private static String deviceUUIDSHA = null;

    //用户id 用户名 职位
    public static String sid = "";
    public static long departmentid;
    public static long unitid;
    /**
     * Cached user id; 0 means unknown and makes uid() fall back to UCManager.
     */
    public static long uid = 0;
    public static String uname = null;
    public static String workid = null;
    public static boolean isIMRegister = true;

    public NDApp() {
        // 热修复所需的类引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取uid
     * @return
     */
    public static long uid()
    {
        // Falls back to the current UC user when the cached id is 0, and any exception there
        // leaves 0. The fetched value is not written back to uid, so each call while uid is 0
        // queries again.
        long ret = uid;
        if (0 == ret)
        {
            try {
                ret = UCManager.getInstance().getCurrentUser().getUser().getUid();
            } catch (Exception e) {
            }
        }
        return ret;
    }
    public static void uid(long id)
    {
        uid = id;
    }
    public static boolean isService = false;



    /**
     * 应用程序初始化时，设置服务地址
     */
    public void fakeonCreate(Context context,String erpUrl,String serverUrl,String oldServerUrl) {

        // Each blank argument gets a built-in default before anything is stored.
        if(android.text.TextUtils.isEmpty(erpUrl)){
            erpUrl="http://erp.example";
        }

        // A serverUrl not ending in ServiceHost gets /ServiceHost appended, so host/api becomes
        // host/api/ServiceHost, while host/ServiceHost is kept as is.
        if(android.text.TextUtils.isEmpty(serverUrl)){
            serverUrl="http://mobile.erp.example/ServiceHost";
        }else if(!serverUrl.endsWith("ServiceHost")){
            serverUrl+="/ServiceHost";
        }

        if(android.text.TextUtils.isEmpty(oldServerUrl)){
            oldServerUrl="http://erp.example/Ajax";
        }


        SysContext.erpUrl=erpUrl;
        SysContext.serverUrl=serverUrl;
        SysContext.oldServerUrl=oldServerUrl;
        // Assigns the static context through the instance, so every static helper sees this
        // Context from now on.
        this.context=context;
    }


    /**
     * Resets the preference key to its default value and rebuilds SysContext.
     */
    public static void init() {
        USERLOGINSP_KEY = "userInfo";
        SysContext.initSysContext();
    }

    //获取当前UUID
    public static String getDeviceUUID() {
        return "";
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    ////////////////////////////////// 本地化配置----开始 /////////////////////////////////

    public static String getShareConfig(String key, String defaultValue) {
        // Reads the default shared preferences of the static context, which must already be set.
        SharedPreferences userInfos = PreferenceManager.getDefaultSharedPreferences(context);
        return userInfos.getString(key, defaultValue);
    }

    public static boolean getShareConfig(String key, boolean defaultValue) {
        SharedPreferences userInfos = PreferenceManager.getDefaultSharedPreferences(context);
        return userInfos.getBoolean(key, defaultValue);
    }
    public static DisplayImageOptions getImgLoaderOptions() {
        // Options are built on first use and then reused; they cache images in memory and on disc.
        if (imgLoaderOptions == null) {
            int placeholderId = R.drawable.shape_transparent_solid;
            initImageLoaderOptions(placeholderId);
        }
        return imgLoaderOptions;
    }

    private static void initImageLoaderOptions(int loadDefaultPicResId) {
        imgLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .build();
    }

    public static String getXMLArrayValueByText(String text, int textArrResID, int valueArrResID) {
        String value = "";
        String[] textArr = NDApp.context.getResources().getStringArray(textArrResID);
        String[] valueArr = NDApp.context.getResources().getStringArray(valueArrResID);

        // textArr and valueArr are parallel arrays: the first text equal to the argument selects
        // the value at the same index, so a match at index 2 returns valueArr[2]. No match returns
        // an empty string, and valueArr must be at least as long as textArr up to the matching
        // index.
        for (int i = 0; i < textArr.length; i++) {
            if (textArr[i].equals(text)) {
                value = valueArr[i];
                break;
            }
        }

        return value;
    }

    public static String getXMLArrayTextByValue(String value, int textArrResID, int valueArrResID) {
        String text = "";
        String[] textArr = context.getResources().getStringArray(textArrResID);
        String[] valueArr = context.getResources().getStringArray(valueArrResID);

        // Reverse lookup over the same parallel arrays: the first equal value returns the text at
        // its index, otherwise an empty string.
        for (int i = 0; i < valueArr.length; i++) {
            if (valueArr[i].equals(value)) {
                text = textArr[i];
                break;
            }
        }

        return text;
    }

    ////////////////////////////////// 本地化配置----结束 /////////////////////////////////

    /**
     * 获取macKey
     *
     * @return
     */
    public static String getMacKey() {
        UCManager uc = UCManager.getInstance();
        return uc.getCurrentUser().getMacToken().getMacKey();
    }

    /**
     * 获取加密后的字符串
     *
     * @param smethod
     * @param url
     * @return
     */
    public static String getAuthHeader(String smethod, String url) {
        UCManager uc = UCManager.getInstance();
        int index;
        // Drops the query part so the MAC is computed without it, so a/b?x=1 becomes a/b.
        if (url.contains("?")) {
            index = url.indexOf('?');
            url = url.substring(0, index);
        }
        WebRequestDelegate delegate = new WebRequestDelegate(smethod, url);
        // An empty result skips the reshaping step and is still encoded below.
        String sAuth = uc.getMACContent(delegate, false);
        if (!android.text.TextUtils.isEmpty(sAuth)) {
            sAuth = replaceJson(sAuth, delegate);
        }
        // Base64.DEFAULT wraps long output and ends with a newline, so the returned string
        // contains line breaks.
        return Base64.encodeToString(("Authorization:" + sAuth).getBytes(), Base64.DEFAULT);
    }

    /**
     * 获取macAuther
     *
     * @param smethod
     * @param url
     * @return
     */
    public static String getMacAuther(String smethod, String url) {
        // Same steps as getAuthHeader, but returns the MAC string without the Authorization:
        // prefix or Base64 encoding.
        UCManager uc = UCManager.getInstance();
        int index;
        if (url.contains("?")) {
            index = url.indexOf('?');
            url = url.substring(0, index);
        }
        WebRequestDelegate delegate = new WebRequestDelegate(smethod, url);
        String sAuth = uc.getMACContent(delegate, false);
        if (!android.text.TextUtils.isEmpty(sAuth)) {
            sAuth = replaceJson(sAuth, delegate);
        }
        return sAuth;
    }

    static String replaceJson(String jsonString, WebRequestDelegate delegate) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // access_token, mac and nonce are all required; if any is missing or the input is not
            // JSON, the exception is printed and the original string is returned unchanged.
            String id = json.getString("access_token");
            String mac = json.getString("mac");
            String nonce = json.getString("nonce");
            // The result has the form MAC id, nonce, mac, request_uri and host as quoted pairs,
            // with request_uri and host taken from the delegate.
            jsonString = "MAC id=\"" + id + "\",nonce=\"" + nonce + "\",mac=\"" + mac + "\",request_uri=\"" + delegate.getURI() + "\",host=\"" + delegate.getHost() + "\"";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    // DEPRECATED_GET_OR_POST = -1; GET = 0; POST = 1; PUT = 2; DELETE = 3;
    // HEAD = 4; OPTIONS = 5; TRACE = 6; PATCH = 7;
    public static int stringToMethod(String method) {
        int i = 0;
        // GET, null and any unrecognised name all yield 0, and matching is case-sensitive: POST
        // gives 1 but post gives 0.
        if (!"GET".equals(method)) {

            if ("PUT".equals(method)) {
                i = 2;
            } else if ("POST".equals(method)) {
                i = 1;
            } else if ("DELETE".equals(method)) {
                i = 3;
            } else if ("PATCH".equals(method)) {
                i = 7;
            } else if ("HEAD".equals(method)) {
                i = 4;
            } else if ("OPTIONS".equals(method)) {
                i = 5;
            } else if ("TRACE".equals(method)) {
                i = 6;
            } else if ("DEPRECATED_GET_OR_POST".equals(method)) {
                i = -1;
            }
        }
        return i;
    }

    /**
     * Request description passed to UCManager.getMACContent: the method code comes from
     * stringToMethod and the host from the parsed URL.
     */
    private static class WebRequestDelegate implements IRequestDelegate {
        private int mMethod;
        private URI mURI;

        @Override
        public int getMethod() {
            return mMethod;
        }

        @Override
        public String getHost() {
            try {
                // Any exception while reading the host is printed, and the host becomes an empty
                // string.
                return mURI.getHost();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

        }

        @Override
        public String getURI() {
            return File.separator;
        }

        @Override
        public void setRequestHead(String name, String value) {
        }

        /**
         * Get a delegate for the specified URL and method.
         */
        public WebRequestDelegate(String sMethod, String url) {
            // URI.create throws IllegalArgumentException for a malformed URL, and that exception
            // propagates out of both auth helpers.
            mURI = URI.create(url);
            mMethod = stringToMethod(sMethod);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }
}
