/*
 * Shows one form page in a WebView. The page path and title come from the launching intent's "url"
 * and "name" extras, and the page loads from the configured base URL with the session id appended.
 * Navigations pass through listeningURLJump, which finishes on a return-back link after storing a
 * refresh flag, opens a conversation on a dialog link, and otherwise loads the URL in the same
 * view.
 */
package com.erp.android.sop.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.erp.android.erpInterfaceImp.ERPCallOtherModel;
import com.erp.android.sop.common.EsopConfig;
import com.erp.common.data.SharedPreferencesHelper;
import com.erp.common.web.INDWebViewClient;
import com.erp.common.web.NDWebChromeClient;
import com.erp.common.web.NDWebViewClient;
import com.erp.service.app.NDApp;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.io.File;

public class EsopFormActivity extends ErpSkinActivity implements
		INDWebViewClient 
{
	private WebView mWbOrder;

	private String url;

	private static final String APP_CACAHE_DIRNAME = "/EsopCache";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_esop_form);
		findViews();
		initComponents();
	}

	private void findViews() {
		mWbOrder = (WebView) findViewById(R.id.wb_Order);
	}

	private void initComponents() {
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		Intent intent = getIntent();
		// The path is joined to the base URL with a slash and the sid with "&", so it is expected
		// to carry a query string already.
		url = intent.getStringExtra("url");
		((TextView) findViewById(R.id.tv_title)).setText(intent
				.getStringExtra("name"));
		initWebView();
	}

	private void initWebView() {
		// checkUid runs first so that NDApp's uid and sid are restored from preferences before the
		// page is requested.
		checkUid();
		WebSettings webSetting = mWbOrder.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		// Pages bypass the HTTP cache, while DOM storage, the database and the app cache live
		// under the app's files directory.
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		String appCachePath = getFilesDir().getAbsolutePath() + "/EsopCache";
		webSetting.setAppCacheEnabled(true);
		webSetting.setDatabaseEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setDatabasePath(appCachePath);
		webSetting.setAppCachePath(appCachePath);
		webSetting.setSavePassword(false);
		mWbOrder.setFocusable(true);
		mWbOrder.requestFocus();
		mWbOrder.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		NDWebViewClient ndWebViewClient = new NDWebViewClient(this);
		// Registers this activity as the client's callback so that navigations reach
		// listeningURLJump.
		ndWebViewClient.intf = this;
		mWbOrder.setWebViewClient(ndWebViewClient);
		NDWebChromeClient ndWebChromeClient = new NDWebChromeClient(this,
				new WebChromeClient());
		mWbOrder.setWebChromeClient(ndWebChromeClient);
		mWbOrder.loadUrl(EsopConfig.getEsopBaseUrl() + "/" + url
				+ "&sid=" + EsopConfig.getSid());
	}

	private void checkUid()
	{
		// Restores the ids only when uid is still 0 and the app context exists; both come from the
		// "UidAndSid" preferences file, and sid defaults to empty.
		if(0L == NDApp.uid && null != NDApp.context)
		{
			NDApp.init();
			SharedPreferencesHelper sh = new SharedPreferencesHelper(this, "UidAndSid");
			NDApp.sid = sh.getStringValue("sid", "");
			NDApp.uid = sh.getLongValue("uid");
		}
	}
	
	/**
	 * 监听URL跳转时候进行内容操作，回退跳转审批列表，发起会话
	 */
	@Override
	public boolean listeningURLJump(WebView view, String url) {
		// The return-back link stores "1" under "freshApprove" in the "GrowUpData" preferences,
		// where other screens can read it, then finishes.
		if (url.equals("http://erp.example/Report/sop.htm?action=returnBack")) {
			SharedPreferences sp = getSharedPreferences("GrowUpData",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("freshApprove", "1");
			editor.commit();
			finish();
		}else if (url.indexOf("http://erp.example/Report/sop.htm?action=openDialog&uid=")!= -1) {
			//发起会话
			String uid = url.substring(url.indexOf("uid=") + 4);
			ERPCallOtherModel.toConversationActivity(this, Long.parseLong(uid));
			
		} else {
			// Other URLs load in the same view and return false; handled links return true.
			view.loadUrl(url);
			return false;
		}
		return true;
	}

	// 清除cookie
	@SuppressWarnings("deprecation")
	public static void clearWebViewCache(Context context) {
		// CookieManager is process-wide, so this removes session cookies and then all cookies for
		// every WebView in the app.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
	}

	private static void deleteFile(File file) 
	{
		// Deletes depth-first: a directory's children are removed before the directory itself,
		// because a non-empty directory cannot be deleted.
		if (file.exists()) 
		{
			if (file.isFile()) 
			{
				file.delete();
			} else if (file.isDirectory()) 
			{
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) 
				{
					deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}

}
