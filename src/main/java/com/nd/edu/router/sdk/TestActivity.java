/*
 * Offers a text field and a button that opens the router component page with the typed target as a
 * query parameter.
 */
package com.nd.edu.router.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.edu.router.sdk.config.BundleKey;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 测试页：输入目标地址，经路由页打开
 */
public class TestActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        // Without an activity context there is no task to join, so the new-task flag is needed for
        // startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrouter_activity_test);
        final EditText etTarget = (EditText) findViewById(R.id.et_target_cmp);
        findViewById(R.id.btn_router).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is trimmed and URI-encoded, so a typed address with its own ? or &
                // stays one parameter value instead of splitting the query.
                AppFactory.instance().goPage(TestActivity.this, "cmp://com.nd.edu.component.el-router/router?"
                        + BundleKey.BUNDLE_KEY_TARGET_CMP + "=" + Uri.encode(etTarget.getText().toString().trim()));
            }
        });
    }
}
