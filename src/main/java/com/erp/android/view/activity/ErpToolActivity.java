/*
 * Shows the tool fragment in the erp_tool container. On first creation it passes the fragment the
 * "commonTool" list from the intent together with type 1 as arguments. After re-creation, the
 * fragment saved under "ErpToolFragment" is restored with the arguments it already holds. The back
 * key closes the activity through returnBack.
 */
package com.erp.android.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.erp.android.entity.AppInfoData;
import com.erp.android.view.fragment.ErpToolFragment;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 应用工具箱
 */
public class ErpToolActivity extends CommonBaseCompatActivity {

    private ErpToolFragment mErpToolFragment;
    private List<AppInfoData> mCommonToolItems;

    public ErpToolActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_tool_front_activity);

        // Unchecked cast of the intent extra; if the extra is absent the value is null and is
        // passed on as null.
        mCommonToolItems = (List<AppInfoData>) getIntent().getSerializableExtra("commonTool");
        if (savedInstanceState != null) {
            mErpToolFragment = (ErpToolFragment) getSupportFragmentManager().getFragment(savedInstanceState, "ErpToolFragment");
        } else {
            mErpToolFragment = ErpToolFragment.newInstance();
            // Arguments are set right after creation and before the transaction commits, so the
            // fragment has them when it attaches.
            Bundle bundle = new Bundle();
            bundle.putSerializable("commonTool",(Serializable) mCommonToolItems);
            // Type 1 is the value this screen passes; ErpFrontToolActivity sets no arguments at
            // all.
            bundle.putInt("type",1);
            mErpToolFragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.erp_tool, mErpToolFragment).commit();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back after re-creation.
        getSupportFragmentManager().putFragment(outState, "ErpToolFragment", mErpToolFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key finishes through returnBack; other keys are left to the superclass.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK){
            returnBack();
            ret = false;
        }else {
            ret = super.onKeyDown(keyCode,event);
        }
        return ret;
    }

    private void returnBack(){
        finish();
    }
}
