package com.erp.android.view.activity;

import android.os.Bundle;

import com.erp.android.view.fragment.ErpMainWorkBenchFragment;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * ERP 工作台界面：level 为 "1" 时显示返回按钮
 */
public class ErpMainWorkActivity extends CommonBaseCompatActivity {
    private ErpMainWorkBenchFragment mMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_main_work_activity);
        boolean isShowBack = "1".equals(getIntent().getStringExtra("level"));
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
        getSupportFragmentManager().putFragment(outState, "MainFragment", mMainFragment);
    }
}
