/*
 * ServiceUrlProvider that reads the birthday-wishes service's WEB_CONFIG_BASE_URL property and
 * gives WebConfigApi its base address through a lazily created shared instance.
 */
package com.nd.module_birthdaywishes.sdk.http.webconfig;

import com.nd.module_birthdaywishes.sdk.http.base.ServiceUrlProvider;
import com.nd.sdp.imapp.fix.Hack;

public class WebConfigUrlProvider extends ServiceUrlProvider {
    private static WebConfigUrlProvider instance;

    /**
     * Public, so an instance created directly keeps its own cached URL, separate from the one held
     * by getInstance.
     */
    public WebConfigUrlProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static WebConfigUrlProvider getInstance() {
        if (instance == null) {
            instance = new WebConfigUrlProvider();
        }
        return instance;
    }


    @Override
    public String getServiceId() {
        return "com.nd.social.birthdaywishes";
    }

    @Override
    public String getUrlPropertyKey() {
        return "WEB_CONFIG_BASE_URL";
    }
}
