package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;

import com.nd.smartcan.webview.global.CommonConsoleMessage;

/**
 * Stand-in for the maker's web container view (not served): the web view that a
 * WebContainerDelegate holds, here Android's WebView (getView() answers it).
 */
public interface IWebView {
	View getView();

	void loadUrl(String url);

	String getUrl();

	void evaluateJavascript(String script);

	void evaluateJavascript(String script, ValueCallback<String> resultCallback);

	/** What the container tells its page's owner about the page. */
	interface IWebClient {
		void onReceivedTitle(String title);

		void onReceivedFavicon(Bitmap icon);

		/** True when the owner handled the address itself, so the page does not load it. */
		boolean shouldOverrideUrlLoading(String newUrl);

		void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

		void onLoadStared(String newUrl);

		/** The main page finished loading without an error. */
		boolean onLoadSuccess();

		/** The main page failed; errorCode is one of WebViewClient's ERROR_* codes. */
		void onLoadFail(String url, int errorCode);

		/** Loading progress, 0 to 100. */
		void isDoLoading(int newProgress);

		void onLoadResource(String url);

		void onReceivedSslError(String url, ISslErrorHandler handler, ISslError error);

		void doUpdateVisitedHistory(String url, boolean isReload);

		/** An answer for the request instead of the network's, or null. */
		IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url);

		boolean onConsoleMessage(CommonConsoleMessage consoleMessage);
	}
}
