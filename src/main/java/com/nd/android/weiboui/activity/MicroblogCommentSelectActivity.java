/*
 * Offers two radio buttons, one allowing comments and one not, and answers the choice as soon as
 * one is picked.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.nd.app.factory.yougaozhuan.R;

/**
 * Chooses whether readers may comment on the post; answers "isEnable" (request 7).
 */
public class MicroblogCommentSelectActivity extends WeiboBaseActivity {
    /**
     * The current setting goes in so the matching button starts checked; the answer comes back
     * under request code 7.
     */
    public static void start(Activity activity, boolean enabled) {
        activity.startActivityForResult(new Intent(activity, MicroblogCommentSelectActivity.class)
                .putExtra("isEnable", enabled), 7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_comment_select);
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_comment);
        // A missing extra counts as enabled. The initial check is made before the listener is set,
        // so it does not close the screen at once.
        group.check(getIntent().getBooleanExtra("isEnable", true) ? R.id.rb_comment_enable : R.id.rb_comment_disable);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change of choice answers and closes the screen; going back instead returns
                // no data.
                setResult(RESULT_OK, new Intent().putExtra("isEnable", checkedId == R.id.rb_comment_enable));
                finish();
            }
        });
    }
}
