/*
 * Hosts the ERP work-bench fragment in the work_main container and decides whether it should show
 * a back button. The back flag is true only when the "level" intent extra equals "1". After
 * re-creation, the fragment saved under "MainFragment" is restored instead of a new one being
 * built, so the flag is applied only on first creation.
 */
package com.erp.android.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.erp.android.view.fragment.ErpMainWorkBenchFragment;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * ERP的入口界面
 *
 */
public class CloudOfficeMainWorkActivity extends CommonBaseCompatActivity {
    private ErpMainWorkBenchFragment mMainFragment;

    public CloudOfficeMainWorkActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_main_work_activity);
        String level = getIntent().getStringExtra("level");
        boolean isShowBack = false;
        if (!TextUtils.isEmpty(level) && "1".equals(level)) {
            isShowBack = true;
        }

        // A restored fragment keeps the arguments it was first created with, so newInstance is not
        // called again.
        if (savedInstanceState != null) {
            mMainFragment = (ErpMainWorkBenchFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MainFragment");
        } else {
            mMainFragment = ErpMainWorkBenchFragment.newInstance(isShowBack);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.work_main, mMainFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the getFragment lookup in onCreate, or the restored fragment is not
        // found.
        getSupportFragmentManager().putFragment(outState, "MainFragment", mMainFragment);
    }
}
