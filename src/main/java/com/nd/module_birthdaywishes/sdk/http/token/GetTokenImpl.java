/*
 * Implements the content SDK's IGetToken hook by turning each call into a TokenRequest and sending
 * it through TokenManager. The request goes to the download or the upload token endpoint,
 * depending on the mode fixed at construction. Upload requests also get their scope set to "1".
 * DAO failures are printed and returned as a null TokenInfo rather than thrown.
 */
package com.nd.module_birthdaywishes.sdk.http.token;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GetTokenImpl implements IGetToken {
    /**
     * Starts as upload, but the constructor always overwrites it.
     */
    private int tokenMode = GetTokenType.TYPE_UPLOAD;
    /**
     * With SOURCE retention the annotation exists only at compile time, where it marks which int
     * values are allowed for the mode.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GetTokenType {
        int TYPE_UPLOAD = 0;
        int TYPE_DOWNLOAD = 1;
    }

    public GetTokenImpl(@GetTokenType int tokenMode) {
        this.tokenMode = tokenMode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TokenInfo getToken(TokenType tokenType, String paths,
                              String dentryId, String csToken) {
        TokenInfo tokenInfo;
        try {
            TokenRequest request = new TokenRequest.TokenRequestBuilder()
                    .setDentryId(dentryId)
                    .setTokenType(tokenType.name())
                    .setPath(paths)
                    .setParams(csToken)
                    .build();
            // Any mode other than TYPE_DOWNLOAD, including an unexpected int, is treated as
            // upload.
            if (tokenMode == GetTokenType.TYPE_DOWNLOAD) {
                tokenInfo = TokenManager.getInstance().requestDownloadToken(request);
            } else {
                // Scope is set after build because the builder has no scope setter.
                request.setScope("1");
                tokenInfo = TokenManager.getInstance().requestUploadToken(request);
            }
        } catch (DaoException e) {
            e.printStackTrace();
            tokenInfo = null;
        }
        return tokenInfo;
    }
}
