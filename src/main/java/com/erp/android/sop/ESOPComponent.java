/*
 * App-factory component that routes ESOP page requests to activities and fragments. Once
 * asynchronous initialization finishes, it registers SopJSInterface as a JS module. goPage stops
 * dismissed users before any routing, then starts an activity in a new task. esopHome opens the
 * home screen. erpOtherMsgJump opens a web detail screen when isMobile is 1 or 2, and a form
 * screen otherwise. checkAndReturnValue normalizes URI parameters before they become intent
 * extras. getPage maps three page names to wrapper class names and returns null for any other
 * name.
 */
package com.erp.android.sop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.erp.android.sop.view.AffairEsopFragment;
import com.erp.android.sop.view.EsopFormActivity;
import com.erp.android.sop.view.EsopHomeActivity;
import com.erp.android.sop.view.MainSopFragment;
import com.erp.android.sop.view.SopJSInterface;
import com.erp.android.sop.view.SopWebDetailActivity;
import com.erp.common.util.PDescHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

public class ESOPComponent extends ComponentBase {


    @Override
    public void onInit() {
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // The JS bridge is registered here, after the asynchronous initialization step, because
        // onInit does nothing.
        AppFactory.instance().getIApfJs().injectJsModule(new SopJSInterface());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        //如果是离职角色的话，不能进入该页面
        if (RbacRoleManager.getInstance().isDismission()) {
            return;
        }
        if (pageUri.getPageName().equals("esopHome")) {
            Intent mIntent = new Intent(context, EsopHomeActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a Context that is
            // not an Activity, and this method gets a plain Context.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } else if (pageUri.getPageName().equals("erpOtherMsgJump")) {
            //通过URI传过来的param问题
            Map<String, String> map = pageUri.getParam();
            //取到isMobile标志
            String isMobile=map.get("isMobile");
            // The literal-first equals also sends a missing isMobile to the form branch instead of
            // throwing.
            if("1".equals(isMobile) || "2".equals(isMobile)) {
                Intent mIntent = new Intent(context, SopWebDetailActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra("pageCode", checkAndReturnValue(map, "pageCode"));
                mIntent.putExtra("voucherCode", checkAndReturnValue(map, "pkey"));
                mIntent.putExtra("title", checkAndReturnValue(map, "title"));
                //externalData 直接转json串
                JSONObject jsonObject = new JSONObject(map);
                jsonObject.remove("sid");//外部参数中不带sid
                String externalData = jsonObject.toString();
                if (!TextUtils.isEmpty(externalData)) {
                    try {
                        //将编码过得字符串外部参数进行解码，UTF-8编码
                        externalData = URLDecoder.decode(externalData, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        externalData = jsonObject.toString();
                    }
                }
                // If decryption throws, the curpeocode extra is left unset and the activity still
                // starts.
                try {
                    String enCurPeoCode = map.get("curpeocode");
                    String deCurPeoCode = PDescHelper.decrypt(enCurPeoCode);
                    mIntent.putExtra("curpeocode", deCurPeoCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mIntent.putExtra("externalData", externalData);
                // The current user's id, name and department come from the session, not from the
                // URI parameters.
                mIntent.putExtra("userID", CloudPersonInfoBz.getUserId());
                mIntent.putExtra("userName", CloudPersonInfoBz.getOrgUserName());
                mIntent.putExtra("userDepName", CloudPersonInfoBz.getOrgDepName());
                context.startActivity(mIntent);
            }else {
                // In the form branch only the decoded ToUrl and title are passed on.
                Intent mIntent = new Intent(context, EsopFormActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra("url", checkAndReturnValue(map, "ToUrl"));
                mIntent.putExtra("name", checkAndReturnValue(map, "title"));

                context.startActivity(mIntent);
            }
        }
    }

    /**
     * Turns a missing value, an empty value or the literal "null" into an empty string, then
     * URL-decodes it. For example, "a%20b" or "a+b" becomes "a b". A decoding failure, such as one
     * caused by "%zz", also yields an empty string, so callers never receive null.
     */
    private String checkAndReturnValue(Map<String, String> map, String key) {
        String value = map.get(key);
        if (TextUtils.isEmpty(value) || value.equals("null")) {
            value = "";
        }
        try {
            value=URLDecoder.decode(value,"utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            value="";
        }
        return value;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        if ("esopHome".equals(pageName)) {
            return new PageWrapper(EsopHomeActivity.class.getName());
        } else if (pageName.equals("MainSopFragment")){
            return new PageWrapper(MainSopFragment.class.getName());
        }else if (pageName.equals("AffairEsopFragment")){
            return new PageWrapper(AffairEsopFragment.class.getName());
        }
        // Any other page name returns null, so the framework gets no page from this component.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
