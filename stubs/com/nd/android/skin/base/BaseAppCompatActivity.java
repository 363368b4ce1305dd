package com.nd.android.skin.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the maker's skin SDK screen base (not served): an AppCompat activity; the skin
 * (theme switching) is not rebuilt, so the screen keeps its manifest theme.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
}
