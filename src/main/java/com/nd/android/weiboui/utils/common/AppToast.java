package com.nd.android.weiboui.utils.common;

import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * A short toast of a string resource, shown with the application's context.
 */
public final class AppToast {
    private AppToast() {
    }

    public static void show(int resId) {
        Toast.makeText(AppFactory.instance().getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
