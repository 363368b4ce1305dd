/*
 * Lets an H5 page close the native screen hosting it through the JS bridge: the activity behind
 * the passed native context is finished and a success message goes back to the page.
 */
package com.nd.sdp.component.match.util;

import android.util.Log;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * JS Bridge
 */
public class MatchJsBridge {

    private static final String TAG = "MatchJsBridge";

    /**
     * 隐藏Match容器
     *
     * @param nativeContext H5 传递进来的原生容器对象
     * @param param         参数
     * @return 成功消息
     */
    @JsMethod
    public String dismissView(INativeContext nativeContext, JSONObject param) {
        Log.i(TAG, "dismissView() called with: param = [" + param + "]");
        // Finishing the hosting activity is what hides the Match container; the param is only
        // logged.
        nativeContext.getActivity().finish();

        return ProtocolUtils.getSuccessMessage(true);
    }
}
