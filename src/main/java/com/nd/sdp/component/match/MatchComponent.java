/*
 * Plugs the match feature into the app factory's component framework. onInit reads this
 * component's service config and hands it to Match. afterInitByAsyn registers a JS bridge object
 * by firing an app-factory event. goPage maps page names from a PageUri onto activity launches.
 * notifyClickPortrait is a static helper that broadcasts a portrait-click event carrying a user
 * id, and the nested MafWebViewConst holds the event and key strings used in the bridge
 * registration payload.
 */
package com.nd.sdp.component.match;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListActivity;
import com.nd.sdp.component.match.ui.main.MainActivity2;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryActivity;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromoteActivity;
import com.nd.sdp.component.match.util.MatchJsBridge;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import junit.framework.Assert;

public class MatchComponent extends ComponentBase {
    public static final String COMPONENT_ID = "com.nd.sdp.component.match";
    /**
     * The event name is the component id plus a suffix, so it reads as
     * com.nd.sdp.component.match/event_click_pic.
     */
    private static final String EVENT_CLICK_PORTRAIT = COMPONENT_ID + "/event_click_pic";
    private static final String TAG = MatchComponent.class.getSimpleName();
    // 代推模式cheat
    public static final String MODE_CHEAT = "CHEAT";
    public static final String MODE_INVITATION = "INVITATION";
    // 推广员 、邀请者
    public static final String TYPE_PROMOTE = "PROMOTE";
    // 代推母版路由
    public static final String PAGE_MAIN = "main";
    public static final String PAGE_PROMOTER = "promoter";

    // 推广记录路由
    public static final String PAGE_RECODE = "record";

    public MatchComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 派发点击头像事件
     *
     * @param context 上下文
     * @param uid     被点击用户的uid
     */
    public static void notifyClickPortrait(Context context, String uid) {
        Log.w("MatchComponent", "notifyClickPortrait:" + EVENT_CLICK_PORTRAIT);
        MapScriptable mapScriptable = new MapScriptable();
        // The uid string must be decimal: "10086" becomes the long 10086, while null or
        // non-numeric text throws NumberFormatException before any event is sent.
        mapScriptable.put("uid", Long.parseLong(uid));
        AppFactory.instance().triggerEvent(context, EVENT_CLICK_PORTRAIT, mapScriptable);
    }

    @Override
    public void afterInitByAsyn() {
        // Bridge registration waits for this asynchronous-init hook; onInit only sets up
        // configuration.
        registerJsBridge();
    }

    /**
     * 注册 JS Bridge
     */
    private void registerJsBridge() {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(MafWebViewConst.KEY_JS_OBJECT, new MatchJsBridge());
        mapScriptable.put(MafWebViewConst.KEY_JS_NAME, "nd_match");
        // The bridge instance and the namespace nd_match travel together in one MapScriptable
        // under the MafWebViewConst keys, and are delivered by firing the register event rather
        // than by a direct call.
        AppFactory.instance().triggerEvent(getContext(), MafWebViewConst.EVENT_REGISTER_APPFACTORY_JSBRIDGE, mapScriptable);

    }

    /**
     * 处理go页面
     *
     * @param context 上下文
     * @param pageUri 页面的uri
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null uri or a null context makes the whole call a silent no-op.
        if (pageUri != null && context != null) {
            String pageName = pageUri.getPageName();
            Log.i(TAG, "goPage, pageName: " + pageName);
            // 进入代推母版
            if (PAGE_MAIN.equals(pageName)) {
                CheckGoToPromoterListActivity.start(context);
            }
            // 查看代推列表
            else if (PAGE_PROMOTER.equals(pageName)) {
                Map<String, String> params = pageUri.getParam();
                // Only flag=retry opens the retry screen; a missing param map, a missing flag or
                // any other value falls through to MainActivity2.
                if (params != null && params.containsKey("flag") && "retry".equals(params.get("flag"))) {
                    PromoteRetryActivity.start(context);
                } else {
                    MainActivity2.start(context);
                }

            }
            //查看邀请推广
            else if (PAGE_RECODE.equals(pageName)) {
                Map<String, String> params = pageUri.getParam();
                // Record pages need parameters, so without a map nothing is launched.
                if (params == null) {
                    return;
                }
                String uid = params.get("userId");
                String type = params.get("type");
                String mode = params.get("mode");
                // Only type PROMOTE with mode CHEAT or INVITATION launches RecodePromoteActivity,
                // passing type, mode and userId through. For example, type=PROMOTE&mode=OTHER or a
                // missing type does nothing, and an absent userId is passed on as null.
                if (TYPE_PROMOTE.equals(type)) {
                    if (MODE_CHEAT.equals(mode)) {
                        RecodePromoteActivity.start(context, type, mode, uid);
                    } else if (MODE_INVITATION.equals(mode)) {
                        RecodePromoteActivity.start(context, type, mode, uid);
                    }
                }
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInit() {
        // 初始化配置参数
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // A missing config manager or service bean fails fast here with an AssertionFailedError,
        // so Match.setupHost never receives null.
        Assert.assertNotNull(configManager);
        // The bean is looked up by getId(), the id the framework holds for this component.
        IConfigBean bean = configManager.getServiceBean(getId());
        Assert.assertNotNull(bean);
        Match.instance.setupHost(bean);
    }


    /**
     * MAFWebView接口 Action Const
     */
    public static class MafWebViewConst {

        /**
         * Action: 用于注册jsBridge
         */
        public static final String EVENT_REGISTER_APPFACTORY_JSBRIDGE = "event_register_appfactory_jsbridge";
        /**
         * key: jsBridge所在类
         */
        public static final String KEY_JS_OBJECT = "key_js_object";
        /**
         * key: js jsbridge命名空间
         */
        public static final String KEY_JS_NAME = "key_js_name";

        /**
         * MAF 菜单JSON
         */
        public static final String MAF_LEFT_BUTTON = "_maf_left_button";

        /**
         * 设置MAP 右上角menu item
         */
        public static final String MAF_MENU_IDS = "_maf_menu_ids";

        public static final String MAF_BTN_IDS = "_maf_btn_ids";

        public MafWebViewConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

}
