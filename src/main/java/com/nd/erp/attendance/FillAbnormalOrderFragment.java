/*
 * Builds the abnormal-attendance form: a day that defaults to the base class's date or else today,
 * two punch check boxes and a reason. Tapping the day opens a date picker, and every other click
 * goes to the base class, whose commit button calls commitOrder. commitOrder runs check, then
 * sends the day at midnight, the checked times and the reason through submit, which runs the
 * request off the main thread and clears the committing flag when it ends.
 */
package com.nd.erp.attendance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.util.BzAttendance;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import nd.erp.sdk.util.ToastHelper;

/**
 * Abnormal-attendance form: the day, the missed punches to register (on duty 09:00, off duty
 * 18:00) and the reason. The bill's memo is the registered times, "HH:mm" comma-separated.
 */
public class FillAbnormalOrderFragment extends AbstractFillOrderFragment {

    /**
     * Day label format; the label is both set and formatted only on the main thread.
     */
    private final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private Calendar mDay;
    private TextView mDayView;
    private CheckBox mOnDuty;
    private CheckBox mOffDuty;
    private TextView mReasonView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_abnormal, container, false);
        // Created with each view, so a recreated view starts again from the given date or the
        // current day.
        mDay = Calendar.getInstance();
        if (getDate() != null) {
            mDay.setTime(getDate());
        }
        mDayView = (TextView) root.findViewById(R.id.date);
        mDayView.setText(DAY.format(mDay.getTime()));
        mDayView.setOnClickListener(this);
        mOnDuty = (CheckBox) root.findViewById(R.id.on_duty);
        mOffDuty = (CheckBox) root.findViewById(R.id.off_duty);
        mReasonView = (TextView) root.findViewById(R.id.reason);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.date) {
            new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // Only the date part changes; commitOrder clears the time of day left in mDay.
                    mDay.set(year, month, day);
                    mDayView.setText(DAY.format(mDay.getTime()));
                }
            }, mDay.get(Calendar.YEAR), mDay.get(Calendar.MONTH), mDay.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            super.onClick(v);
        }
    }

    /** The checked punch times, e.g. "09:00,18:00". */
    String getTimes() {
        List<String> times = new ArrayList<>();
        if (mOnDuty.isChecked()) {
            times.add("09:00");
        }
        if (mOffDuty.isChecked()) {
            times.add("18:00");
        }
        // With neither box checked the join is an empty string, which check reports as a missing
        // time.
        return TextUtils.join(",", times);
    }

    String check() {
        if (getTimes().isEmpty()) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_abnormal_time);
        } else if (isEmpty(mReasonView)) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_reason_empty);
        }
        // Runs last, so the committing flag is set only once the input has passed; a rejected
        // input never locks out later commits.
        return isCommittingAndSet() ? getString(R.string.erp_attendance_fillfragment_checkfail_in_process) : null;
    }

    @Override
    protected void commitOrder() {
        String check = check();
        if (check != null) {
            ToastHelper.displayToastWithQuickClose(getActivity(), check);
            return;
        }
        final String billCode = getBillCode();
        final String reason = mReasonView.getText().toString();
        // Cleared on a clone so mDay is untouched; for example, a day held at 14:35 is sent as
        // 00:00:00.000 of that date.
        Calendar c = (Calendar) mDay.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        final Date day = c.getTime();
        final String times = getTimes();
        submit(new Callable<EnAppMsgNotice>() {
            @Override
            public EnAppMsgNotice call() throws Exception {
                // The current time goes as the bill's fill date, and billCode is whatever the host
                // set through setBillCode, or null if nothing was set.
                return BzAttendance.MAddYCBill(billCode, new Date(), reason, day, times);
            }
        });
    }
}
