/*
 * Shows the crush rule as HTML in a WebView. onAfterCreate creates the presenter and sets up the
 * title, the loading dialog and the WebView, and only then asks the presenter to load. The
 * presenter reports back through showLoading, hideLoading, showToast and showRule, which use the
 * dialog and WebView built here. The dialog is dismissed when the screen is destroyed.
 */
package com.nd.social.crush.module.rule;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.base.BaseCrushActivity;
import com.nd.social.crush.util.DialogUtils;
import com.nd.social.crush.util.ToastUtils;
import com.nd.social.crush.widget.dialog.GeneralLoadDialog;

public class CrushRuleActivity extends BaseCrushActivity implements CrushRuleView {

    private CrushRulePresenter presenter;
    private GeneralLoadDialog loadDialog;
    private WebView webView;

    public CrushRuleActivity() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.crush_explain_activity;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        presenter = new CrushRulePresenter(this);
        initTitleAndDialog();
        // Must come after initTitleAndDialog, because loadRule calls showLoading at once and that
        // needs loadDialog to exist.
        presenter.loadRule();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog in case the request has not returned by the time the screen
        // goes away.
        DialogUtils.dismissDialog(loadDialog);
    }

    private void initTitleAndDialog() {
        initTitleView(getString(R.string.crush_title_explain));
        loadDialog = new GeneralLoadDialog.Builder().build(this);
        initWebView();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.crush_webView);
        WebSettings webSettings = webView.getSettings();
        // Turns off password saving and file access for whatever this WebView loads.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // The two file-URL settings exist only from API 16 (JELLY_BEAN), so older devices skip
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            {
                // Never runs; only keeps a reference to Hack.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each clicked link inside this same WebView, and returns true so the
                // WebView does not handle the link a second time.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void showLoading() {
        loadDialog.show();
    }

    @Override
    public void hideLoading() {
        loadDialog.hide();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void showRule(String rule) {
        // Renders the HTML string directly; relative links and images resolve against the
        // about:blank base URL, and utf-8 sets the text encoding.
        webView.loadDataWithBaseURL("about:blank", rule, "text/html", "utf-8", null);
    }
}
