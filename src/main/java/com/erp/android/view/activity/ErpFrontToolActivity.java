/*
 * Shows the tool fragment in the erp_tool container without arguments. After re-creation, the
 * instance saved under "ErpToolFragment" is restored instead of a new one being created.
 */
package com.erp.android.view.activity;

import android.os.Bundle;

import com.erp.android.view.fragment.ErpToolFragment;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class ErpFrontToolActivity extends CommonBaseCompatActivity {

    private ErpToolFragment mErpToolFragment;

    public ErpFrontToolActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_tool_front_activity);
        // A saved state means the fragment manager already holds the fragment, so it is fetched
        // rather than built again.
        if (savedInstanceState != null) {
            mErpToolFragment = (ErpToolFragment) getSupportFragmentManager().getFragment(savedInstanceState, "ErpToolFragment");
        } else {
            mErpToolFragment = ErpToolFragment.newInstance();
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.erp_tool, mErpToolFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        getSupportFragmentManager().putFragment(outState, "ErpToolFragment", mErpToolFragment);
    }
}
