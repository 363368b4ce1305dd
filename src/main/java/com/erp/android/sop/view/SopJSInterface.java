/*
 * Exposes a JS module named "SOPMethod" to the host's web containers. update, encrypt and decrypt
 * delegate to static methods of SopWebDetailActivity, so no instance of that activity is needed.
 * Methods marked sync return a string directly to the page; the others return nothing.
 */
package com.erp.android.sop.view;

import android.app.Activity;

import com.erp.service.app.SysContext;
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
        SopWebDetailActivity.sendUpdate();
    }

    /** 关闭网页所在的页面 */
    @JsMethod(sync = false)
    public void closeActivity(INativeContext context, JSONObject para) {
        // The container may have no activity, so a null check guards finish.
        Activity activity = context.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** 加密 para，失败时为空串 */
    @JsMethod(sync = true)
    public String encrypt(INativeContext context, JSONObject para) {
        // optString gives an empty string when "para" is missing, so the encrypt helper never
        // receives null.
        return SopWebDetailActivity.encryptPara(para.optString("para"));
    }

    /** 解密 para，失败时为空串 */
    @JsMethod(sync = true)
    public String decrypt(INativeContext context, JSONObject para) {
        // A missing "para" also reaches the decrypt helper as an empty string.
        return SopWebDetailActivity.decryptPara(para.optString("para"));
    }

    /** ERP 网站地址 */
    @JsMethod(sync = true)
    public String getERPUrl(INativeContext context, JSONObject para) {
        // Read at call time, so the page sees whatever SysContext holds then.
        return SysContext.erpUrl;
    }
}
