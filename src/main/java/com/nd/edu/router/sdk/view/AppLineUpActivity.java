/*
 * Shows a waiting screen naming the entrance, then forwards the same routing extras to
 * RouterActivity and closes itself. startActivity builds its intent through
 * RouterActivity.buildIntent, so both pages read the target, bizType, project and weibo flag from
 * the same keys.
 */
package com.nd.edu.router.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.edu.router.sdk.config.BundleKey;

/**
 * 排队页：限流时先排队，轮到后进入路由页。应用中没有限流服务，队列为空，显示后即放行
 */
public class AppLineUpActivity extends Activity {

    public static void startActivity(Context context, String targetCmp, String bizType, String projectId,
                                     boolean isSupportWeibo, String entrance) {
        Intent intent = RouterActivity.buildIntent(context, AppLineUpActivity.class, targetCmp, bizType, projectId,
                isSupportWeibo);
        intent.putExtra(BundleKey.BUNDLE_KEY_ENTRANCE, entrance);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrouter_activity_line_up);
        // A missing entrance is passed to the tips string as empty text, not as the word null.
        String entrance = getIntent().getStringExtra(BundleKey.BUNDLE_KEY_ENTRANCE);
        ((TextView) findViewById(R.id.tv_line_up)).setText(getString(R.string.el_router_line_up_tips,
                entrance == null ? "" : entrance));
        // The handoff is posted to the main looper, so it runs after onCreate returns. Calling
        // finish afterwards drops this page from the back stack, so back from the router page
        // skips it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                RouterActivity.startActivity(AppLineUpActivity.this,
                        intent.getStringExtra(BundleKey.BUNDLE_KEY_TARGET_CMP),
                        intent.getStringExtra(BundleKey.BUNDLE_KEY_BIZ_TYPE),
                        intent.getStringExtra(BundleKey.BUNDLE_KEY_PROJECT_ID),
                        intent.getBooleanExtra(BundleKey.BUNDLE_KEY_IS_SUPPORT_WEIBO, false));
                finish();
            }
        });
    }
}
