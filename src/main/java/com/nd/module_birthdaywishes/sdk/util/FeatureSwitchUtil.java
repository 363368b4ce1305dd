package com.nd.module_birthdaywishes.sdk.util;

import android.app.Activity;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * Switches that depend on the other components of the app.
 */
public final class FeatureSwitchUtil {
    public static final String REDENVELOPE_COMPONENT_ID = "com.nd.social.redenvelope";

    /**
     * The name of the wallet's currency, from the wallet component's config.
     */
    public static String walletEmoneyName;

    private FeatureSwitchUtil() {
    }

    /**
     * The bless menu has three columns (voice, red envelope, video) when the red envelope
     * component is in the app, and two (voice, video) when it is not.
     */
    public static boolean isThreeColumnEnabled() {
        return AppFactory.instance().getComponent(REDENVELOPE_COMPONENT_ID) != null;
    }

    /**
     * Opens the red envelope component's page for the birthday user; its result comes back to the
     * listener's activity under the listener's request code. Without that component a toast says
     * so.
     */
    public static void startRedEnvelope(Activity activity, String uid, String blessDay, ICallBackListener listener) {
        if (AppFactory.instance().getComponent(REDENVELOPE_COMPONENT_ID) == null) {
            ToastUtil.show(activity, R.string.birthdaywishes_redenvelope_component_no_found);
            return;
        }
        String url = "cmp://" + REDENVELOPE_COMPONENT_ID + "/redenvelope_single_page?peerUid=" + uid
                + "&remark=" + activity.getString(R.string.birthdaywishes_happy_birthday);
        AppFactory.instance().goPageForResult(new PageUri(url), listener);
    }
}
