package com.nd.erp.skin.activity;

import com.nd.android.skin.base.BaseAppCompatActivity;

/**
 * Stand-in for the ERP skin library's screen base (the maker's, not served): a skin screen (see
 * BaseAppCompatActivity).
 */
public class ErpSkinActivity extends BaseAppCompatActivity {
}
