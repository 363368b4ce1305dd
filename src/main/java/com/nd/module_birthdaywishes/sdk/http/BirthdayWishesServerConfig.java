/*
 * Lazily created singleton that supplies the service id and URL property key to the inherited
 * ServiceUrlProvider logic, so the getServiceUrl() calls in BirthdayWishesApi resolve this
 * module's base URL.
 */
package com.nd.module_birthdaywishes.sdk.http;

import com.nd.module_birthdaywishes.sdk.http.base.ServiceUrlProvider;

public class BirthdayWishesServerConfig extends ServiceUrlProvider {

    private static BirthdayWishesServerConfig instance = null;

    private BirthdayWishesServerConfig() {

    }

    public static BirthdayWishesServerConfig getInstance() {
        if (instance == null) {
            instance = new BirthdayWishesServerConfig();
        }
        return instance;
    }

    @Override
    public String getServiceId() {
        return "com.nd.social.birthdaywishes";
    }

    @Override
    public String getUrlPropertyKey() {
        return "PROPERTY_BASE_URL";
    }

}
