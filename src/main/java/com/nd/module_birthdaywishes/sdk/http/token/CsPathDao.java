/*
 * RestDao for the CS path resource. Its address is the BirthdayWishesServerConfig base URL plus
 * /cs_path, and TokenManager.getCsPath reads a CsPathInfo from it.
 */
package com.nd.module_birthdaywishes.sdk.http.token;

import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesServerConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * 获取cs path存储
 */
public class CsPathDao  extends RestDao<CsPathInfo> {
    public CsPathDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return BirthdayWishesServerConfig.getInstance().getServiceUrl() + "/cs_path";
    }
}
