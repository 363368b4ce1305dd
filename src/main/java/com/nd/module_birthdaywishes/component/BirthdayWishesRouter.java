/*
 * Routes page requests to the birthday-wishes user list. dispatch filters requests by page name
 * and hands matching ones to launchUsersPage. launchUsersPage pulls the optional topUids and
 * topFlag parameters from the page URI and starts the user activity with them.
 */
package com.nd.module_birthdaywishes.component;

import android.content.Context;

import com.nd.module_birthdaywishes.view.activity.BirthdayWishesUsersActivityV2;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.net.URLDecoder;
import java.util.Map;

public class BirthdayWishesRouter {
    public static void dispatch(Context context, PageUri pageUri) {
        if (null != pageUri && null != context) {
            // Only the page name birthdaywishes_users is handled; any other name, or a null
            // context or URI, does nothing.
            if ("birthdaywishes_users".equals(pageUri.getPageName())) {
                launchUsersPage(context, pageUri);
            }
        }
    }

    public static void launchUsersPage(Context context, PageUri pageUri) {
        if (null != pageUri && null != context) {
            String topUids = null;
            String topFlag = null;
            Map<String, String> paramMap = pageUri.getParam();
            if (null != paramMap) {
                topUids = paramMap.get("topUids");
                topFlag = paramMap.get("topFlag");
                try {
                    if (null != topFlag) {
                        // Only topFlag is URL-decoded; topUids is passed on as received, and
                        // either stays null when absent.
                        topFlag = URLDecoder.decode(topFlag, "utf-8");
                    }
                } catch (Exception e) {
                    // keep the raw value when it cannot be decoded
                }
            }

            BirthdayWishesUsersActivityV2.launch(context, topUids, topFlag);
        }
    }
}
