/*
 * Loads bundled JSON configuration into typed lists: getConfigData reads "setting.json" as
 * SettingSortData items and getCommonTools reads "erpcommontool.json" as AppInfoData items, each
 * through LocalJsonResolutionUtils.getJson followed by JsonUtil.jsonToList.
 */
package com.erp.android.utils;

import android.content.Context;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.SettingSortData;

import java.util.List;

public class AssetsUtil {
    public AssetsUtil(){
        
    }

    public static List<SettingSortData> getConfigData(Context pContext) {
        // A null context yields null rather than an empty list, so callers must check for null.
        if (pContext == null) {
            return null;
        }
        String json = LocalJsonResolutionUtils.getJson(pContext,
                "setting.json");
        List<SettingSortData> list = JsonUtil.jsonToList(json,SettingSortData.class);
        return list;
    }

    public static List<AppInfoData> getCommonTools(Context pContext) {
        if (pContext == null) {
            return null;
        }
        String json = LocalJsonResolutionUtils.getJson(pContext,
                "erpcommontool.json");
        List<AppInfoData> list = JsonUtil.jsonToList(json,AppInfoData.class);
        return list;
    }
}
