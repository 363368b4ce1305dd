/*
 * RestDao whose address is the BirthdayWishesServerConfig base URL plus /download_token.
 * TokenManager posts TokenRequests to it and reads back a TokenInfo.
 */
package com.nd.module_birthdaywishes.sdk.http.token;

import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesServerConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * 下载token存储
 */

public class DownloadTokenDao extends RestDao<TokenRequest> {
    public DownloadTokenDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return BirthdayWishesServerConfig.getInstance().getServiceUrl() + "/download_token";
    }
}
