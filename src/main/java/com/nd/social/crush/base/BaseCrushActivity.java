/*
 * Base class for this component's activities. onCreate stores the activity as mContext, inflates
 * the subclass layout, then calls onAfterCreate, so subclasses build their views there rather than
 * overriding onCreate.
 */
package com.nd.social.crush.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * 组件页面基类：设置布局，标题栏带返回键。
 */
public abstract class BaseCrushActivity extends AppCompatActivity {

    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void onAfterCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // This runs after setContentView, so findViewById in subclasses can reach the layout's
        // views.
        onAfterCreate(savedInstanceState);
    }

    protected void initTitleView(String title) {
        setTitle(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This is the up arrow enabled by initTitleView; tapping it closes the page.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
