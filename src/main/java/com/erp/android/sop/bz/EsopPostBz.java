/*
 * Wraps the FormCenter write and search endpoints of the esop service as static methods.
 * GetFormInstanceList and SaveSendMsg send JSON bodies and pass exceptions on to the caller.
 * SetMyFavorite, UnSetMyFavorite and Urge catch HTTPException and return null. Each method builds
 * its URL with EsopConfig.getAPIUrl and adds the header from
 * CloudPersonInfoBz.getNdOfficeHeader().
 */
package com.erp.android.sop.bz;

import com.erp.android.sop.common.EsopConfig;
import com.erp.android.sop.entity.FormSearchRequest;
import com.erp.android.sop.entity.FormSearchResponse;
import com.erp.android.sop.entity.ReadForm;
import com.erp.android.sop.entity.Result;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.util.JSONHelper;

import http.HTTPException;
import http.HTTPMethod;
import http.raw.HTTPRequestParam;
import http.raw.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * erp_esop服务 post 请求
 */

public class EsopPostBz {


    /**
     * 按条件获取表单实例列表
     */
    public static ArrayList<FormSearchResponse> GetFormInstanceList(FormSearchRequest formSearchRequest) throws HTTPException {
        List<FormSearchResponse> searchResponses = null;
        HttpRequest request = new HttpRequest();
        String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetFormInstanceList");
        // The search request object is serialized to JSON and sent as the POST body with an empty
        // parameter map.
        String result = request.sendRequest(HTTPMethod.POST, url, new HashMap<String, String>(), JSONHelper.serialize(formSearchRequest), CloudPersonInfoBz.getNdOfficeHeader());
        // A null reply returns null rather than an empty list.
        if (result != null) {
            searchResponses = JSONHelper.deserializeArray(FormSearchResponse.class, result);
        }
        return (ArrayList<FormSearchResponse>) searchResponses;
    }

    /**
     * Records a message against a form and returns the server's raw reply string. SendFormAdapter
     * uses it to mark a copied form as read and checks the reply for "Y". Any failure is thrown to
     * the caller.
     */
    public static String SaveSendMsg(String p_svouchercode, String p_sFormcode, String p_msg) throws Exception {
        Map<String, String> header = CloudPersonInfoBz.getNdOfficeHeader();
        // The body is JSON, so the content type is added to the header map before it is attached.
        header.put("Content-Type", "application/json");
        HttpRequest request = new HttpRequest();
        ReadForm readForm = new ReadForm();
        // The first argument becomes the voucher code and the second the form code, in the
        // opposite order to the parameter list.
        readForm.setP_sFormCode(p_sFormcode);//表单编号
        readForm.setP_sVoucherCode(p_svouchercode);//表单业务单号
        readForm.setP_sMsg(p_msg);// 意见
        String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "SaveSendMsg");
        HTTPRequestParam requestParam = new HTTPRequestParam(HTTPMethod.POST, url);
        requestParam.setBodyData(JSONHelper.serialize(readForm));
        requestParam.setHeaders(header);
        requestParam.setParams(new HashMap<String, String>());
        // The reply is returned as an unparsed string.
        return request.sendPostRequestForEntity(requestParam, String.class);
    }

    /**
     * 将选中的表单设置为收藏
     */
    public static Result SetMyFavorite(int[] orderIds) {
        Map<String, String> header = CloudPersonInfoBz.getNdOfficeHeader();
        header.put("Content-Type", "application/json");
        HttpRequest request = new HttpRequest();
        String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "SetMyFavorite");
        HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.POST, url);
        param.setHeaders(header);
        // The whole id array is serialized into a single JSON body, so many forms are marked in
        // one request.
        param.setBodyData(JSONHelper.serialize(orderIds));
        param.setParams(new HashMap<String, String>());
        Result result = null;
        try {
            result = request.sendPostRequestForEntity(param, Result.class);
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        // Null when an HTTPException occurs; other exceptions are not caught here.
        return result;
    }

    /**
     * 将表单从收藏中删除
     */
    public static Result UnSetMyFavorite(int[] orderIds) {
        Map<String, String> header = CloudPersonInfoBz.getNdOfficeHeader();
        header.put("Content-Type", "application/json");
        HttpRequest request = new HttpRequest();
        String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "UnSetMyFavorite");
        HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.POST, url);
        param.setHeaders(header);
        param.setParams(new HashMap<String, String>());
        // Same request shape as SetMyFavorite; only the action name differs.
        param.setBodyData(JSONHelper.serialize(orderIds));
        Result result = null;
        try {
            result = request.sendPostRequestForEntity(param, Result.class);
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 催办
     */
    public static <T> Result Urge(int LFormInstanceCode) {

        String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "Urge");
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The instance code is sent as a string parameter, for example 42 becomes "42", with no
        // JSON body or content-type header.
        paramsMap.put("LFormInstanceCode", LFormInstanceCode + "");
        Result result = null;
        HttpRequest request = new HttpRequest();
        try {
            result = request.sendRequestForEntity(url, paramsMap, CloudPersonInfoBz.getNdOfficeHeader(), Result.class);
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        // Null when an HTTPException occurs, so callers must check for null before reading the
        // result.
        return result;
    }
}
