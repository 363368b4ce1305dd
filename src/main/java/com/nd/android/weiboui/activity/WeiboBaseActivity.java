package com.nd.android.weiboui.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of the weibo screens.
 */
public class WeiboBaseActivity extends AppCompatActivity {
    /** Gives a menu item the icon of the current skin. */
    protected void setMenuIconFromSkin(MenuItem item, int drawableRes) {
        item.setIcon(drawableRes);
    }
}
