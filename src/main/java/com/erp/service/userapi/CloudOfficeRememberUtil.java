package com.erp.service.userapi;

import com.erp.service.util.CloudOfficeRemember;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Makes sure CloudOfficeRemember has its context before a user value is read or written.
 */
public class CloudOfficeRememberUtil {

    public static void checkRememberInit() {
        if (!CloudOfficeRemember.isInit()) {
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        }
    }
}
