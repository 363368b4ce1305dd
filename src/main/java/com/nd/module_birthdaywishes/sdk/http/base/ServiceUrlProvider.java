/*
 * Base class that lazily reads a service's base URL and its CS server name from the app's config
 * manager, using the service id and property key that each subclass supplies. getServiceUrl caches
 * the URL in a field and queries configuration only while that field is empty. The same lookup
 * also fills csServerName, so getCsServerName runs getServiceUrl when its own field is still
 * empty.
 */
package com.nd.module_birthdaywishes.sdk.http.base;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public abstract class ServiceUrlProvider {
    protected String serviceUrl;
    protected String csServerName;

    public ServiceUrlProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract String getServiceId();

    public abstract String getUrlPropertyKey();

    /**
     * Returns null when there is no config manager, no service bean or no non-empty property, and
     * the next call then tries again.
     */
    public final String getServiceUrl() {
        if (TextUtils.isEmpty(this.serviceUrl)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean serBean = configManager.getServiceBean(getServiceId());
                if (serBean != null) {
                    String tmpStr = serBean.getProperty(getUrlPropertyKey(), null);
                    if (!TextUtils.isEmpty(tmpStr)) {
                        this.serviceUrl = tmpStr;
                    }
                    // The server name is read from the same bean even when the URL property was
                    // empty.
                    tmpStr = serBean.getProperty("KEY_CS_SERVER_NAME", null);
                    if (!TextUtils.isEmpty(tmpStr)) {
                        this.csServerName = tmpStr;
                    }
                }
            }
        }
        return this.serviceUrl;
    }

    public String getCsServerName() {
        if (TextUtils.isEmpty(csServerName)) {
            getServiceUrl();
        }
        return csServerName;
    }
}
