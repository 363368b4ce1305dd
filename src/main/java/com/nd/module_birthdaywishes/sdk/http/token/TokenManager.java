/*
 * Process-wide singleton that sends TokenRequests to the upload and download token DAOs and caches
 * the CS path read from CsPathDao. Each token request creates a new DAO and its result is not
 * cached. The CS path is fetched again on each call until a non-empty value has been stored.
 */
package com.nd.module_birthdaywishes.sdk.http.token;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 本地取得Token需调接口，一下是业务相关
 */
public class TokenManager {

    private String csPath;
    private static volatile TokenManager instance;

    private TokenManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking on a volatile field ensures that only one instance is created, even
     * when first calls race.
     */
    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    public TokenInfo requestUploadToken(TokenRequest request) throws DaoException {
        // The second argument is passed as null, and the response is mapped to TokenInfo.
        return new UploadTokenDao().post(request, null, TokenInfo.class);
    }

    public TokenInfo requestDownloadToken(TokenRequest request) throws DaoException {
        return new DownloadTokenDao().post(request, null, TokenInfo.class);
    }

    public String getCsPath() {
        if (TextUtils.isEmpty(csPath)) {
            CsPathDao csPathDao = new CsPathDao();
            try {
                // On a DaoException the trace is printed and the old, still empty value is
                // returned, so a later call retries.
                csPath = csPathDao.get(null).path;
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
        return csPath;
    }
}
