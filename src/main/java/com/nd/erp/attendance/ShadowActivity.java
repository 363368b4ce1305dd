package com.nd.erp.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * A screen with no view that opens a page address for a result on behalf of a fragment (extras
 * "goPageUri" and "requestCode") and hands the page's result back as its own. An address no
 * component serves gives up at once with RESULT_CANCELED.
 */
public class ShadowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        final String uri = getIntent().getStringExtra("goPageUri");
        final int requestCode = getIntent().getIntExtra("requestCode", 0);
        AppFactory.instance().goPageForResult(new PageUri(uri), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return ShadowActivity.this;
            }

            @Override
            public int getRequestCode() {
                return requestCode;
            }
        });
        if (!AppFactory.instance().isValidPageUrl(uri)) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
