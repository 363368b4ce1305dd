/*
 * Wraps the FormCenter read endpoints of the esop service as static methods. Each method builds
 * its URL with EsopConfig.getAPIUrl from the esop server URL, "FormCenter" and an action name. It
 * sends the request with a new HttpRequest and the header from
 * CloudPersonInfoBz.getNdOfficeHeader(), then deserializes the reply into a FormCenterCount or a
 * list of entities. GetFormTypeList catches failures and returns null; every other method passes
 * HTTPException on to its caller.
 */
package com.erp.android.sop.bz;

import com.erp.android.sop.common.EsopConfig;
import com.erp.android.sop.entity.FormCenterCount;
import com.erp.android.sop.entity.FormInstance;
import com.erp.android.sop.entity.FormType;
import com.erp.service.common.CloudPersonInfoBz;

import http.HTTPException;
import http.raw.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * erp_esop服务 Get请求
 */

public class EsopGetBz {

    /**
     * 获取单据中心各表单数量
     */
    public static FormCenterCount getFormCenterCount() throws HTTPException {
        // The action name is the last part of the URL; only the search and by-type methods put
        // anything into the otherwise empty parameter map.
        String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetFormCenterCount");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        // The reply is mapped straight into one FormCenterCount object; this method does no null
        // check or fallback.
        FormCenterCount formCenterCount = request.sendRequestForEntity(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormCenterCount.class);
        return formCenterCount;
    }

    /**
     * 获取常用单据列表
     */
    public static ArrayList<FormInstance> GetOfenUseFormList() throws HTTPException {
        String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetOfenUseFormList");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        // The list comes back as a List and is cast to ArrayList to match the return type.
        ArrayList<FormInstance> mFormInstances = (ArrayList<FormInstance>) request.sendRequestForEntityList(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormInstance.class);
        return mFormInstances;
    }

    /**
     * 获取我的最爱列表
     */
    public static ArrayList<FormInstance> GetMyFavoriteFormList() throws HTTPException {
        String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetMyFavoriteFormList");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        ArrayList<FormInstance> mFormInstances = (ArrayList<FormInstance>) request.sendRequestForEntityList(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormInstance.class);
        return mFormInstances;
    }

    /**
     * 获取关键字搜索结果列表
     */
    public static ArrayList<FormInstance> GetSearchFormList(String keyWord) throws HTTPException {
        String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetSearchFormList");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        // The search keyword travels as the "key" parameter.
        params.put("key", keyWord);
        ArrayList<FormInstance> mFormInstances = (ArrayList<FormInstance>) request.sendRequestForEntityList(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormInstance.class);
        return mFormInstances;
    }

    /**
     * 按表单类型获取表单列表
     */
    public static ArrayList<FormInstance> GetFormListByType(String sVoucherType) throws HTTPException {
        String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetFormListByType");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        // The type code travels as the "sVoucherType" parameter.
        params.put("sVoucherType", sVoucherType);
        ArrayList<FormInstance> mFormInstances = (ArrayList<FormInstance>) request.sendRequestForEntityList(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormInstance.class);
        return mFormInstances;
    }

    /**
     * 获取表单类型列表，出错时返回 null
     */
    public static ArrayList<FormType> GetFormTypeList() {
        // Left null if the request throws, so callers must handle null rather than an empty list.
        ArrayList<FormType> mFormTypes = null;
        String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetFormTypeList");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        try {
            mFormTypes = (ArrayList<FormType>) request.sendRequestForEntityList(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormType.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFormTypes;
    }

    /**
     * 获取全部表单列表
     */
    public static ArrayList<FormInstance> GetAllForm() throws HTTPException {
        String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetAllForm");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        // Same request as the favourite and common-use lists, differing only in the action name.
        ArrayList<FormInstance> mFormInstances = (ArrayList<FormInstance>) request.sendRequestForEntityList(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormInstance.class);
        return mFormInstances;
    }
}
