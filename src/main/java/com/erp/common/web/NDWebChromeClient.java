/*
 * Forwards page progress and title changes to the WebChromeClient passed in, which must not be
 * null. The file-chooser callbacks that older WebViews call all end in the one-argument
 * openFileChooser, which a subclass can override once to handle every version.
 */
package com.erp.common.web;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页的 Chrome 客户端：标题与进度交给传入的客户端；选择文件默认不选（子类可打开选择界面）。
 */
public class NDWebChromeClient extends WebChromeClient {
    protected final Activity mActivity;
    private final WebChromeClient mClient;

    public NDWebChromeClient(Activity activity, WebChromeClient client) {
        mActivity = activity;
        mClient = client;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mClient.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        mClient.onReceivedTitle(view, title);
    }

    /** Android 3.0 以前的网页选择文件 */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // Passing null completes the request with no file, so the page is not left waiting and can
        // ask again.
        uploadMsg.onReceiveValue(null);
    }

    /** Android 3.0 起的网页选择文件 */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The accept type is ignored here; only the callback is passed on.
        openFileChooser(uploadMsg);
    }

    /** Android 4.1 起的网页选择文件 */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg);
    }
}
