/*
 * Routes page requests for the app factory by page name. goPage handles three names. "router"
 * reads the target component, business type, project id, flow-limit flag and Weibo flag from the
 * URI, then opens either the direct router screen or a queueing screen. "test" opens a test
 * screen. "h5Address" goes through nav2H5, which fills placeholders in a target URL, swaps its MAC
 * placeholder for a computed value and hands the URL back to the app factory's page navigation.
 * onInit initializes the shared application-context helper and flags it ready. getPage returns a
 * test-screen wrapper whatever URI it is given.
 */
package com.nd.edu.router.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.edu.router.sdk.config.BundleKey;
import com.nd.edu.router.sdk.mac.AbsMacStrategy;
import com.nd.edu.router.sdk.mac.H5MacStrategy;
import com.nd.edu.router.sdk.utils.AppFactoryConfWrapper;
import com.nd.edu.router.sdk.view.AppLineUpActivity;
import com.nd.edu.router.sdk.view.RouterActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 元素路由
 */
public class EleRouterComponent extends ComponentBase {

    /**
     * 元素容器-链接地址前缀-vcType为cmp、react、http
     */
    public static final String PREFIX_CMP = "cmp";
    public static final String PREFIX_REACT = "react";
    public static final String PREFIX_HTTP = "http";
    /**
     * H5直连pageNmae
     */
    public static final String H_5_ADDRESS = "h5Address";
    /**
     * 需要限流
     */
    public static final int NEED_LIMIT_FLOW = 1;

    public EleRouterComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

        Ln.d("EleRouterComponent module version:[0.0.5-rc10]");
        //需要调用
        AppContextUtil.init(this.getContext());
        AppContextUtil.setIsReady(true);

    }

    @Override
    public void afterInit() {
        super.afterInit();

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        if (pageUri != null) {
            if (PAGE_ROUTER.equals(pageUri.getPageName())) {

                //目标组件名
                String targetCmp = pageUri.getParamHaveURLDecoder(BundleKey.BUNDLE_KEY_TARGET_CMP);
                //业务分类
                String bizType = pageUri.getParamHaveURLDecoder(BundleKey.BUNDLE_KEY_BIZ_TYPE);
                //项目id
                String projectId = pageUri.getParamHaveURLDecoder(BundleKey.BUNDLE_KEY_PROJECT_ID);
                //是否需要限流,1-需要限流，其他-不需要限流
                String strAccessFlag = pageUri.getParamHaveURLDecoder(BundleKey.BUNDLE_KEY_ACCESS_FLAG);
                // Defaults to 0 when the parameter is missing, so queueing happens only when the
                // URI carries accessFlag=1.
                int accessFlag = 0;
                if (!TextUtils.isEmpty(strAccessFlag)) {
                    accessFlag = Integer.valueOf(strAccessFlag);
                }
                //是否支持分享到微博
                boolean isSupportWeibo = Boolean.valueOf(pageUri.getParamHaveURLDecoder(BundleKey.BUNDLE_KEY_IS_SUPPORT_WEIBO));

                if (!TextUtils.isEmpty(targetCmp)) {

                    // Because && binds tighter than ||, this reads: the target has none of the
                    // cmp, react or http prefixes, or flow limiting is off in config. In either
                    // case the router screen opens directly. The http prefix also matches https
                    // targets.
                    if (!targetCmp.startsWith(PREFIX_CMP) && !targetCmp.startsWith(PREFIX_REACT) && !targetCmp.startsWith(PREFIX_HTTP)
                            || !AppFactoryConfWrapper.get().isOpenLimitFlow()) {

                        RouterActivity.startActivity(context, targetCmp, bizType, projectId, isSupportWeibo);

                        return;
                    }

                    // For example, a "react..." target with accessFlag 1 and limiting enabled goes
                    // to the queue, while the same target with accessFlag 0 opens directly. The
                    // entrance parameter is read only on the queue path.
                    if (accessFlag == NEED_LIMIT_FLOW) {
                        //需要限流，进入排队页面
                        String entrance = pageUri.getParamHaveURLDecoder(BundleKey.BUNDLE_KEY_ENTRANCE);

                        AppLineUpActivity.startActivity(context, targetCmp, bizType, projectId, isSupportWeibo, entrance);

                    } else {

                        RouterActivity.startActivity(context, targetCmp, bizType, projectId, isSupportWeibo);
                    }
                }

            } else if (PAGE_TEST.equals(pageUri.getPageName())) {

                TestActivity.start(context);
            } else if (H_5_ADDRESS.equals(pageUri.getPageName())) {

                nav2H5(context, pageUri);
            }
        }
    }

    private void nav2H5(Context context, PageUri pageUri) {

        //H5页面url
        String targetUrl = pageUri.getParamHaveURLDecoder(BundleKey.BUNDLE_KEY_TARGET_URL);

        // A missing or empty targetUrl makes this method do nothing.
        if (!TextUtils.isEmpty(targetUrl)) {
            //替换url中占位符
            targetUrl = replacePlaceholder(context, targetUrl);

            if (targetUrl.contains("&__mac={__mac_0}")) {
                AbsMacStrategy macStrategy = null;
                if (targetUrl.contains("{__mac_0}")) {
                    macStrategy = new H5MacStrategy();
                }
                if (macStrategy != null) {
                    String __mac = macStrategy.calculateMac(targetUrl);
                    targetUrl = targetUrl.replace("&__mac={__mac_0}", "") + "&__mac=" + __mac;
                }
            }
            AppFactory.instance().getIApfPage().goPage(context, targetUrl);
        }
    }

    //替换url中占位符
    private String replacePlaceholder(Context context, String targetUrl) {

        // String.replace substitutes every occurrence of a placeholder. The app id comes from the
        // app factory environment, with an empty string as fallback.
        if (targetUrl.contains("{sdp-app-id}")) {
            String sdpAppId = AppFactory.instance().getEnvironment("appid", "");
            targetUrl = targetUrl.replace("{sdp-app-id}", sdpAppId);
        }

        if (targetUrl.contains("{lang}")) {
            // Uses the language code of the current configuration locale, such as "en".
            String lang = context.getResources().getConfiguration().locale.getLanguage();
            targetUrl = targetUrl.replace("{lang}", lang);
        }

        if (targetUrl.contains("{sdp-org-id}")) {
            //TODO sdp-org-id
            targetUrl = targetUrl.replace("{sdp-org-id}", "");
        }

        if (targetUrl.contains("{sdp-biz-type}")) {
            //TODO sdp-biz-type
            targetUrl = targetUrl.replace("{sdp-biz-type}", "");
        }

        return targetUrl;
    }


    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Always wraps the test screen's class name, regardless of the requested page.
        return new PageWrapper(TestActivity.class.getName(), pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }


    @Override
    protected MapScriptable receiveEvent(Context context, String functionName, MapScriptable param) {
        return super.receiveEvent(context, functionName, param);
    }


    private static final String PAGE_ROUTER = "router";
    private static final String PAGE_TEST = "test";
}
