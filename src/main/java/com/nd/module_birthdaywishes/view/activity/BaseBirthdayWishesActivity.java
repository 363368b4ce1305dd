package com.nd.module_birthdaywishes.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import utils.StackManager;

/**
 * Base of the module's screens: each is on the activity stack that sign-out closes.
 */
public class BaseBirthdayWishesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackManager.pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        StackManager.popActivity(this);
        super.onDestroy();
    }
}
