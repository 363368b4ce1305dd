package com.nd.sdp.android.common.res;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the maker's common resource screen base (not served): an AppCompat activity with
 * the manifest theme.
 */
public class CommonBaseCompatActivity extends AppCompatActivity {
}
