/*
 * Sends GET requests for the ERP business endpoints through http.raw.HttpRequest with the
 * parameters as a map. The JSON reply is returned raw, as one object, or as a list parsed by
 * fastjson.
 */
package com.erp.service.common;

import com.alibaba.fastjson.JSON;
import com.erp.service.util.net.HttpParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HTTPMethod;
import http.raw.HttpRequest;

/**
 * ERP 业务接口请求：参数随 GET 发送，返回 JSON。Failed requests throw.
 */
public class BizJSONRequest {

    public static String send(String url, HttpParams params) throws Exception {
        // Null params become an empty map. The request always carries an empty body string and no
        // extra headers.
        Map<String, String> data = params == null ? new HashMap<String, String>() : params.toMap();
        return new HttpRequest().sendRequest(HTTPMethod.GET, url, data, "", new HashMap<String, String>());
    }

    public static <T> T sendForEntity(String url, HttpParams params, Class<T> cls) throws Exception {
        return JSON.parseObject(send(url, params), cls);
    }

    public static <T> List<T> sendForEntityList(String url, HttpParams params, Class<T> cls) throws Exception {
        return JSON.parseArray(send(url, params), cls);
    }
}
