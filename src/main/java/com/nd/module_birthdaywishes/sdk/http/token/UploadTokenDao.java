/*
 * RestDao whose address is the BirthdayWishesServerConfig base URL plus /upload_token.
 * TokenManager posts scoped TokenRequests to it and reads back a TokenInfo.
 */
package com.nd.module_birthdaywishes.sdk.http.token;

import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesServerConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * 上传token存储
 */
public class UploadTokenDao extends RestDao<TokenRequest> {
    public UploadTokenDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return BirthdayWishesServerConfig.getInstance().getServiceUrl() + "/upload_token";
    }
}
