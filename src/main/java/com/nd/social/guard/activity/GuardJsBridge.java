/*
 * Exposed to page script as "BridgeX", it lets the page close the hosting activity, move its task
 * to the background, and ask for location through a broadcast. It also lets the page signal that
 * its script is ready, and the activity checks that signal before handing the back key to the
 * page.
 */
package com.nd.social.guard.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.nd.smartcan.commons.util.logger.Logger;

public class GuardJsBridge {
    private static final String TAG = "GuardJsBridge";
    private Activity mActivity;
    /**
     * Written on the UI thread by onInjectSuccess and read by the activity's onKeyUp, also on the
     * UI thread, so no extra locking is needed.
     */
    private boolean mIsBridgeInjected=false;

    public GuardJsBridge(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 关闭当前页面(webview 所在activity)
     */

    @JavascriptInterface
    public void finishCurrentPage() {
        try {
            if (mActivity != null) {
                mActivity.finish();
            }
        } catch (Exception e) {
            Logger.e(TAG, "js 关闭当前页面失败-----------------------");
        }
    }

    /**
     * 将引用activity 切换到后台
     */
    @JavascriptInterface
    public void goBack() {
        try {
            if (mActivity != null) {
                // Passing true moves the whole task to the back even if this activity is not its
                // root.
                mActivity.moveTaskToBack(true);
            }
        } catch (Exception e) {
            Logger.e(TAG, "js 回退失败-----------------------");
        }
    }

    @JavascriptInterface
    public void onInjectSuccess(){
        // Script calls arrive on a web view background thread, so the flag is set on the UI thread
        // where it is read.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"onInjectSuccess");
                mIsBridgeInjected=true;
            }
        });
    }
    public boolean hasInjectBridge(){
        return mIsBridgeInjected;
    }

    @JavascriptInterface
    public void getLocation(){
        try {
            if (mActivity != null) {
                // The request carries this package's name; the activity's receiver accepts a
                // location reply only when the reply's package_name matches.
                Intent locationIntent = new Intent("com.nd.social.guard.webview.foru.Location");
                locationIntent.putExtra("package_name",mActivity.getPackageName());
                mActivity.sendBroadcast(locationIntent);
            }
        } catch (Exception e) {
            Logger.e(TAG, "js 获取位置信息失败-----------------------");
        }

    }
}
