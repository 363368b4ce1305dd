package com.nd.erp.skin.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the ERP skin library's base screen (the maker's, not served): a plain
 * FragmentActivity; the screens' own layouts give their look.
 */
public class ErpSkinFragmentActivity extends FragmentActivity {
}
