/*
 * Plugs a web-based safety module into the app framework as a component, bridging location and
 * login state between the framework's event bus and the module's web view. afterInit registers a
 * broadcast receiver and subscribes to the location update event, and onDestroy undoes both. The
 * receiver turns the module's location requests into a framework event, while location updates
 * delivered to receiveEvent are rebroadcast locally for the module. goPage opens the web view
 * activity with a URL built from a passed, stored or configured host plus query parameters.
 */
package com.nd.social.guard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.social.guard.activity.AppGuardWebviewActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * “急安全” 作为组件
 */
public class GuardComponent extends ComponentBase {

    // 急安全与第子模块定位同步广播
    public static final String BROADCAST_ACTION_UPADTE_LOCATION = "com.nd.social.guard.webview.foru.Location";
    /**
     * The receiver is registered on the application context rather than through
     * LocalBroadcastManager, so it also checks the package_name extra against its own package.
     */
    public static final String BROADCAST_ACTION_LOG = "com.nd.social.guard.webview.foru.TAG";
    private LocationReceiver mLocationReceiver;

    public GuardComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {
        // 取消注册广播
        AppFactory.instance().getIApfApplication().getApplicationContext().unregisterReceiver(mLocationReceiver);
        // 取消注册事件
        AppFactory.instance().getIApfEvent().unRegisterEvent(getContext(), "lbs_update_location_event", getId(), "updateLocation", true);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // 急安全与第子模块通信
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION_UPADTE_LOCATION);
        intentFilter.addAction(BROADCAST_ACTION_LOG);
        mLocationReceiver = new LocationReceiver();
        // Registered on the application context, so it stays active beyond any single activity
        // until onDestroy unregisters it.
        AppFactory.instance().getIApfApplication().getApplicationContext().registerReceiver(mLocationReceiver, intentFilter);
        // 注册事件
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "lbs_update_location_event", getId(), "updateLocation", true);
    }

    /**
     * 事件的接收处理
     * @param context 上下文
     * @param methodName 事件名称
     * @param param  参数
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // Only location updates carrying an address are handled here; every event still goes on to
        // the base class.
        if ("updateLocation".equals(methodName) && param != null && param.containsKey("address")) {
            Intent intent = new Intent("social_gurad_location_update");
            // 第三方服务传递的json中 address 为json。
            try {
                // address arrives as a JSON string and is parsed to a map so it nests as an
                // object, not a quoted string, inside the JSON put in the location extra. If
                // parsing fails, the intent is still sent, but without a location extra.
                Map<String, Object> addressMap = JsonUtils.json2map((String) param.get("address"));
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("result", param.get("result"));
                dataMap.put("address", addressMap);
                intent.putExtra("location", JsonUtils.map2jsonStr(dataMap));
            } catch (IOException e) {
                e.printStackTrace();
            }
            intent.putExtra("package_name", context.getPackageName());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        return super.receiveEvent(context, methodName, param);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Below Android 4.2 no page opens; a toast is shown instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Toast.makeText(context, R.string.guardwb_webview_system_version_low, Toast.LENGTH_SHORT).show();
            return;
        }
        String pageName = pageUri.getPageName();
        if ("guardwebpage".equals(pageName)) {
            Intent intent = new Intent(context, AppGuardWebviewActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop the web view opens as its own document in recents;
                // REORDER_TO_FRONT brings a running instance forward instead of stacking a new
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            String host = getWebHost(context, pageUri);
            StringBuilder url = new StringBuilder(host);
            // 参数
            Map<String, String> params = pageUri.getParam();
            if (params == null) {
                params = new HashMap<>();
            }
            // auth is generated from the host and login_type defaults to FLASH, each only when the
            // page URI did not supply it.
            if (params.get("auth") == null) {
                String auth = AuthUtils.generateAuth(host);
                params.put("auth", auth);
            }
            if (params.get("login_type") == null) {
                params.put("login_type", "FLASH");
            }
            // Builds the query string in the map's iteration order, the first parameter after "?"
            // and the rest after "&", with values appended as they are. Example: host h with
            // auth=a and login_type=FLASH gives h?auth=a&login_type=FLASH, or the two in the other
            // order.
            boolean fristParam = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (fristParam) {
                    url.append("?");
                    fristParam = false;
                } else {
                    url.append("&");
                }
                url.append(key).append("=").append(value);
            }
            intent.putExtra("url", url.toString());
            context.startActivity(intent);
        }
    }

    @NonNull
    private String getWebHost(Context context, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        // Host priority: host_url from the page URI, which is also saved to shared preferences for
        // later calls; else the last saved host; else the guard entry of this component's service
        // config.
        String host_url = params == null ? null : params.get("host_url");
        SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
        String SP_KEY_HOST = "com.nd.social.guard.webHost";
        if (TextUtils.isEmpty(host_url)) {
            //没有动态配置
            host_url = sp.getString(SP_KEY_HOST);
            if (TextUtils.isEmpty(host_url)) {
                //使用静态配置
                host_url = getServerUrl("guard");
            }
        } else {
            sp.putString(SP_KEY_HOST, host_url);
        }
        return host_url;
    }

    private String getServerUrl(String serverKey) {
        IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
        if (iConfigManager == null){
            // An empty string is returned when there is no config manager or service bean; a bean
            // lacking the key yields null.
            return "";
        }
        IConfigBean configBean = iConfigManager.getServiceBean(getId());
        if (configBean != null) {
            return configBean.getProperty(serverKey, null);
        }
        return "";
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        PageWrapper pageWrapper = null;
        // Only guardwebpage resolves to a page; any other name returns null.
        if ("guardwebpage".equals(pageName)) {
            pageWrapper = new PageWrapper(AppGuardWebviewActivity.class.getName());
        }
        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    /**
     * 登出事件
     * @param param 参数
     */
    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        // 登出广播
        Intent intent = new Intent("social_gurad_webview_login_out");
        intent.putExtra("package_name", AppFactory.instance().getApplicationContext().getPackageName());
        LocalBroadcastManager.getInstance(AppFactory.instance().getApplicationContext()).sendBroadcast(intent);
    }


    // 广播接收者
    class LocationReceiver extends BroadcastReceiver {
        LocationReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String packageName = intent.getStringExtra("package_name");

            // Broadcasts naming another package are ignored. The log action passes tag and message
            // to Logger, and the location action asks the framework for a location through
            // lbs_get_location_event.
            if (context.getPackageName().equals(packageName)) {
                if (BROADCAST_ACTION_LOG.equals(action)) {
                    //子模块的log打印输出
                    String tag = intent.getStringExtra("tag");
                    String message = intent.getStringExtra("message");
                    Logger.i(tag, message);
                } else if (BROADCAST_ACTION_UPADTE_LOCATION.equals(action)) {
                    // 子模块开始请求定位
                    AppFactory.instance().getIApfEvent().
                            triggerEvent(AppFactory.instance().getIApfApplication().
                                    getApplicationContext(), "lbs_get_location_event", null);
                }
            }
        }
    }
}
