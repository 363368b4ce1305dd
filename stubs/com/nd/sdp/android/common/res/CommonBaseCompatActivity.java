package com.nd.sdp.android.common.res;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the maker's common base screen (not served): an AppCompat activity.
 */
public class CommonBaseCompatActivity extends AppCompatActivity {
}
