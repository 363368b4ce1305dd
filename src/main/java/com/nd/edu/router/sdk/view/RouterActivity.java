/*
 * Launches a short-lived activity whose intent carries a target component string, a biz type, a
 * project id and a weibo flag. On creation it asks AppFactory to open that target page and
 * finishes at once, so it lives only long enough to hand the target on. Of the four extras, only
 * the target is read here.
 */
package com.nd.edu.router.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.edu.router.sdk.config.BundleKey;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 路由页：打开目标地址后关闭
 */
public class RouterActivity extends Activity {

    public static void startActivity(Context context, String targetCmp, String bizType, String projectId,
                                     boolean isSupportWeibo) {
        context.startActivity(buildIntent(context, RouterActivity.class, targetCmp, bizType, projectId, isSupportWeibo));
    }

    static Intent buildIntent(Context context, Class<?> cls, String targetCmp, String bizType, String projectId,
                              boolean isSupportWeibo) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(BundleKey.BUNDLE_KEY_TARGET_CMP, targetCmp);
        intent.putExtra(BundleKey.BUNDLE_KEY_BIZ_TYPE, bizType);
        intent.putExtra(BundleKey.BUNDLE_KEY_PROJECT_ID, projectId);
        intent.putExtra(BundleKey.BUNDLE_KEY_IS_SUPPORT_WEIBO, isSupportWeibo);
        // A context that is not an activity, such as the application or a service, has no task to
        // join, so Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetCmp = getIntent().getStringExtra(BundleKey.BUNDLE_KEY_TARGET_CMP);
        // A null or empty target skips the navigation, but the activity still finishes.
        if (!TextUtils.isEmpty(targetCmp)) {
            AppFactory.instance().goPage(this, targetCmp);
        }
        finish();
    }
}
