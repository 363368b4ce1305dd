/*
 * Hosts a bundled HTML page in a web container and connects it to native features. initWebView
 * builds the container, sets WebView settings, injects the SOPMethod and JSHostUtil modules and
 * then loads the asset page. Page calls reach the native side in three ways: async SOPMethod calls
 * that answer by evaluating a named JS callback, sync JSHostUtil calls that return values
 * directly, and URL loads routed by shouldOverrideUrlLoading or listeningURLJump. Some results
 * arrive later through onActivityResult. A file chooser request parks its callback in
 * mUploadMessage or mUploadMessages, and the camera path goes into filePath. A signature request
 * stores its JS callback name in callBackName.
 */
package com.erp.android.sop.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.erp.android.erpInterfaceImp.ERPCallOtherModel;
import com.erp.android.sop.common.EsopConfig;
import com.erp.android.sop.util.CacheHelper;
import com.erp.common.data.SharedPreferencesHelper;
import com.erp.common.util.DateHelper;
import com.erp.common.util.ImageHelper;
import com.erp.common.util.PDescHelper;
import com.erp.common.util.ToastHelper;
import com.erp.common.web.INDWebViewClient;
import com.erp.common.web.NDWebChromeClient;
import com.erp.service.app.NDApp;
import com.erp.service.app.SysContext;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.util.IOHelper;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.library.rxbus.RxBus;
import com.nd.cloudoffice.library.tabEvent.RxTab;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Suppresses the lint warning for enabling JavaScript in initWebView. The class also acts as an
 * INDWebViewClient through listeningURLJump.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SopWebDetailActivity extends CommonBaseCompatActivity implements INDWebViewClient {

	/**
	 * Created in initWebView and set to null in onDestroy. Posted JS handlers check it for null
	 * because they can run after the activity is destroyed.
	 */
	private WebContainerDelegate mDelegate;
	/**
	 * Receives page events from the container. It is an AppFactoryWebViewCallback, so its
	 * shouldOverrideUrlLoading decides where URLs open.
	 */
	private IWebView.IWebClient mWebViewCallback;
	// web
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * The pending callback from onShowFileChooser. A new chooser request is accepted only while
	 * this is null, so every outcome must call onReceiveValue and then clear it.
	 */
	private ValueCallback<Uri[]> mUploadMessages;

	/**
	 * Set by createCameraIntent to the planned photo file each time a chooser is built.
	 * onActivityResult reads it and resets it to "" after delivering a result.
	 */
	private String filePath;
	private String voucherCode;
	private String pageCode;
	private String title;
	private String userID;
	private String userName;
	private String userDepName;
	/**
	 * Comes from the launch extras. Both empty and the literal text "null" are turned into ""
	 * before the page asks for it.
	 */
	private String externalData;
	private String mCurrentPeopleCode;// 当前人员编码，uid为空时使用

	/**
	 * Filled in getInitData from the cloud user id, or from mCurrentPeopleCode if that is empty.
	 * setGUID reads this same field when it builds its token.
	 */
	private String uid;
	private String url;

	/**
	 * The JS function name that signature stores. onActivityResult calls it with the signature
	 * data when the SignatureCode result arrives.
	 */
	private String callBackName;

	/** 交互 */
	private Handler handler = new Handler();
	/**
	 * Request code for the camera, recorder or file chooser. onActivityResult branches on it.
	 */
	private final int REQUEST_PREMISS_PHOTOANDRECORD = 1;
	/**
	 * Request code for the signature page. ICallBackListener.getRequestCode returns it so the
	 * result reaches the SignatureCode branch.
	 */
	private final int SignatureCode = 5;

	/**
	 * Holds the preference-write subscription started by closeActivity. onDestroy clears it.
	 */
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

	private LinearLayout mLlytContainer;
	/**
	 * Static, so it is shared by all instances and outlives the activity. setGUID sets it, and
	 * getInitData and setGUID put it into the encrypted token.
	 */
	public static String guid = "";

	/**
	 * Oncreate
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates the layout with the CommonBase theme instead of the activity's own theme.
		View v = StyleUtils.getThemeInflater(this, R.style.CommonBase_Theme)
				.inflate(R.layout.esop_main, null);
		setContentView(v);
		// The container must be found before initWebView, which adds the delegate's view into it.
		mLlytContainer = (LinearLayout) findViewById(R.id.wb_content);
		initWebView();
	}

	@Override
	protected void onDestroy() {
		// Subscriptions are cleared and the delegate is told first. The fields are then nulled so
		// handlers still queued see mDelegate as null and do nothing.
		mCompositeSubscription.clear();
		mDelegate.onActivityDestory();
		mWebViewCallback = null;
		mDelegate = null;
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	private void initWebView() {

		// The delegate owns the WebView. Everything below uses mDelegate, so this must come first.
		mDelegate = new WebContainerDelegate(this, false);
		mDelegate.setDispatcher(AppFactory.instance().getAppFactoryEventManger());
		mLlytContainer.addView(mDelegate.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// getParent is non-null only when this activity is hosted inside another activity. The
		// delegate is told when that host implements IContainInterface.
		if (getParent() instanceof IContainInterface) {
			mDelegate.setActivityInOtherContainer(true);
		}

		mWebViewCallback = new AppFactoryWebViewCallback();
		mDelegate.setWebClient(mWebViewCallback);
		// Restores NDApp uid and sid before the page can ask for identity data.
		checkUid();

		// Casts the container's view to the platform WebView so platform settings and listeners
		// can be applied.
		WebView webView = (WebView) mDelegate.getWebView().getView();
		setAllowUniversalAccessFromFileURLs(webView);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Uses cached resources even when they are stale and goes to the network only on a cache
		// miss.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先从缓存加载
		settings.setSavePassword(false);
		webView.setFocusable(true);
		webView.requestFocus();

		// Downloads started by the page are passed to downFile, which opens the URL in an outside
		// app.
		webView.setDownloadListener(downFile);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 缺省

		// Modules are injected before loadUrl so they exist when the page scripts first run.
		this.registerJS();
		NDWebChromeClient mWebChromeClient = new NDWebChromeClient(
				SopWebDetailActivity.this, new WebChromeClient()) {

					// Returns true only when it takes ownership of filePathCallback. While an
					// earlier request is pending it returns false and leaves the new callback
					// unused.
					@Override
					public boolean onShowFileChooser(WebView webView,
							ValueCallback<Uri[]> filePathCallback,
							WebChromeClient.FileChooserParams fileChooserParams) {
						boolean res = false;
						if (SopWebDetailActivity.this.mUploadMessages == null) {
							SopWebDetailActivity.this.mUploadMessages = filePathCallback;
							RxPermissions.getInstance(SopWebDetailActivity.this)
									.request(Manifest.permission.CAMERA,
											Manifest.permission.RECORD_AUDIO)
									.subscribe(new Action1<Boolean>() {
										@Override
										public void call(Boolean granted) {
											// RxPermissions emits true only when both CAMERA and
											// RECORD_AUDIO are granted. Only then is the chooser
											// started.
											if (granted) {
												SopWebDetailActivity.this.startActivityForResult(SopWebDetailActivity.this.createDefaultOpenableIntent(), REQUEST_PREMISS_PHOTOANDRECORD);
											} else {
												Toast.makeText(SopWebDetailActivity.this, "您没有授权拍照和录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
												// On denial the callback gets null and is cleared.
												// The page can then open a new chooser.
												if (SopWebDetailActivity.this.mUploadMessages != null) {
													SopWebDetailActivity.this.mUploadMessages.onReceiveValue(null);
													SopWebDetailActivity.this.mUploadMessages = null;
												}
											}
										}
									});
							res = true;
						}
						return res;
					}

					// Overload for the older single-Uri chooser. Unlike onShowFileChooser, it
					// replaces mUploadMessage without checking for a pending request. On denial it
					// only shows a toast.
					@Override
					public void openFileChooser(final ValueCallback<Uri> uploadMsg) {
						SopWebDetailActivity.this.mUploadMessage = uploadMsg;
						RxPermissions.getInstance(SopWebDetailActivity.this)
								.request(Manifest.permission.CAMERA,
										Manifest.permission.RECORD_AUDIO)
								.subscribe(new Action1<Boolean>() {
									@Override
									public void call(Boolean granted) {
										if (granted) {
											SopWebDetailActivity.this.startActivityForResult(
													SopWebDetailActivity.this.createDefaultOpenableIntent(), REQUEST_PREMISS_PHOTOANDRECORD);
										} else {
											Toast.makeText(SopWebDetailActivity.this, "您没有授权拍照和录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
										}
									}
								});
					}

					// Same flow as the one-argument overload. acceptType is ignored, so the
					// chooser always allows any type.
					@Override
					public void openFileChooser(final ValueCallback<Uri> uploadMsg, String acceptType) {
						SopWebDetailActivity.this.mUploadMessage = uploadMsg;
						RxPermissions.getInstance(SopWebDetailActivity.this)
								.request(Manifest.permission.CAMERA,
										Manifest.permission.RECORD_AUDIO)
								.subscribe(new Action1<Boolean>() {
									@Override
									public void call(Boolean granted) {
										if (granted) {
											SopWebDetailActivity.this.startActivityForResult(
													SopWebDetailActivity.this.createDefaultOpenableIntent(), REQUEST_PREMISS_PHOTOANDRECORD);
										} else {
											Toast.makeText(SopWebDetailActivity.this, "您没有授权拍照和录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
										}
									}
								});
					}

					// Same flow again. acceptType and capture are both ignored.
					@Override
					public void openFileChooser(final ValueCallback<Uri> uploadMsg,
							String acceptType, String capture) {
						SopWebDetailActivity.this.mUploadMessage = uploadMsg;
						RxPermissions.getInstance(SopWebDetailActivity.this)
								.request(Manifest.permission.CAMERA,
										Manifest.permission.RECORD_AUDIO)
								.subscribe(new Action1<Boolean>() {
									@Override
									public void call(Boolean granted) {
										if (granted) {
											SopWebDetailActivity.this.startActivityForResult(
													SopWebDetailActivity.this.createDefaultOpenableIntent(), REQUEST_PREMISS_PHOTOANDRECORD);
										} else {
											Toast.makeText(SopWebDetailActivity.this, "您没有授权拍照和录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
										}
									}
								});
					}
				};
		webView.setWebChromeClient(mWebChromeClient);

		// Keys missing from the extras leave their fields null. escapeJsString later turns a null
		// into the text "null".
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			mCurrentPeopleCode = b.getString("curpeocode");
			pageCode = b.getString("pageCode");
			voucherCode = b.getString("voucherCode");
			title = b.getString("title");
			userID = b.getString("userID");
			userName = b.getString("userName");
			userDepName = b.getString("userDepName");
			externalData = b.getString("externalData");
		}
		if (TextUtils.isEmpty(externalData) || externalData.equals("null")) {
			externalData = "";
		}

		// A local asset page. setAllowUniversalAccessFromFileURLs above lets it send requests to
		// other origins.
		url = "file:///android_asset/jsesop/Report/MobileSOP.htm";
		mDelegate.getWebView().loadUrl(url);
	}

	/* 通过反射开启setAllowUniversalAccessFromFileURLs，允许本地页面发起跨域请求 */
	void setAllowUniversalAccessFromFileURLs(WebView webView) {
		try {
			// Reflection calls the setter on the concrete settings class, only on API 16 and
			// above. Every failure is just printed, and the page then loads without the setting.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Class<?> clazz = webView.getSettings().getClass();
				Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs",
						boolean.class);
				if (method != null) {
					method.invoke(webView.getSettings(), true);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkUid() {
		// Runs only when no uid is loaded (uid is 0) and an app context exists. sid and uid are
		// then read back from the "UidAndSid" preferences.
		if (0L == NDApp.uid && null != NDApp.context) {
			NDApp.init();
			SharedPreferencesHelper helper = new SharedPreferencesHelper(this,
					"UidAndSid");
			NDApp.sid = helper.getStringValue("sid", "");
			NDApp.uid = helper.getLongValue("uid");
		}
	}

	private void registerJS() {
		// Each name here matches the getEntryName value of the module it injects.
		mDelegate.injectToJs("SOPMethod", new SopJSInterface());
		mDelegate.injectToJs("JSHostUtil", new JSHostUtil());

	}

	@Override
	public boolean listeningURLJump(WebView view, String url) {
		// Returns true when the URL is handled natively and false when the view loads it. For
		// example, a URL ending in "openDialog&uid=42" becomes the text "42" after "uid=" and
		// opens a conversation with user 42. That text must be a plain number or parseLong throws.
		boolean isJump = false;
		if (url.equals("http://erp.example/Report/sop.htm?action=returnBack")) { // 点击阅读或者同意时跳转回列表页面
			isJump = true;
			// commit writes freshApprove = "1" synchronously, so the flag is stored before finish.
			SharedPreferences sp = SopWebDetailActivity.this.getSharedPreferences(
					"GrowUpData", 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("freshApprove", "1");
			editor.commit();
			SopWebDetailActivity.this.finish();
		} else if (url.indexOf("http://erp.example/Report/sop.htm?action=openDialog&uid=") != -1) { // 打开与该用户的会话
			isJump = true;
			int index = url.indexOf("uid=");
			String uid = url.substring(index + 4);
			ERPCallOtherModel.toConversationActivity(this, Long.parseLong(uid));
		} else if (url.endsWith("?file")) {
			isJump = true;
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} else {
			isJump = false;
			view.loadUrl(url);
		}
		return isJump;
	}

	@Override
	protected void onPause() {
		// The delegate pauses before the platform pause. onResume reverses this order.
		mDelegate.onActivityPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mDelegate.onActivityResume();
		super.onResume();
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The delegate sees every result first. The code below handles only the chooser and
		// signature request codes.
		mDelegate.onActivityResult(requestCode, resultCode, data);
		// 相机录音回调
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PREMISS_PHOTOANDRECORD) {
				// Nothing is waiting for a file, so there is nothing to deliver.
				if (mUploadMessage == null && mUploadMessages == null)
					return;

				// filePath is set whenever the chooser is built, even if the user then picks the
				// recorder. So whether the photo file exists decides between the camera and the
				// other sources.
				if (resultCode == Activity.RESULT_OK
						&& !filePath.equals("")) {
					Uri result = null;
					Uri results[] = new Uri[1];

					File imgFile = new File(filePath);
					if (!TextUtils.isEmpty(filePath) && imgFile.exists()) {
						// Reloads the photo through ImageHelper and writes it back over the same
						// file as JPEG at quality 80. The page therefore gets the rewritten image.
						Bitmap bitmap = ImageHelper.getLoacalBitmap(filePath, 4);
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(imgFile);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} finally {
							try {
								if (fos != null) {
									fos.flush();
									fos.close();
								}
								// The Uri is set only after the stream is closed. It goes to both
								// callback forms, and a media scan broadcast is sent for it.
								if (imgFile.exists()) {
									// 把图片存放到相册中
									result = Uri.fromFile(imgFile);
									results[0] = Uri.fromFile(imgFile);
									sendBroadcast(new Intent(
											Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
											result));
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						// 系统回调返回的结果，一般是录音（音频）
						if (data != null) {
							result = data.getData();
							results[0] = result;
							if (null == result) {
								ToastHelper.displayToastShort(this,
									"结果为空");
							}
							sendBroadcast(new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
									result));
						}
					}

					// Only the callback that is actually pending is answered. Each is cleared so
					// the next chooser request is accepted.
					if (mUploadMessage != null) {
						mUploadMessage.onReceiveValue(result);
						mUploadMessage = null;
					}
					if (mUploadMessages != null) {
						mUploadMessages.onReceiveValue(results);
						mUploadMessages = null;
					}
					// Cleared so a later result cannot reuse this photo path.
					filePath = "";
				} else {
					if (mUploadMessage != null) {
						mUploadMessage.onReceiveValue(null);
						mUploadMessage = null;
					}
					if (mUploadMessages != null) {
						mUploadMessages.onReceiveValue(null);
						mUploadMessages = null;
					}
				}
			} else if (requestCode == SignatureCode) {
				// The signature page reports its outcome in "isSuccess". The data itself is read
				// from the disk cache under "signature_data".
				boolean isSuccess = data.getBooleanExtra("isSuccess", false);
				if (!isSuccess) {
					ToastHelper.displayToastShort(this, "获取电子签名失败");
				} else {
					// 获取本地缓存的数据
					DiskLruCacheHelper diskLruCacheHelper = CacheHelper.getInstance().getDiskLruCacheHelper();
					String data2 = diskLruCacheHelper.getAsString("signature_data");

					// The data is escaped so it can sit inside the single-quoted argument of the
					// callback stored by signature.
					mDelegate.getWebView().evaluateJavascript("javascript:" + callBackName + "('" + escapeJsString(data2) + "')");
					try {
						diskLruCacheHelper.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// For results that are not OK, only the chooser request is handled here. Results for
			// other codes are left to the delegate.
			if (requestCode != REQUEST_PREMISS_PHOTOANDRECORD || resultCode == RESULT_OK && !filePath.equals("")) {
				return;
			}
			// On cancel the pending callbacks get null. Otherwise the WebView would keep waiting
			// and no new chooser could open.
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
			if (mUploadMessages != null) {
				mUploadMessages.onReceiveValue(null);
				mUploadMessages = null;
			}
		}

    }

	/**
	 * 选择的intent
	 */
	private Intent createDefaultOpenableIntent() {
		// Create and return a chooser with the default OPENABLE
		// actions including the camera and sound
		// recorder source intents.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		// Building the camera intent also sets filePath as a side effect. The chooser's main
		// target is GET_CONTENT with the OPENABLE category and any MIME type.
		Intent chooser = createChooserIntent(createCameraIntent(),
				createSoundRecorderIntent());
		chooser.putExtra(Intent.EXTRA_INTENT, i);
		return chooser;
	}

	/**
	 * 选择拍照或录音的intent
	 */
	private Intent createChooserIntent(Intent... intents) {
		// The given intents appear as extra entries next to the main EXTRA_INTENT target that the
		// caller adds.
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
		return chooser;
	}

	/** 拍照intent */
	private Intent createCameraIntent() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Photos go under ERPMobile/photo on external storage. The directory is created first.
		filePath = Environment.getExternalStorageDirectory()
				+ "/ERPMobile/photo";
		IOHelper.createDir(filePath);

		// 定义图片保存的路径和名称，以年月日_时分秒命名
		filePath = filePath
				+ "/"
				+ DateHelper.format("yyyy-MM-dd_HH-mm-ss", new Date())
				+ ".jpg";
		// The file is named from the current time to the second, so two captures in the same
		// second get the same name.
		File photo = new File(filePath);
		Uri photoUri = Uri.fromFile(photo);
		// With EXTRA_OUTPUT the camera writes to this file. That is why onActivityResult checks
		// the file rather than the returned intent.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		return cameraIntent;
	}

	/** 照视频intent */
	private Intent createCamcorderIntent() {
		return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
	}

	/** 录音intent */
	private Intent createSoundRecorderIntent() {
		return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
	}

	/**
	 * 页面下载监听，交给系统打开下载地址
	 */
	private DownloadListener downFile = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	};

	/**
	 * Injected as "SOPMethod". Its methods are async and post their work to the main-thread
	 * handler, where the WebView is used. They answer by evaluating the JS function named in
	 * para's "callback".
	 */
	public class SopJSInterface implements IJsModule {

		@Override
		public String getEntryName() {
			return "SOPMethod";
		}

		/**
		 * 更新数据
		 * @param context
		 * @param para
		 */
		@JavascriptInterface
		@JsMethod(sync = false)
		public void update(INativeContext context, JSONObject para) {
			// Only broadcasts the update event. The context and para arguments are not read.
			sendUpdate();
		}


		// 新接口getinitData
		@JavascriptInterface
		@JsMethod(sync = false)
		public void getInitData(final INativeContext context, final  JSONObject para) {
			// Replies with 13 positional arguments: token, pageCode, voucherCode, uid, title,
			// userID, userName, userDepName, sid, three empty strings, and externalData. The page
			// must read them in this order.
			SopWebDetailActivity.this.handler.post(new Runnable() {
				@Override
				public void run() {
					uid = CloudPersonInfoBz.getUserId();

					if (TextUtils.isEmpty(uid)) {
						if (!TextUtils.isEmpty(mCurrentPeopleCode)) {
							uid = mCurrentPeopleCode;
						}
					}
					String callback = "";
					try {
						callback = para.getString("callback");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The token is "uid&password&guid". For example, uid "1001" with the empty
					// password and guid gives "1001&&" before encryption.
					String str = uid + "&" + getPassWord() + "&" + guid;
					try {
						str = PDescHelper.encrypt(str);
						// context.success reports only whether encryption succeeded. The data
						// itself reaches the page through the callback below.
						context.success("success");
					} catch (Exception e) {
						context.success("failed");
						e.printStackTrace();
					}

				if(mDelegate != null)
					mDelegate.getWebView().evaluateJavascript("javascript:" + callback + "('" + escapeJsString(str) + "','" + escapeJsString(pageCode) + "','" + escapeJsString(voucherCode)
						+ "','" + escapeJsString(uid) + "','" + escapeJsString(title) + "','"
						+ escapeJsString(userID) + "','" + escapeJsString(userName)
						+ "','" + escapeJsString(userDepName) + "','" + escapeJsString(EsopConfig.getSid())
						+ "','" + "" + "','" + "" + "','" + ""
						+ "','" + escapeJsString(externalData)
											  + "')");

				}
			});
		}


		@JavascriptInterface
		@JsMethod(sync = false)
		public void signature(final INativeContext context, JSONObject para) {
			// 记录签名完成后要回调的js方法
			try {
				// The callback name is stored before the signature page opens. If it is missing,
				// it becomes "".
				callBackName = para.getString("callback");
			} catch (JSONException e) {
				callBackName = "";
				e.printStackTrace();
			}
			SopWebDetailActivity.this.handler.post(new Runnable() {

				@Override
				public void run() {
					if (SopWebDetailActivity.this != null) {
						// Opens the signature page for a result. getRequestCode returns
						// SignatureCode so onActivityResult takes the signature branch.
						PageUri esign = new PageUri("cmp://com.nd.cloudoffice.e-signature/signPage");
						AppFactory.instance().goPageForResult(esign, new ICallBackListener() {
							@Override
							public int getRequestCode() {
								return SignatureCode;
							}

							@Override
							public Activity getActivityContext() {
								return SopWebDetailActivity.this;
							}
						});

					}
				}
			});
		}

		@JavascriptInterface
		@JsMethod(sync = false)
		public void getUserInfo(INativeContext context, final JSONObject para) {

			SopWebDetailActivity.this.handler.post(new Runnable() {

				@Override
				public void run() {
					String callback = "";
					try {
						callback = para.getString("callback");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The callback is called with no arguments.
					if(mDelegate != null)
						mDelegate.getWebView().evaluateJavascript("javascript:" + callback + "()");
				}
			});
		}

		@JavascriptInterface
		@JsMethod(sync = false)
		public void getWebParam(INativeContext context, final JSONObject para) {

			SopWebDetailActivity.this.handler.post(new Runnable() {

				@Override
				public void run() {
					String callback = "";
					try {
						callback = para.getString("callback");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Sends only pageCode and voucherCode, each escaped for a single-quoted JS
					// string.
					if(mDelegate != null)
						mDelegate.getWebView().evaluateJavascript("javascript:" + callback + "('"
						+ escapeJsString(pageCode) + "', '"
						+ escapeJsString(voucherCode) + "')");
				}
			});
		}

		@JavascriptInterface
		@JsMethod(sync = false)
		public void closeActivity(INativeContext context, JSONObject para) {

			SopWebDetailActivity.this.handler.post(new Runnable() {

				@Override
				public void run() {
					// The isJumpApprove flag is written on the io scheduler. finish below does not
					// wait for the write.
					Subscription subscription = Observable.create(new Observable.OnSubscribe<Object>() {
						@Override
						public void call(Subscriber<? super Object> subscriber) {
							SharedPreferences sp = SopWebDetailActivity.this.getSharedPreferences(
									"GrowUpData", 0);
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("isJumpApprove", "1");
							editor.commit();
							subscriber.onNext(null);
							subscriber.onCompleted();
						}
					}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(Object o) {

						}
					});
					// Added to the composite so onDestroy clears it.
					mCompositeSubscription.add(subscription);
					SopWebDetailActivity.this.finish();

				}
			});
		}

		@JavascriptInterface
		@JsMethod(sync = false)
		public void encrypt(INativeContext context, final JSONObject para) {
			SopWebDetailActivity.this.handler.post(new Runnable() {
				@Override
				public void run() {
					String callback = "";
					String para1 = "";
					String result = "";

					// If either key is missing, both values fall back to "", so the callback name
					// is empty too.
					try {
						callback = para.getString("callback");
						para1 = para.getString("para");
					} catch (JSONException e) {
						callback = "";
						para1 = "";
						e.printStackTrace();
					}

					// encryptPara returns "" on failure. decrypt below follows the same pattern
					// with decryptPara.
					result = encryptPara(para1);
					if(mDelegate != null)
						mDelegate.getWebView().evaluateJavascript("javascript:" + callback + "('" + escapeJsString(result) + "')");
				}
			});
		}

		@JavascriptInterface
		@JsMethod(sync = false)
		public void decrypt(INativeContext context, final JSONObject para) {
			SopWebDetailActivity.this.handler.post(new Runnable() {

				@Override
				public void run() {
					String callback = "";
					String para1 = "";
					String result = "";

					try {
						callback = para.getString("callback");
						para1 = para.getString("para");
					} catch (JSONException e) {
						callback = "";
						para1 = "";
						e.printStackTrace();
					}
					result = decryptPara(para1);
					if(mDelegate != null)
						mDelegate.getWebView().evaluateJavascript("javascript:" + callback + "('" + escapeJsString(result) + "')");
				}
			});

		}

		@JavascriptInterface
		@JsMethod(sync = false)
		public void getERPUrl(INativeContext context, final JSONObject para) {
			SopWebDetailActivity.this.handler.post(new Runnable() {

				@Override
				public void run() {
					String callback = "";
					try {
						callback = para.getString("callback");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(mDelegate != null)
						mDelegate.getWebView().evaluateJavascript("javascript:" + callback + "('" + escapeJsString(SysContext.erpUrl) + "')");

				}
			});
		}

		@JavascriptInterface
		@JsMethod(sync = false)
		public void setGUID(INativeContext context, final JSONObject para) {
			SopWebDetailActivity.this.handler.post(new Runnable() {
				@Override
				public void run() {
					String callback = "";
					String para1 = "";
					String result = "";
					try {
						callback = para.getString("callback");
						para1 = para.getString("para");
					} catch (JSONException e) {
						callback = "";
						para1 = "";
						e.printStackTrace();
					}
					// The static guid is updated first, so later getInitData calls build their
					// token with this guid. If encryption fails, result stays "".
					guid = para1;
					try {
						String str = uid + "&" + getPassWord() + "&" + guid;
						result = PDescHelper.encrypt(str);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(mDelegate != null)
						mDelegate.getWebView().evaluateJavascript("javascript:" + callback + "('" + escapeJsString(result) + "','"
						+ escapeJsString(EsopConfig.getSid()) + "')");
				}
			});
		}
	}

	/**
	 * Injected as "JSHostUtil". Its methods are sync and return plain strings straight to the
	 * page, with no callback.
	 */
	public class JSHostUtil implements IJsModule{
		@Override
		public String getEntryName() {
			return "JSHostUtil";
		}

		@JavascriptInterface
		@JsMethod(sync = true)
		public String getHostUrl(INativeContext context, JSONObject para){
			return EsopConfig.getEsopBaseUrl();
		}

		@JavascriptInterface
		@JsMethod(sync = true)
		public String getSid(INativeContext context, JSONObject para){
			return EsopConfig.getSid();
		}

		@JavascriptInterface
		@JsMethod(sync = true)
		public String getOrgId(INativeContext context, JSONObject para){
			return CloudPersonInfoBz.getNdOid();
		}
	}

	/**
	 * 获取密码
	 */
	private String getPassWord() {
		// Always returns an empty string, so the password part of every token is empty.
		return "";
	}

	/**
	 * 发送事件以便告知 数据有更新（SOPMethod.update）
	 */
	static void sendUpdate() {
		Log.i("ErpMainWorkBench", "----------更新数据");
		// Sends event code 2000 with value true on RxBus, then asks RxTab to refresh.
		RxBus.getInstance().send(2000, true);
		RxTab.getInstance().update();
	}

	/**
	 * 加密（SOPMethod.encrypt），失败时为空串
	 */
	static String encryptPara(String para) {
		try {
			// Wraps PDescHelper.encrypt and logs any exception. The caller then receives ""
			// instead.
			return PDescHelper.encrypt(para);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 解密（SOPMethod.decrypt），失败时为空串
	 */
	static String decryptPara(String para) {
		try {
			// Mirrors encryptPara: a failed decrypt gives "".
			return PDescHelper.decrypt(para);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 将值转义为可放入单引号JS字符串中的内容
	 */
	private static String escapeJsString(String value) {
		// A null value becomes the text "null" through String.valueOf.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
					|| c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Most methods only log. shouldOverrideUrlLoading is the one that changes behavior.
	 */
	class AppFactoryWebViewCallback implements IWebView.IWebClient {

		@Override
		public void onReceivedTitle(String title) {
			Logger.v("SopWebClient", "onReceivedTitle");
		}

		@Override
		public void onReceivedFavicon(Bitmap icon) {
			Logger.v("SopWebClient", "onReceivedFavicon");
		}

		@Override
		public boolean shouldOverrideUrlLoading(String url) {
			Logger.v("SopWebClient", "shouldOverrideUrlLoading");
			// Differs from listeningURLJump in its last branches. Asset URLs load in the container
			// and return false. Every other URL, such as a remote http page, opens in an outside
			// app and returns true.
			boolean isJump = false;
			if (url.equals("http://erp.example/Report/sop.htm?action=returnBack")) { // 点击阅读或者同意时跳转回列表页面
				isJump = true;
				SharedPreferences sp = SopWebDetailActivity.this.getSharedPreferences(
						"GrowUpData", 0);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("freshApprove", "1");
				editor.commit();
				SopWebDetailActivity.this.finish();
			} else if (url.indexOf("http://erp.example/Report/sop.htm?action=openDialog&uid=") != -1) { // 打开与该用户的会话
				isJump = true;
				int index = url.indexOf("uid=");
				String uid = url.substring(index + 4);
				ERPCallOtherModel.toConversationActivity(SopWebDetailActivity.this, Long.parseLong(uid));
			} else if (url.endsWith("?file")) {
				isJump = true;
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} else if (url.startsWith("file:///android_asset/")) {
				isJump = false;
				mDelegate.getWebView().loadUrl(url);
			} else {
				isJump = true;
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			return isJump;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimetype, long contentLength) {

		}

		@Override
		public void onLoadResource(String resourceUrl) {

		}

		@Override
		public boolean onConsoleMessage(CommonConsoleMessage cm) {
			return false;
		}

		@Override
		public void onReceivedSslError(String url, ISslErrorHandler handler, ISslError err) {

		}

		@Override
		public void doUpdateVisitedHistory(String url, boolean isReload) {

		}

		/**
		 * JS拦截URL,拦截内容由SDK判断
		 * @param respant
		 * @param url
		 * @return
		 */
		@Override
		public IHttpRequestInterceptionBean shouldInterceptRequest(View respant, String url) {
			// Returning null means no request is intercepted.
			return null;
		}

		@Override
		public void onLoadStared(String newUrl) {
			Logger.i("SopWebClient", "webviewactivit onLoadStared newUrl == " + newUrl);
		}

		@Override
		public boolean onLoadSuccess() {
			Logger.v("SopWebClient", "onLoadSuccess");
			// Returns true on every successful load.
			return true;
		}

		@Override
		public void onLoadFail(String url, int errorCode) {
			Logger.v("SopWebClient", "onLoadFail");
		}

		@Override
		public void isDoLoading(int progress) {
			Logger.v("SopWebClient", "isDoLoading progress " + progress);
		}

	}

}
