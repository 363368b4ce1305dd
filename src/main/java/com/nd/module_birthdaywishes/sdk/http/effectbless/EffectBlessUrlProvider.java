/*
 * Singleton ServiceUrlProvider that points the shared config lookup at the birthday-wishes service
 * and its EFFECTBLESS_BASE_URL property, which gives EffectBlessApi its base address.
 */
package com.nd.module_birthdaywishes.sdk.http.effectbless;

import com.nd.module_birthdaywishes.sdk.http.base.ServiceUrlProvider;
import com.nd.sdp.imapp.fix.Hack;

public class EffectBlessUrlProvider extends ServiceUrlProvider {
    private static EffectBlessUrlProvider instance;

    /**
     * Private, so instances come only from getInstance and the cached URL lives in one object.
     */
    private EffectBlessUrlProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EffectBlessUrlProvider getInstance() {
        if (instance == null) {
            instance = new EffectBlessUrlProvider();
        }
        return instance;
    }

    @Override
    public String getServiceId() {
        return "com.nd.social.birthdaywishes";
    }

    @Override
    public String getUrlPropertyKey() {
        return "EFFECTBLESS_BASE_URL";
    }
}
