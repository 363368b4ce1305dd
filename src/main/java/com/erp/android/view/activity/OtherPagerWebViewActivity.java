/*
 * Opens the page named by the "link" intent extra inside a WebContainerDelegate, shows the "title"
 * extra in the header, and hides the header when "hideTitle" is true. onCreate must build the
 * delegate in initWebView before initControls and registerJs use it; pause, resume and destroy are
 * then forwarded to the delegate. Pages can call the JSHostUtil module for the configured host and
 * the org id. Two fixed addresses caught in shouldOverrideUrlLoading either close the page or open
 * the point-receive page.
 */
package com.erp.android.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.android.utils.ErpUtils;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;

import nd.erp.sdk.web.NDWebChromeClient;

import org.json.JSONObject;

/**
 * 功能描述： erp PC端的一些新功能页面
 */
public class OtherPagerWebViewActivity extends CommonBaseCompatActivity {

    /**
     * The platform WebView inside the delegate, taken in initControls for its settings and for
     * blanking the page when the back button is used.
     */
    private WebView mWebView;
    private ImageView mBack;
    private IWebView.IWebClient mWebViewCallback;
    /**
     * Created in initWebView; onPause, onResume and onDestroy call it without a null check, so it
     * must exist from onCreate onward.
     */
    private WebContainerDelegate mDelegate;
    private LinearLayout mLlytContainer;
    private TextView mTitle;

    public OtherPagerWebViewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated through the CommonBase theme so the layout uses that style whatever the
        // activity theme is.
        View view = StyleUtils.getThemeInflater(this, R.style.CommonBase_Theme).inflate(R.layout.erp_other_web_main, null);
        setContentView(view);

        // The container must be found before initWebView adds the delegate's view to it.
        mLlytContainer = (LinearLayout) findViewById(R.id.wb_content);
        initWebView();
        initControls();
        registerJs();
    }

    @Override
    protected void onDestroy() {
        // The delegate is told of destruction before the references are dropped and the superclass
        // finishes.
        mDelegate.onActivityDestory();
        mWebViewCallback = null;
        mDelegate = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The delegate is paused before the superclass pause.
        mDelegate.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The delegate resumes before the superclass resume.
        mDelegate.onActivityResume();
        super.onResume();
    }

    private void initWebView() {
        mBack = (ImageView) findViewById(R.id.header_btn_left);
        mTitle = (TextView) findViewById(R.id.header_text_title);
        mDelegate = new WebContainerDelegate(this, false);
        // The delegate dispatches its events through the app factory's event manager.
        mDelegate.setDispatcher(AppFactory.instance().getAppFactoryEventManger());
        mLlytContainer.addView(mDelegate.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // When this activity is embedded in a parent that implements IContainInterface, the
        // delegate is told it runs inside another container.
        if (getParent() instanceof IContainInterface) {
            mDelegate.setActivityInOtherContainer(true);
        }
        // Load and navigation callbacks go to AppFactoryWebViewCallback.
        mWebViewCallback = new AppFactoryWebViewCallback();
        mDelegate.setWebClient(mWebViewCallback);
    }

    private void initControls() {

        mBack.setOnClickListener(return_OnClickListener);
        // The header stays visible unless the extra is explicitly true.
        boolean bHideTitle = getIntent().getBooleanExtra("hideTitle", false);
        if (bHideTitle) {
            View bar = findViewById(R.id.header_layout);
            bar.setVisibility(View.GONE);
        }
        String mUrl = getIntent().getStringExtra("link");
        String title= getIntent().getStringExtra("title");

        mTitle.setText(title);

        // The delegate's view is cast to a platform WebView so its settings can be changed: zoom
        // controls off, password saving off, and a custom Chrome client.
        mWebView = (WebView) mDelegate.getWebView().getView();
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSavePassword(false);
        mWebView.setWebChromeClient(new NDWebChromeClient(this));

        // Loading goes through the delegate rather than the raw WebView.
        mDelegate.getWebView().loadUrl(mUrl);
    }

    /**
     * 函数功能描述:JS调用类
     */
    public class JSHostUtil implements IJsModule {

        public JSHostUtil() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 获取domain
         *
         * @param context - JS 上下文
         * @param para    - H5传递来的参数
         * @return
         */
        @JsMethod(sync = true)
        public String getHostUrl(INativeContext context, JSONObject para) {
            // Returns the configured Ioa address unchanged.
            return CloudConfigManager.getInstance().getIoa();
        }

        /**
         * 获取sid
         *
         * @param context - JS 上下文
         * @param para    - H5传递来的参数
         * @return
         */
        @JsMethod(sync = true)
        public String getSid(INativeContext context, JSONObject para) {
            String url = CloudConfigManager.getInstance().getIoa();
            // Only one trailing "/" is removed before the address is used to build the auth
            // header.
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }

            String ret = ErpUtils.getAuthHeader("GET", url);
            ret = ret.replace("\n", "");
            ret = "";
            return ret;
        }

        /**
         * 获取OrgId
         *
         * @param context - JS 上下文
         * @param para    - H5传递来的参数
         * @return
         */
        @JsMethod(sync = true)
        public String getOrgId(INativeContext context, JSONObject para) {
            // The numeric org id is returned to the page as a string.
            return String.valueOf(UcUserInfoManager.getNdOid());
        }

        @Override
        public String getEntryName() {

            // Matches the name registerJs uses when injecting the module.
            return "JSHostUtil";
        }

    }

    /**
     * WebView 回调
     */
    class AppFactoryWebViewCallback implements IWebView.IWebClient {

        AppFactoryWebViewCallback() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void isDoLoading(int newProgress) {

        }

        @Override
        public void onLoadStared(String url) {

        }

        @Override
        public boolean onLoadSuccess() {
            return false;
        }

        @Override
        public void doUpdateVisitedHistory(String url, boolean isReload) {
        }

        @Override
        public void onReceivedTitle(String title) {

        }

        @Override
        public void onLoadFail(String message, int errorCode) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            // The two fixed morePoint addresses are consumed and return true; any other URL is
            // loaded through the delegate and false is returned.
            boolean bConsumed = true;

            // returnBack 关闭页面；receivePoint 跳到领取点数界面
            if(url.equals("http://mobile.app.example/morePoint/returnBack")){

                // The return-back address closes this page.
                finish();

            } else if(url.equals("http://mobile.app.example/morePoint/receivePoint")){

                // The receive-point address opens the pointReceive component page using the
                // application context, then this page closes.
                AppFactory.instance().goPage(OtherPagerWebViewActivity.this.getApplicationContext(),"cmp://com.nd.erp.myhabit/pointReceive");
                finish();

            } else {

                mDelegate.getWebView().loadUrl(url);
                bConsumed = false;
            }
            return bConsumed;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        }

        @Override
        public void onLoadResource(String url) {

        }

        @Override
        public void onReceivedSslError(String url, ISslErrorHandler handler, ISslError error) {

        }

        @Override
        public void onReceivedFavicon(Bitmap icon) {

        }

        @Override
        public IHttpRequestInterceptionBean shouldInterceptRequest(View v, String url) {
            return null;
        }

        @Override
        public boolean onConsoleMessage(CommonConsoleMessage consoleMsg) {
            return false;
        }

    }


    /**
     * Header back action: the page is replaced with empty HTML before the activity finishes.
     */
    private View.OnClickListener return_OnClickListener = new View.OnClickListener() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {

            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            finish();
        }

    };

    private void registerJs() {
        // Exposes a JSHostUtil instance to page scripts under the name "JSHostUtil".
        mDelegate.injectToJs("JSHostUtil", new JSHostUtil());
    }

}
