package nd.erp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.erp.android.entity.EnGetMobile;
import com.erp.android.entity.EnTaskIntfResponse;
import com.erp.android.provider.PersonPhoneProvider;
import com.erp.android.utils.ErpUtils;
import com.erp.android.utils.PreferenceUtil;
import com.erp.android.view.activity.CloudOfficeMainWorkActivity;
import com.erp.android.view.activity.ErpFrontToolActivity;
import com.erp.android.view.activity.ErpMainWorkActivity;
import com.erp.android.view.activity.ErpToolActivity;
import com.erp.android.view.activity.OtherPagerWebViewActivity;
import com.erp.android.view.fragment.AffairTransactionToolFragment;
import com.erp.android.view.fragment.ErpMainWorkBenchFragment;
import com.erp.android.view.fragment.ErpToolFragment;
import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.cloudoffice.common.sdk.loghepler.CloudLogger;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;

import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;
import nd.erp.sdk.util.PDescHelper;
import nd.erp.sdk.util.ToastHelper;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ERPComponent extends ComponentBase {
	/**
	 * Parameter key that getPage reads to decide whether a page name resolves to an activity class
	 * or a fragment class; the two constants below are the only values it recognises.
	 */
	public static final String TAB_PAGE_TYPE_KEY = "page_type_key";
	public static final String TAB_PAGE_TYPE_ACTIVITY = "activity";
	public static final String TAB_PAGE_TYPE_FRAGMENT = "fragment";

	private DiskLruCacheHelper mLruCacheHelper;

	@Override
	public void onInit() {
		CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
		// The preferences name combines the current user's uid with "_workbench", so each account
		// keeps separate workbench settings; this assumes a user is logged in when the component
		// initialises.
		PreferenceUtil.init(getContext(), currentUser.getUser().getUid() + "_workbench");
		AppFactory.instance().getDataCenter().addKvDataProvider(new PersonPhoneProvider());
	}

	@Override
	public void afterInit() {
		super.afterInit();
		// The fourth argument is the method name that receiveEvent matches on, so each name
		// registered here must equal one of its branches or the event falls through to the base
		// class.
		AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/fastHandleOrder", getId(), "fastHandleOrder", true);
		AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/goPointReceive", getId(), "goPointReceive", true);
		AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/goFastPlaceOrder", getId(), "goFastPlaceOrder", true);
		AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/handleSOP", getId(), "handleSOP", true);
		AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/getUserPhoneNubmerEvent", getId(), "getUserPhoneNubmerEvent", true);
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		String pageName = pageUri.getPageName();
		Log.d("ERPComponent", "goPage pageName:" + pageName);
		Intent intent = null;
		if ("erpMain".equals(pageName)) {
			intent = new Intent(context, ErpMainWorkActivity.class);
			intent.putExtra("level", "1");
		} else if ("working_platform".equals(pageName)) {
			intent = new Intent(context, CloudOfficeMainWorkActivity.class);
			intent.putExtra("level", "1");
		} else if ("workMain".equals(pageName)) {
			intent = new Intent(context, ErpMainWorkActivity.class);
			intent.putExtra("level", "1");
		}else if ("allTools".equals(pageName)) {
			intent = new Intent(context, ErpToolActivity.class);
		}else if("attendance".equals(pageName)){
			AppFactory.instance().goPage(context,"cmp://com.nd.erp.atnd/atndMain");
		}else if("todo".equals(pageName)){
			AppFactory.instance().goPage(context,"cmp://com.nd.erp.todo/todoMain");
		}else if("timeMgr".equals(pageName)){
			AppFactory.instance().goPage(context,"cmp://com.nd.erp.timetable/mainPage");
		}else if("timeViewPage".equals(pageName)){
			// These defaults apply when parsing fails. For example, affairCode="12" with isIM="x"
			// leaves affairCode 12 and IsIM 1, because the second parse throws after the first has
			// already been assigned.
			int affairCode = -1;
			int IsIM = 1;
			try{
				affairCode = getParam(pageUri.getParam(), "affairCode", -1);
				IsIM = getParam(pageUri.getParam(), "isIM", 1);
			}catch(Exception e){
				e.printStackTrace();
			}

			// Without a numeric affairCode, whether missing or unparsable, the method opens no
			// page.
			if(-1 == affairCode){
				return;
			}
			// Both values are Uri-decoded by getParam and then inserted without re-encoding; a
			// missing key becomes the text "null" in the URL.
			String viewDate = getParam(pageUri.getParam(), "viewDate");
			String userCode = getParam(pageUri.getParam(), "userCode");
			String url = String.format("cmp://com.nd.erp.timetable/timeViewPage?affairCode=%d&isIM=%d&viewDate=%s&userCode=%s",affairCode, IsIM, viewDate, userCode);
			AppFactory.instance().goPage(getContext(), url);
		}
		else if("pointReceive".equals(pageName)){
			AppFactory.instance().goPage(context,"cmp://com.nd.erp.myhabit/pointReceive");
		}else if("todoDetail".equals(pageName)){
			// The raw code value is inserted; when absent, String.format writes "null".
			AppFactory.instance().goPage(context,String.format("cmp://com.nd.erp.todo/todoDetail?code=%s",pageUri.getParam().get("code")));
		}else if("fastPlaceOrder".equals(pageName)){
			String  title= pageUri.getParam().get("title");
			String  uid= pageUri.getParam().get("uid");
			String uname= pageUri.getParam().get("uname");
			String url=String.format("cmp://com.nd.erp.todo/fastPlaceOrder?title=%s&uid=%s&uname=%s",title,uid,uname);
			AppFactory.instance().goPage(context,url);
		}else if("fillAttendanceOrder".equals(pageName)){
		    String OrderType = null;
		    try {
                OrderType = pageUri.getParam().get("OrderType");
            } catch (Exception e) {
                e.printStackTrace();
            }
			// A missing OrderType is concatenated as the literal text "null".
			String url ="cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType="+OrderType;
			AppFactory.instance().goPage(context,url);
		}else if("erpOtherMsgJump".equals(pageName)){
			intent = erpOtherMsgJump(pageUri);
		}
		
		// Only the activity branches and erpOtherMsgJump's web-view case set intent; the other
		// branches have already navigated themselves.
		if(intent != null){
			// Android refuses to start an activity from a non-Activity context unless
			// FLAG_ACTIVITY_NEW_TASK is set, so the flag is added for service or application
			// contexts.
			if(!(context instanceof Activity)){
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
		
	}

	/**
	 * Returns an Intent only when it builds the web-view page. When isMobile is "1" or "2" it
	 * forwards every parameter to the esop component and returns null. Otherwise it decrypts ToUrl
	 * and opens either the questionnaire answer page or an in-app web view.
	 */
	public  Intent erpOtherMsgJump(PageUri pageUri){
		Intent intent=  null;
		Map<String, String> params = pageUri.getParam();
		if ("1".equals(params.get("isMobile")) || "2".equals(params.get("isMobile"))) {
			String urlStr = "cmp://com.nd.erp.esop/erpOtherMsgJump?";
			StringBuilder completeUrl = new StringBuilder();
			Set<String> keys = params.keySet();
			for(String key : keys){
				if(completeUrl.length()!=0) {
					completeUrl.append("&").append(key).append("=").append(params.get(key));
				} else {
					completeUrl.append(urlStr).append(key).append("=").append(params.get(key));
				}
			}
			AppFactory.instance().goPage(getContext(), completeUrl.toString());
		}else{
			// If decryption throws, decryptToUrl stays empty, so the questionnaire test fails and
			// the web-view path is taken.
			String decryptToUrl = "";
			try {
				decryptToUrl = PDescHelper.decrypt(params.get("ToUrl"));
			} catch (Exception e) {
				e.printStackTrace();
			}

            {
                if (AppFactory.instance().getComponent("com.nd.erp.questionnaire") != null
                        && !TextUtils.isEmpty(decryptToUrl) && decryptToUrl.contains("Question")) {
                    // remove() also deletes code from the PageUri's own parameter map.
                    String code = params.remove("code");
                    if (!TextUtils.isEmpty(code)) {
                        AppFactory.instance().goPage(getContext(), String.format("cmp://com.nd.erp.questionnaire/answer_question?code=%s", code));
                    }
                } else {
                    // weburl is removed so that it is not copied into its own query string below;
                    // without it no page opens and null is returned.
                    String url = params.remove("weburl");
                    if (url == null) return intent;
                    try {
                        // A decoding failure keeps the still-encoded url, which is then used both
                        // for signing and as the link.
                        url = URLDecoder.decode(url, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The auth header is computed over the decoded base URL before any query is
                    // appended, and it replaces any sid already present.
                    params.put("sid", ErpUtils.getAuthHeader("GET", url));

                    StringBuilder webUrl = new StringBuilder();
                    Set<String> keys = params.keySet();
                    // Every remaining parameter, including isMobile, ToUrl and the new sid,
                    // becomes a query pair.
                    for(String key : keys){
                        if(webUrl.length() > 0) {
                            webUrl.append("&");
                        }
                        webUrl.append(key + "=" + params.get(key));
                    }
                    if (url.contains("?")) {
                        url = url+ "&" + webUrl;
                    } else {
                        url = url + "?" + webUrl;
                    }
                    intent = new Intent(getContext(), OtherPagerWebViewActivity.class);
                    intent.putExtra("hideTitle", false);
                    intent.putExtra("link", url);
                    intent.putExtra("title", "示例协同工作平台");
                }
            }
		}
		return  intent;
	}
	
	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		String pageName = pageUri.getPageName();
		Map<String, String> params = pageUri.getParam();
		String pageTypeKey = TAB_PAGE_TYPE_ACTIVITY;
		if(params != null){
			pageTypeKey = params.get(TAB_PAGE_TYPE_KEY);
		}
		Log.d("ERPComponent", "goPage pageName:" + pageName + " pageTypeKey :" + pageTypeKey);
		PageWrapper wrapper = null;
		if ("erpMain".equals(pageName)) {
			if(TAB_PAGE_TYPE_ACTIVITY.equals(pageTypeKey)){
				wrapper = new PageWrapper(ErpMainWorkActivity.class.getName());
			}else if(TAB_PAGE_TYPE_FRAGMENT.equals(pageTypeKey)){
				// Unlike workMain, erpMain in fragment mode uses AffairTransactionToolFragment
				// rather than the workbench fragment.
				wrapper = new PageWrapper(AffairTransactionToolFragment.class.getName());
			}
		} else if ("working_platform".equals(pageName)) {
			if(TAB_PAGE_TYPE_ACTIVITY.equals(pageTypeKey)){
				wrapper = new PageWrapper(CloudOfficeMainWorkActivity.class.getName());
			}else if(TAB_PAGE_TYPE_FRAGMENT.equals(pageTypeKey)){
				wrapper = new PageWrapper(ErpMainWorkBenchFragment.class.getName());
			}
		} else if ("workMain".equals(pageName)) {
			if(TAB_PAGE_TYPE_ACTIVITY.equals(pageTypeKey)){
				wrapper = new PageWrapper(ErpMainWorkActivity.class.getName());
			}else if(TAB_PAGE_TYPE_FRAGMENT.equals(pageTypeKey)){
				wrapper = new PageWrapper(ErpMainWorkBenchFragment.class.getName());
			}
		}else if ("allTools".equals(pageName)) {
			if(TAB_PAGE_TYPE_ACTIVITY.equals(pageTypeKey)){
				// This differs from goPage, which opens ErpToolActivity for allTools.
				wrapper = new PageWrapper(ErpFrontToolActivity.class.getName());
			}else if(TAB_PAGE_TYPE_FRAGMENT.equals(pageTypeKey)){
				wrapper = new PageWrapper(ErpToolFragment.class.getName());
			}
		}
		return wrapper;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callBack) {
		String pageName = pageUri.getPageName();
		if ("timeEditPage".equals(pageName)) {
			String EnAffair = getParam(pageUri.getParam(), "EnAffair");
			String viewDate = getParam(pageUri.getParam(), "viewDate");
			// EnAffair and viewDate are inserted after Uri-decoding; missing values appear as
			// "null".
			String url = String.format("cmp://com.nd.erp.timetable/timeEditPage?EnAffair=%s&viewDate=%s",EnAffair, viewDate);
			AppFactory.instance().goPageForResult(new PageUri(url), callBack);
		}
	}

	@Override
	public void loginInEvent(MapScriptable param) {
		super.loginInEvent(param);
	}

	@Override
	public void logOutEvent(MapScriptable param) {
		super.logOutEvent(param);
	}

	public MapScriptable goPointReceive(Context context, MapScriptable ps) {
		AppFactory.instance().goPage(context,"cmp://com.nd.erp.myhabit/pointReceive");
		return ps;
	}

	@Override
	protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
		if ("goPointReceive".equals(eventName)) {
			return goPointReceive(context, param);
		} else if ("fastHandleOrder".equals(eventName)) {
			return fastHandleOrder(context, param);
		} else if ("goFastPlaceOrder".equals(eventName)) {
			return goFastPlaceOrder(context, param);
		} else if ("handleSOP".equals(eventName)) {
			return handleSOP(context, param);
		}else if("getUserPhoneNubmerEvent".equals(eventName)){
			return getUserPhoneNubmerEvent(context, param);
		}
		return super.receiveEvent(context, eventName, param);
	}

	/**
	 * Returns ps at once, before the request completes, so the caller gets its own map back (minus
	 * any sid) and learns of failures only through the toast.
	 */
	public MapScriptable fastHandleOrder(final Context context, final MapScriptable ps) {
		rx.Observable.create(new rx.Observable.OnSubscribe<EnTaskIntfResponse>() {
			@Override
			public void call(Subscriber<? super EnTaskIntfResponse> t1) {
				// The caller's sid is dropped so that a freshly computed auth header is sent
				// instead; this also removes it from the map returned to the caller.
				if (ps.containsKey("sid"))
					ps.remove("sid");
				String url = CloudConfigManager.getInstance().getIoa()+ "/order/K1_frmTaskInterface.aspx";
				HttpParams params = new HttpParams();
				// Each remaining entry is sent as a string request parameter.
				for(Object p : ps.keySet()) {
					params.add(p.toString(), ps.get(p).toString());
				}
				try {
					params.add("sid", ErpUtils.getAuthHeader("GET", url));
					EnTaskIntfResponse response = BizJSONRequest.sendForEntity(url, params, EnTaskIntfResponse.class);
					t1.onNext(response);
					t1.onCompleted();
				} catch (Exception e) {
					CloudLogger.e("goFastHandleOrder", "[goFastHandleOrder]"
							+ e.getStackTrace().toString());
					e.printStackTrace();
					t1.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<EnTaskIntfResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable throwable) {
						ToastHelper.displayToastWithQuickClose(getContext(), throwable.getMessage());
					}

					@Override
					public void onNext(EnTaskIntfResponse enTaskIntfResponse) {
						boolean result = false;
						if(enTaskIntfResponse != null) {
							// Only a status of exactly "200" counts as success, and success is
							// silent. Any other status shows the server's msg, and a null response
							// is ignored.
							result = enTaskIntfResponse.getstatus().equals("200");
						}
						if(!result && enTaskIntfResponse != null) {
							ToastHelper.displayToastWithQuickClose(getContext(), enTaskIntfResponse.getmsg());
						}
					}
				});
		return ps;
	}

	/**
	 * Resolves the mobile number for ps's workId. The returned map does not yet hold it: on a
	 * result of 1 the number is later written into the same ps as "mobile", and
	 * "event_receive_erp_mobile_number" is triggered with that map.
	 */
	public MapScriptable getUserPhoneNubmerEvent(final Context context, final MapScriptable ps) {
		rx.Observable.create(new rx.Observable.OnSubscribe<EnGetMobile>() {
			@Override
			public void call(Subscriber<? super EnGetMobile> t1) {
				String url = CloudConfigManager.getInstance().getIoa()+ "/ajax/a0_frmajaxFor91U.aspx?action=GetPersonMobile";
				HttpParams params = new HttpParams();
				params.add("sperson", (String)ps.get("workId"));
				try {
					EnGetMobile response = BizJSONRequest.sendForEntity(url, params, EnGetMobile.class);
					t1.onNext(response);
					t1.onCompleted();
				} catch (Exception e) {
					CloudLogger.e("getUserPhoneNubmerEvent", "[getUserPhoneNubmerEvent]"+ e.getStackTrace().toString());
					e.printStackTrace();
					t1.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<EnGetMobile>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable throwable) {
						// Failures are only logged; the receive event is not triggered, so
						// listeners hear nothing.
						CloudLogger.e("getUserPhoneNubmerEvent", "[getUserPhoneNubmerEvent]"+ throwable.getStackTrace().toString());
					}

					@Override
					public void onNext(EnGetMobile mobileResponse) {
						if(mobileResponse!=null){
							if(mobileResponse.getResult() == 1){
								ps.put("mobile", mobileResponse.getMobile());
								AppFactory.instance().triggerEvent(context, "event_receive_erp_mobile_number", ps);
							}
						}

					}
				});
		return ps;
	}

	/**
	 * Missing or empty values become empty strings, so, unlike the fastPlaceOrder route in goPage,
	 * the URL never contains "null".
	 */
	public MapScriptable goFastPlaceOrder(Context context, MapScriptable ps) {
		String  title= getParamStr(ps,"title");
		if(TextUtils.isEmpty(title))
			title="";
		String  uid= getParamStr(ps,"uid");
		if(TextUtils.isEmpty(uid))
			uid="";
		String uname= getParamStr(ps,"uname");
		if(TextUtils.isEmpty(uname))
			uname="";
		String url=String.format("cmp://com.nd.erp.todo/fastPlaceOrder?title=%s&uid=%s&uname=%s",title,uid,uname);
		AppFactory.instance().goPage(context,url);
		return ps;
	}

	public MapScriptable handleSOP(Context context, MapScriptable ps) {
		if(ps != null) {
			// isMobile is fixed at 1, so the esop component handles the page directly; weburl and
			// ToUrl are sent empty. A null ps skips navigation and returns null.
			String completeUrl = "cmp://com.nd.erp.esop/erpOtherMsgJump?pageCode="
					+ ps.get("pageCode")
					+ "&pkey=" + ps.get("pkey")
					+ "&isMobile=" + 1
					+ "&title=" + ps.get("title") + "&weburl=&ToUrl=";
			AppFactory.instance().goPage(getContext(), completeUrl.toString());
		}
		return ps;
	}

	String getParamStr(MapScriptable ps,String key)
	{
		String value =null;
		try {
			value = ps.get(key).toString();
		} catch (Exception e) {
		}
		return value;
	}
	/**
	 * 根据key获取参数
	 */
	private String getParam(Map<String, String> params, String key) {
		return getParam(params, key, null);
	}

	/**
	 * 根据key获取参数
     */
	private String getParam(Map<String, String> params, String key, String defVal) {
        // Only an absent key yields defVal; a key present with an empty value returns that empty
        // value. Non-empty values are Uri-decoded, so "a%20b" becomes "a b".
        String val = null;
        if (params != null && !TextUtils.isEmpty(key)
                && params.containsKey(key)) {
            val = params.get(key);
            if (!TextUtils.isEmpty(val)) {
                val = Uri.decode(val);
            }
        }else{
            val = defVal;
        }
      	return val;
    }

	/**
	 * 根据key获取参数
     */
	private int getParam(Map<String, String> params, String key, int defVal) {
		// The value is not decoded, and Integer.valueOf throws NumberFormatException for empty or
		// non-numeric text such as "x", which is why the timeViewPage caller wraps these calls in
		// try. "12" gives 12.
		int intVal = defVal;
        String val = null;
        if (params != null && !TextUtils.isEmpty(key)
                && params.containsKey(key)) {
            val = params.get(key);
            intVal = Integer.valueOf(val);
        }
        return intVal;
    }
}
