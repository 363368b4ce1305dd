package com.nd.module_birthdaywishes.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.yougaozhuan.R;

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

    /**
     * The layout's toolbar (id toolbar) as the action bar, with the title and a back arrow.
     */
    protected void initToolbar(int titleRes) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(titleRes);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onDestroy() {
        StackManager.popActivity(this);
        super.onDestroy();
    }
}
