/*
 * Hosts one web page, given by the "url" intent extra, inside a WebContainerDelegate view, with a
 * progress bar and an error panel that the web client callbacks switch between. Before the page
 * loads, it exposes GuardJsBridge as "BridgeX" on a plain WebView, and it registers the SDK script
 * modules with the delegate. A local broadcast receiver either pushes location text into the
 * page's script or closes the activity. Once the page reports through the bridge that it is ready,
 * the back key is passed to the page's script. The activity's lifecycle and result callbacks are
 * forwarded to the delegate.
 */
package com.nd.social.guard.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.smartcan.appfactoryjssdk.js.CsJsInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.FileManagerModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.MACContentJsInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.NetworkModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.PhotoPickerModule;
import com.nd.smartcan.appfactory.js.AppFactoryJsInterfaceImp;
import com.nd.smartcan.appfactory.utils.UrlScheme;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.AppDelegate;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.AbsWebviewExt;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.nd.social.guard.jsmodule.VersionModule;
import android.webkit.WebView;

public class AppGuardWebviewActivity extends AppCompatActivity {

    //退出登录
    public static final String SOCIAL_GUARD_WEBVIEW_LOGIN_OUT = "social_gurad_webview_login_out";

    //位置信息更新
    public static final String ACTION_LOCATION_UPDATE = "social_gurad_location_update";

    private WebContainerDelegate mDelegate;
    /**
     * Static, so it is built from the Application on the first onCreate in the process and reused
     * by later instances; onDestroy never clears it.
     */
    private static AppDelegate appDelegate;
    private ProgressBar mPb;
    private RelativeLayout mRlVisitException;
    private Button mBtnRetry;
    private ImageView mIvVsitException;
    private TextView mTvVisitError;
    private RelativeLayout mMainContainer;
    private IWebView.IWebClient mWebViewCallback;
    
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Sent on back-key release, leaving the page's script to decide what back does; it is used
     * only after the page has called onInjectSuccess.
     */
    private final String KEY_BACK_JS_CODE = "javascript:BridgeX.__isTakeKeyBack();";

    private GuardJsBridge mGuardJsBridge;

    /**
     * The %s takes the raw "location" extra unchanged, so the sender must supply a valid script
     * argument such as an object literal; a missing extra formats as the word null.
     */
    private final String JS_GET_LOCATION = "javascript:BridgeX.__getLocation(%s)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (appDelegate == null) {
            appDelegate = new AppDelegate(getApplication());
        }
        // The delegate owns the web view; pause, resume, destroy and activity results are all
        // forwarded to it, and it is set to null in onDestroy.
        mDelegate = new WebContainerDelegate(this,true);
        // Inflating through a CommonBase_Theme inflater styles the layout's widgets with that
        // theme whatever theme the activity itself has.
        LayoutInflater themeInflater = StyleUtils.getThemeInflater(this,R.style.CommonBase_Theme);
        View contentView = themeInflater.inflate(R.layout.guardwb_activity_webview,null);
        setContentView(contentView);

        mPb = (ProgressBar) findViewById(R.id.guardwb_pb);

        mMainContainer = (RelativeLayout) findViewById(R.id.guardwb_wb_content);
        // The web view fills the content container, which showErrorImage hides and loadSuccess
        // shows again.
        mMainContainer.addView(mDelegate.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRlVisitException = (RelativeLayout) findViewById(R.id.guardwb_rl_exception);
        mBtnRetry = (Button) findViewById(R.id.guardwb_btn_retry);
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text decides its role: loadFail switches it to the return text for
                // a 404, and this class never sets it back, so from then on every click closes the
                // activity instead of reloading.
                if (TextUtils.equals(mBtnRetry.getText(),getString(R.string.guardwb_webview_retry))) {
                    // Reloads the web view's current URL, not the intent's, so a retry repeats the
                    // page that failed after in-page navigation.
                    mDelegate.getWebView().loadUrl(mDelegate.getWebView().getUrl());
                }else {
                    AppGuardWebviewActivity.this.finish();
                }
            }
        });
        mTvVisitError = (TextView) findViewById(R.id.guardwb_tv_visit_error);
        mIvVsitException = (ImageView) findViewById(R.id.guardwb_iv_visitException);

        // The client is set before the first load starts below, so that load's progress, success
        // and failure reach the bar and the error panel.
        mWebViewCallback = new AppBoxWebViewCallback();

        mDelegate.setWebClient(mWebViewCallback);

        View realWebView =mDelegate.getWebView().getView();
        // addJavascriptInterface exists only on android.webkit.WebView; with any other engine
        // view, mGuardJsBridge stays null and the back key keeps its default handling.
        if (realWebView instanceof WebView) {
            // From API 17 only methods marked @JavascriptInterface are reachable from script, so
            // below that level the bridge is not added at all.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mGuardJsBridge = new GuardJsBridge(this);
                ((WebView) realWebView).addJavascriptInterface(mGuardJsBridge, "BridgeX");
            }
        }
        mDelegate.getWebView().loadUrl(getIntent().getStringExtra("url"));


        mDelegate.injectToJs("AppFactory,sdp.appfactory", new AppFactoryJsInterfaceImp());
        mDelegate.injectToJs("sdp.network", new NetworkModule());
        mDelegate.injectToJs("sdp.uc", new MACContentJsInterface());
        mDelegate.injectToJs("PhotoSelector,sdp.photoselector,sdp.photos", new PhotoPickerModule());
        mDelegate.injectToJs("sdp.filemanager", new FileManagerModule());
        mDelegate.injectToJs("cs", new CsJsInterface());
        mDelegate.injectToJs("social.guard.version", new VersionModule());

        // Third-party cookies are turned on only when the delegate's web view is an AbsWebviewExt.
        if(mDelegate.getWebView() instanceof AbsWebviewExt){
            ((AbsWebviewExt)mDelegate.getWebView()).setAcceptThirdPartyCookies(true);
        }

        // One receiver serves both actions; LoginOutBroadcastReceiver tells them apart by action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SOCIAL_GUARD_WEBVIEW_LOGIN_OUT);
        intentFilter.addAction(ACTION_LOCATION_UPDATE);

        mBroadcastReceiver = new LoginOutBroadcastReceiver();
        // Only this app's own components send these, so other apps cannot reach the page's script.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,intentFilter);
    }

    @Override
    public void onPause() {
        mDelegate.onActivityPause();

        super.onPause();
    }

    @Override
    public void onResume() {
        mDelegate.onActivityResume();

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The delegate is destroyed before its reference is dropped, and the receiver is removed
        // so that no later broadcast reaches the null mDelegate.
        mDelegate.onActivityDestory();
        mWebViewCallback=null;
        mDelegate=null;

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

        super.onDestroy();
    }

    /**
     * Most callbacks only log; the ones with effects drive the progress bar, the error panel, SSL
     * handling, URL routing and console forwarding.
     */
    class AppBoxWebViewCallback implements IWebView.IWebClient {

        private static final String TAG = "AppBoxWebViewCallback";
        @Override
        public void onReceivedTitle(String title) {
            Logger.v(TAG,"onReceivedTitle");
        }

        @Override
        public void onReceivedFavicon(Bitmap icon) {
            Logger.v(TAG,"onReceivedFavicon");
        }

        @Override
        public boolean shouldOverrideUrlLoading(String newUrl) {
            Logger.v(TAG,"shouldOverrideUrlLoading");
            return doShouldOverrideUrlLoading(AppGuardWebviewActivity.this, newUrl);
        }

        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Logger.v(TAG,"onDownloadStart");
        }

        @Override
        public void onLoadStared(String newUrl) {
            Logger.v(TAG, "onLoadStared");
            // Every new load shows the bar again and resets it to 0, even if the last load left it
            // hidden at 100.
            if (mPb != null) {
                if (mPb.getVisibility() != View.VISIBLE) {
                    mPb.setVisibility(View.VISIBLE);
                }
                mPb.setProgress(0);
            }

        }

        @Override
        public boolean onLoadSuccess() {
            Logger.v(TAG, "onLoadSuccess");
            loadSuccess();
            return true;
        }

        @Override
        public void onLoadFail(String url, int errorCode) {
            Logger.v(TAG, "onLoadFail" + " url:" + url + "errorCode: " + errorCode);
            loadFail(errorCode);
        }

        @Override
        public void isDoLoading(int newProgress) {
            Logger.v(TAG, "isDoLoading");
            if (mPb != null) {
                // A value of 100 means the load is finished: 40 shows the bar at 40, and 100 hides
                // it.
                if (newProgress < 100) {
                    if (mPb.getVisibility() != View.VISIBLE) {
                        mPb.setVisibility(View.VISIBLE);
                    }
                    mPb.setProgress(newProgress);
                } else {
                    mPb.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onLoadResource(String url) {
            Logger.v(TAG, "onLoadResource");
        }

        @Override
        public void onReceivedSslError(String url, ISslErrorHandler handler, ISslError error) {
            Logger.v(TAG, "onReceivedSslError");
            // Every SSL error cancels the request, so a page with a certificate problem is never
            // shown.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(String url, boolean isReload) {
            Logger.v(TAG, "doUpdateVisitedHistory");
        }

        @Override
        public IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url) {
            Logger.v(TAG, "shouldInterceptRequest");
            // Returning null lets the web view fetch every request itself.
            return null;
        }

        @Override
        public boolean onConsoleMessage(CommonConsoleMessage consoleMessage) {
            // Console output is sent out as a broadcast carrying this package's name, the tag and
            // the message; returning false keeps the default console handling.
            Intent intent = new Intent("com.nd.social.guard.webview.foru.TAG");
            intent.putExtra("package_name", getPackageName());
            intent.putExtra("tag",TAG);
            intent.putExtra("message","onConsoleMessage:" + consoleMessage.message());
            sendBroadcast(intent);
            return false;
        }
    }


    /**
     * isFinishing guards against changing views while the activity is closing, for example when a
     * load finishes after finish().
     */
    private void loadSuccess() {
        if (!isFinishing()) {
            if(mMainContainer != null) {
                mMainContainer.setVisibility(View.VISIBLE);
            }
            if (mRlVisitException != null){
                mRlVisitException.setVisibility(View.GONE);
            }
        }
    }

    private void loadFail(int errorcode) {
        // No network takes priority over the error code. With the network up, ERROR_FILE_NOT_FOUND
        // (-14) gives the 404 image and turns retry into return; any other code gives the generic
        // failure image with retry kept.
        if (!Tools.isNetworkAvailable(this)) {
            showErrorImage(R.string.guardwb_webview_network_is_useless, R.drawable.guardwb_no_network);
        }else if (errorcode == WebViewClient.ERROR_FILE_NOT_FOUND) {
            showErrorImage(R.string.guardwb_webview_load_page_fail, R.drawable.guardwb_visit_404);
            mBtnRetry.setText(R.string.guardwb_webview_return);
        }else {
            showErrorImage(R.string.guardwb_webview_load_page_fail, R.drawable.guardwb_visit_fail);
        }
    }

    /**
     * An id of zero or less skips the text or image, so the panel keeps whatever it showed before.
     */
    private void showErrorImage(int errStrId, int imageResId) {
        if (!isFinishing()) {
            if(mMainContainer != null) {
                mMainContainer.setVisibility(View.GONE);
            }
            if(mRlVisitException != null){
                mRlVisitException.setVisibility(View.VISIBLE);
                // The button is shown only when the exception panel exists, since it belongs to
                // that panel.
                mBtnRetry.setVisibility(View.VISIBLE);
            }
            if(errStrId > 0) {
                mTvVisitError.setText(errStrId);
            }
            if(imageResId > 0) {
                mIvVsitException.setImageResource(imageResId);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is taken over only when the bridge exists and the page has called onInjectSuccess;
        // returning true consumes the key so the default back handling does not run.
        if((keyCode == KeyEvent.KEYCODE_BACK)&&(mGuardJsBridge!=null && mGuardJsBridge.hasInjectBridge())){
            mDelegate.getWebView().evaluateJavascript(KEY_BACK_JS_CODE, null);
            return true;
        }
        Logger.i(AppGuardWebviewActivity.class,"onkeyUp");
        return super.onKeyUp(keyCode, event);
    }


    /**
     * tel, sms and ndapp URLs are handed to an outside activity, and true tells the web view not
     * to load them; for example, "tel:123" opens a handler and returns true. Any other scheme, an
     * empty URL or no matching activity returns false, so the web view loads the URL itself.
     */
    private  boolean doShouldOverrideUrlLoading(Context context, String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme != null) {
                if (scheme.equals(UrlScheme.TEL.toString()) || scheme.equals(UrlScheme.SMS.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        context.startActivity(intent);
                        result = true;
                    } catch (ActivityNotFoundException ex) {
                        Logger.e("AppGuardWebviewActivity", "Activity 没有找到：" + ex.getMessage());
                    }
                } else if (scheme.equals(UrlScheme.NDAPP.toString())) {
                    try {
                        Intent newIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        context.startActivity(newIntent);
                        result = true;
                    } catch (ActivityNotFoundException ex) {
                        Logger.e("AppGuardWebviewActivity", "Activity 没有找到：" + ex.getMessage());
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The delegate gets the result after super, so activities it started can deliver their
        // data back to it.
        mDelegate.onActivityResult(requestCode,resultCode,data);
    }

    class LoginOutBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String packageName = intent.getStringExtra("package_name");
            // Drops any intent whose package_name extra is not this app's package, including
            // intents without the extra, because equals(null) is false.
            if (!context.getPackageName().equals(packageName)) {
                return;
            }
            if (ACTION_LOCATION_UPDATE.equals(action)) {
                if (getPackageName().equals(packageName)) {
                    String  locationInfo = intent.getStringExtra("location");
                    // Runs the location template inside the page, so the page receives the
                    // location string as its argument.
                    mDelegate.getWebView().evaluateJavascript(String.format(JS_GET_LOCATION,locationInfo));
                }
            } else if (SOCIAL_GUARD_WEBVIEW_LOGIN_OUT.equals(action)) {
                Logger.v("AppGuardWebviewActivity","finish-" + packageName);

                // The logout action closes this page; onDestroy then removes the receiver.
                AppGuardWebviewActivity.this.finish();

            }
        }
    }
}
