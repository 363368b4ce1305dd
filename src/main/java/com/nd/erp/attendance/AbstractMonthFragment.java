/*
 * Keeps one Calendar as the shown month. View creation and each prev/next move call load, which
 * pins the month to day 1, writes the yyyy-MM header and fetches that month's days on a background
 * thread. The result comes back on the main thread and goes to the subclass's showDays, or a
 * failure toast appears instead. Either happens only if the fragment still exists, is attached and
 * still shows the month that was fetched.
 */
package com.nd.erp.attendance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.attendance.entity.EnAppAttendanceDay;
import com.nd.erp.attendance.util.BzAttendance;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import nd.erp.sdk.util.ToastHelper;

/**
 * Base of the tabs that show one month of the user's attendance: the month header with its
 * previous/next buttons, and the loading of the month's days off the main thread.
 */
abstract class AbstractMonthFragment extends Fragment implements View.OnClickListener {

    /**
     * Mutable and shared with subclasses through getMonth; because load resets it to day 1,
     * subclasses always see the first of the month.
     */
    private final Calendar mMonth = Calendar.getInstance();
    private TextView mMonthView;

    /** Shows the days of the month, in date order. */
    abstract void showDays(List<EnAppAttendanceDay> days);

    Calendar getMonth() {
        return mMonth;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMonthView = (TextView) view.findViewById(R.id.month);
        view.findViewById(R.id.prev).setOnClickListener(this);
        view.findViewById(R.id.next).setOnClickListener(this);
        load();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.prev) {
            // Calendar.add carries into the year, so going back from January lands on December of
            // the year before.
            mMonth.add(Calendar.MONTH, -1);
            load();
        } else if (v.getId() == R.id.next) {
            mMonth.add(Calendar.MONTH, 1);
            load();
        }
    }

    void load() {
        // With day 1 pinned, a later one-month add never has to clamp a 31st into a shorter month,
        // and subclasses can read the month's first weekday.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mMonthView.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(mMonth.getTime()));
        // The worker fetches this snapshot and the result is matched against it, because mMonth
        // may move before the fetch ends.
        final Calendar month = (Calendar) mMonth.clone();
        // Weak, so a pending fetch does not keep a destroyed fragment alive.
        final WeakReference<AbstractMonthFragment> ref = new WeakReference<>(this);
        ThreadUtil.runBackground(new Runnable() {
            @Override
            public void run() {
                List<EnAppAttendanceDay> loaded = null;
                try {
                    loaded = BzAttendance.MGetMonthAttendance(month.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final List<EnAppAttendanceDay> days = loaded;
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AbstractMonthFragment fragment = ref.get();
                        // A month the user has since left is not shown.
                        if (fragment == null || fragment.getActivity() == null || !month.equals(fragment.mMonth)) {
                            return;
                        }
                        // A null list means the fetch threw or returned nothing, and the user gets
                        // a toast instead of an empty month.
                        if (days == null) {
                            ToastHelper.displayToastWithQuickClose(fragment.getActivity(),
                                    fragment.getString(R.string.erp_attendance_fail_get_month));
                        } else {
                            fragment.showDays(days);
                        }
                    }
                });
            }
        });
    }
}
