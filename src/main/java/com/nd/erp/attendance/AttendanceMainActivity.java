/*
 * Runs the attendance home screen. A radio group swaps three tab fragments in one container, a
 * header button opens a popup menu that starts FillOrderActivity with an order type, and the back
 * button behaves like system back. On recreation, onCreate reuses the fragment the manager
 * restored into the container rather than making a new one. The my-attendance fragment always
 * exists after onCreate, while the calendar and fill-order fragments are created on first use.
 */
package com.nd.erp.attendance;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;

public class AttendanceMainActivity extends ErpSkinFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private MainMyAttendanceFragment mMyAttendance;
    private MainAttendanceCalendarFragment mAttendanceCalendar;
    private MainMyFillOrderFragment mMyFillOrderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_attendance_activity_attendance_main);

        View right =  findViewById(R.id.right);
        right.setOnClickListener(this);

        View back =  findViewById(R.id.back);
        back.setOnClickListener(this);

        // After a configuration change the fragment manager has already restored the last shown
        // tab here, so the matching field is pointed at that instance instead of creating a
        // duplicate.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof MainAttendanceCalendarFragment) {
            mAttendanceCalendar = (MainAttendanceCalendarFragment) current;
        } else if (current instanceof MainMyFillOrderFragment) {
            mMyFillOrderFragment = (MainMyFillOrderFragment) current;
        }
        if (current instanceof MainMyAttendanceFragment) {
            mMyAttendance = (MainMyAttendanceFragment) current;
        } else {
            mMyAttendance = new MainMyAttendanceFragment();
        }
        // Only a fresh start adds the default tab; adding on recreation would stack a second
        // fragment over the restored one.
        if (current == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mMyAttendance)
                    .commit();
        }
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.right == id) {
            rightClick(v);
        } else if (R.id.back == id) {
            onBackPressed();
        }
    }

    public void rightClick(View v) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(R.layout.erp_attendance_popup_menu, null);
        // Measuring with 0, 0 (UNSPECIFIED in both directions) yields the menu's natural size,
        // which is then given to the PopupWindow explicitly because it has no size of its own.
        root.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(root);
        popupWindow.setWidth(root.getMeasuredWidth());
        popupWindow.setHeight(root.getMeasuredHeight());
        popupWindow.setOutsideTouchable(true);
        // A fully transparent ColorDrawable gives the popup a background without changing how the
        // menu looks.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(v);
        View leave = root.findViewById(R.id.leave);
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startFillOrder(FillOrderActivity.ORDER_LEAVE_COMMON);
            }
        });
        View takeoff = root.findViewById(R.id.takeoff);
        takeoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startFillOrder(FillOrderActivity.ORDER_LEAVE_TAKEOFF);
            }
        });

        root.findViewById(R.id.abnormal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startFillOrder(FillOrderActivity.ORDER_ABNORMAL);
            }
        });
        root.findViewById(R.id.other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // -1 requests no specific order type, the same value ERPAttendanceComponent passes
                // when a type is missing or unmapped.
                startFillOrder(-1);
            }
        });
    }

    /**
     * The code travels in the "OrderType" extra, the same key ERPAttendanceComponent.goPage fills.
     */
    void startFillOrder(int orderCode) {
        Intent intent = new Intent(this, FillOrderActivity.class);
        intent.putExtra("OrderType", orderCode);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The transaction is always begun, but it is committed only if replaceFragment finds the
        // chosen fragment not yet added.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (checkedId == R.id.my) {
            replaceFragment(transaction, mMyAttendance);
        } else if (checkedId == R.id.calendar) {
            if (mAttendanceCalendar == null) {
                mAttendanceCalendar = new MainAttendanceCalendarFragment();
            }
            replaceFragment(transaction, mAttendanceCalendar);
        } else {
            if (mMyFillOrderFragment == null) {
                mMyFillOrderFragment = new MainMyFillOrderFragment();
            }
            replaceFragment(transaction, mMyFillOrderFragment);
        }
    }

    /**
     * When the fragment is already showing, nothing is committed and the begun transaction is
     * simply dropped, so reselecting the current tab does nothing.
     */
    void replaceFragment(FragmentTransaction transaction, Fragment fragment) {
        if (!fragment.isAdded()) {
            transaction.replace(R.id.container, fragment).commit();
        }
    }
}
