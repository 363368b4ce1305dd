package com.nd.smartcan.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.AbsWebviewExt;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Stand-in for the maker's web container (not served), on Android's WebView. It hands the
 * WebView's events to the owner's IWebView.IWebClient, and injectToJs gives the page a JS module
 * under each of its comma-separated names: the page calls
 * {@code window[name].invoke(methodName, jsonText)} to run the module's @JsMethod of that name.
 * The second constructor argument has no effect on Android's WebView.
 */
public class WebContainerDelegate {
	private static final String TAG = "WebContainerDelegate";

	private final Activity mActivity;
	private final WebView mWebView;
	private final SystemWebView mSystemWebView;
	private IWebView.IWebClient mClient;
	private boolean mFailed;

	public WebContainerDelegate(Activity activity, boolean option) {
		mActivity = activity;
		mWebView = new WebView(activity);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new Client());
		mWebView.setWebChromeClient(new ChromeClient());
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				if (mClient != null) {
					mClient.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
				}
			}
		});
		mSystemWebView = new SystemWebView(mWebView);
	}

	public View getView() {
		return mWebView;
	}

	public IWebView getWebView() {
		return mSystemWebView;
	}

	public void setWebClient(IWebView.IWebClient client) {
		mClient = client;
	}

	/** The host's dispatcher: the JS modules registered with the host are given to the page too. */
	public void setDispatcher(AppFactory dispatcher) {
		for (Map.Entry<String, Object> bridge : dispatcher.getJsBridges().entrySet()) {
			injectToJs(bridge.getKey(), bridge.getValue());
		}
	}

	/** Whether the activity is shown inside another container's screen; the WebView needs nothing for it. */
	public void setActivityInOtherContainer(boolean inOtherContainer) {
	}

	public void injectToJs(String names, Object module) {
		for (String name : names.split(",")) {
			mWebView.addJavascriptInterface(new ModuleBridge(module), name.trim());
		}
	}

	public void onActivityPause() {
		mWebView.onPause();
	}

	public void onActivityResume() {
		mWebView.onResume();
	}

	public void onActivityDestory() {
		mWebView.destroy();
	}

	/** No module of this container starts a screen for a result, so there is nothing to hand on. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private static final class SystemWebView extends AbsWebviewExt {
		private final WebView mView;

		SystemWebView(WebView view) {
			mView = view;
		}

		@Override
		public View getView() {
			return mView;
		}

		@Override
		public void loadUrl(String url) {
			mView.loadUrl(url);
		}

		@Override
		public String getUrl() {
			return mView.getUrl();
		}

		@Override
		public void evaluateJavascript(String script) {
			evaluateJavascript(script, null);
		}

		@Override
		public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
			mView.evaluateJavascript(script, resultCallback);
		}

		@Override
		public void setAcceptThirdPartyCookies(boolean accept) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(mView, accept);
		}
	}

	private final class Client extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return mClient != null && mClient.shouldOverrideUrlLoading(url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			mFailed = false;
			if (mClient != null) {
				mClient.onLoadStared(url);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (!mFailed && mClient != null) {
				mClient.onLoadSuccess();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			mFailed = true;
			if (mClient != null) {
				mClient.onLoadFail(failingUrl, errorCode);
			}
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
			if (request.isForMainFrame()) {
				onReceivedError(view, response.getStatusCode() == 404 ? ERROR_FILE_NOT_FOUND : ERROR_UNKNOWN,
						response.getReasonPhrase(), request.getUrl().toString());
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			if (mClient != null) {
				mClient.onLoadResource(url);
			}
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			if (mClient == null) {
				handler.cancel();
				return;
			}
			mClient.onReceivedSslError(error.getUrl(), new ISslErrorHandler() {
				@Override
				public void cancel() {
					handler.cancel();
				}
			}, new ISslError() {
			});
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			if (mClient != null) {
				mClient.doUpdateVisitedHistory(url, isReload);
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			IHttpRequestInterceptionBean bean = mClient == null ? null : mClient.shouldInterceptRequest(view, url);
			return bean == null ? null : new WebResourceResponse(bean.getMimeType(), bean.getEncoding(), bean.getData());
		}
	}

	private final class ChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (mClient != null) {
				mClient.onReceivedTitle(title);
			}
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			if (mClient != null) {
				mClient.onReceivedFavicon(icon);
			}
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (mClient != null) {
				mClient.isDoLoading(newProgress);
			}
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			return mClient != null && mClient.onConsoleMessage(new CommonConsoleMessage(consoleMessage.message()));
		}
	}

	/** One JS module as the page sees it. */
	private final class ModuleBridge implements INativeContext {
		private final Object mModule;

		ModuleBridge(Object module) {
			mModule = module;
		}

		@Override
		public Activity getActivity() {
			return mActivity;
		}

		/** An async method's answer: the page gets it as a "jsSuccess" event whose detail is the text. */
		@Override
		public void success(final String result) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mWebView.evaluateJavascript("window.dispatchEvent(new CustomEvent('jsSuccess',{detail:"
							+ JSONObject.quote(result) + "}))", null);
				}
			});
		}

		/** Runs the module's @JsMethod of that name; a sync one's answer goes back as text. */
		@JavascriptInterface
		public String invoke(String methodName, String param) {
			for (final Method method : mModule.getClass().getMethods()) {
				JsMethod mark = method.getAnnotation(JsMethod.class);
				if (mark == null || !method.getName().equals(methodName)) {
					continue;
				}
				try {
					final JSONObject argument = param == null || param.isEmpty() ? new JSONObject() : new JSONObject(param);
					if (mark.sync()) {
						Object answer = method.invoke(mModule, this, argument);
						return answer == null ? null : answer.toString();
					}
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								method.invoke(mModule, ModuleBridge.this, argument);
							} catch (Exception e) {
								Log.e(TAG, methodName, e);
							}
						}
					});
				} catch (Exception e) {
					Log.e(TAG, methodName, e);
				}
				return null;
			}
			return null;
		}
	}
}
