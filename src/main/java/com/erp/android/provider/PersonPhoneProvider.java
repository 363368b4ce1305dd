/*
 * Serves a person's mobile number through the app's key-value data provider mechanism. getString
 * treats the key as a person identifier and calls the mobile-number endpoint on the configured
 * host, sending a sid signed for that GET URL. It returns a JSON PhoneProviderData holding a phone
 * number and an error message. An empty key, a null response and a caught exception all produce
 * that same JSON shape, with an empty phone number. The numeric getters return null and both
 * upDate methods do nothing, so getString is the only member that carries data.
 */
package com.erp.android.provider;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.erp.android.entity.EnGetMobile;
import com.erp.android.entity.PhoneProviderData;
import com.erp.android.utils.ErpUtils;
import com.google.gson.Gson;
import com.nd.cloudoffice.common.sdk.loghepler.CloudLogger;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;

import rx.Subscription;

/**
 * Function      : ERP  PersonPhone  获取人员手机号 提供类
 */
public class PersonPhoneProvider extends KvDataProviderBase {

    /**
     * The framework finds this provider by this name and this single filter, which getProviderName
     * and getProviderFilter hand back.
     */
    private final static String PROVIDER_PHONE_NAME = "com.nd.erp.phone.provider";
    private final static String PROVIDER_PHONE_FILTER = "com.nd.erp.phone.filter";

    private Subscription mSubscription;

    @Override
    public List<String> getProviderFilter() {
        List<String> filterList = new ArrayList<>();
        filterList.add(PROVIDER_PHONE_FILTER);
        return filterList;
    }

    @Override
    public String getProviderName() {
        return PROVIDER_PHONE_NAME;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    /**
     * Runs on a worker thread because sendForEntity returns the parsed entity directly, so the
     * HTTP round trip blocks the caller.
     */
    @WorkerThread
    @Override
    public String getString( String key) {
        PhoneProviderData providerData = new PhoneProviderData();

        // A null or empty key returns early with no network call: the phone is empty and the
        // message names the cause.
        if (TextUtils.isEmpty(key)) {
            providerData.setPhoneNum("");
            providerData.setErrorMsg("key 为空");
            return new Gson().toJson(providerData);
        }

        String getHost = CloudConfigManager.getInstance().getIoa();
        // getIoa() has no trailing slash, so the path starts with one.
        final String getUrl = getHost + "/ajax/a0_frmajaxFor91U.aspx?action=GetPersonMobile";
        try {
            HttpParams params = new HttpParams();
            // The sid is derived from the method and the full URL, so it has to be built from the
            // same "GET" and getUrl that the request actually uses.
            params.add("sid", ErpUtils.getAuthHeader("GET", getUrl));
            params.add("sperson", key);
            EnGetMobile response = BizJSONRequest.sendForEntity(getUrl, params, EnGetMobile.class);
            // A null entity still becomes JSON with an empty phone number, so callers parse a
            // single shape on every path.
            if(response!=null) {
                providerData.setPhoneNum(response.getMobile());
                providerData.setErrorMsg(response.getMsg());
            }
            else{
                providerData.setPhoneNum("");
                providerData.setErrorMsg("返回数据为空");
            }
        } catch (Exception e) {
            CloudLogger.e("getUserPhoneNubmerEvent", "[getUserPhoneNubmerEvent]" + e.getStackTrace().toString());
            providerData.setPhoneNum("");
            // The error text comes from the exception's own message, which can be null and then
            // serializes as a missing or null field.
            providerData.setErrorMsg(e.getMessage());
            e.printStackTrace();
        }

        return new Gson().toJson(providerData);
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> map) {

    }
}
