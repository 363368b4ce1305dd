/*
 * Exposes the app's own version to H5 pages through a synchronous JS bridge method. getEntryName
 * gives the module's name, and getVersion reads the package info of the calling activity's own
 * package.
 */
package com.nd.social.guard.jsmodule;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS 模块 social.guard.version：告诉 H5 页面客户端的版本。
 */
public class VersionModule implements IJsModule {

    @Override
    public String getEntryName() {
        // Pages reach this module by this exact name, so a page calling the old name would no
        // longer find it after a change.
        return "social.guard.version";
    }

    /**
     * @return {"version_name": 版本名, "version_code": 版本号}
     */
    @JsMethod(sync = true)
    public JSONObject getVersion(INativeContext context, JSONObject param) throws JSONException {
        JSONObject result = new JSONObject();
        try {
            PackageInfo info = context.getActivity().getPackageManager()
                    .getPackageInfo(context.getActivity().getPackageName(), 0);
            result.put("version_name", info.versionName);
            result.put("version_code", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, version_name is empty and version_code is left out of
            // the result altogether.
            result.put("version_name", "");
        }
        return result;
    }
}
