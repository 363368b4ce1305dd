/*
 * Sends every URL the page tries to open to intf when it is set, and stops the WebView from
 * loading it itself. When intf is null the WebView loads URLs normally.
 */
package com.erp.common.web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页跳转：设了 intf 时，页面要打开的每个地址都交给它（它处理或自己打开）。
 */
public class NDWebViewClient extends WebViewClient {
    public INDWebViewClient intf;
    protected final Activity mActivity;

    public NDWebViewClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (intf == null) {
            return false;
        }
        // The listener's return value is ignored. Returning true always stops the WebView from
        // loading the URL on its own.
        intf.listeningURLJump(view, url);
        return true;
    }
}
