package com.erp.android.sop.view;

import android.app.Activity;

import com.erp.common.util.PDescHelper;
import com.erp.service.app.SysContext;
import com.nd.cloudoffice.library.rxbus.RxBus;
import com.nd.cloudoffice.library.tabEvent.RxTab;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * 提供给宿主各网页容器的 SOP 模块（SOPMethod）：不依赖表单详情页的那些方法。表单详情页
 * （SopWebDetailActivity）另有自己的同名模块。
 */
public class SopJSInterface implements IJsModule {

    @Override
    public String getEntryName() {
        return "SOPMethod";
    }

    /** 单据有变化：通知工作台刷新 */
    @JsMethod(sync = false)
    public void update(INativeContext context, JSONObject para) {
        RxBus.getInstance().send(2000, true);
        RxTab.getInstance().update();
    }

    /** 关闭网页所在的页面 */
    @JsMethod(sync = false)
    public void closeActivity(INativeContext context, JSONObject para) {
        Activity activity = context.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** 加密 para，失败时为空串 */
    @JsMethod(sync = true)
    public String encrypt(INativeContext context, JSONObject para) {
        try {
            return PDescHelper.encrypt(para.optString("para"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 解密 para，失败时为空串 */
    @JsMethod(sync = true)
    public String decrypt(INativeContext context, JSONObject para) {
        try {
            return PDescHelper.decrypt(para.optString("para"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** ERP 网站地址 */
    @JsMethod(sync = true)
    public String getERPUrl(INativeContext context, JSONObject para) {
        return SysContext.erpUrl;
    }
}
