/*
 * Shows MainMyAttendanceFragment alone in work_main, with a back button that acts like system
 * back. The fragment is saved under "MainFragment" and fetched back from the saved state on
 * recreation, and the replace call in onCreate then puts that instance, or a new one, into the
 * container.
 */
package com.nd.erp.attendance;

import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;

public class ERPSchoolMainActivity extends ErpSkinFragmentActivity implements View.OnClickListener {

    private MainMyAttendanceFragment mMyAttendance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_attendance_main_activity);

        View back =  findViewById(R.id.back);
        back.setOnClickListener(this);
        // On recreation the instance the manager restored is reused, so no second copy of the
        // fragment is created.
        if (savedInstanceState != null) {
            mMyAttendance = (MainMyAttendanceFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MainFragment");
        } else {
            mMyAttendance = new MainMyAttendanceFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.work_main, mMyAttendance)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "MainFragment", mMyAttendance);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.back == id) {
            onBackPressed();
        }
    }
}
