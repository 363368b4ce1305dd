/*
 * Lays out the leave form from the base class's time views, a kind spinner and a reason. action
 * and kind choose the server call and the bill kind from the order type, and subclasses override
 * both. When kind returns null the spinner is shown, and its position indexes the leave_kind_codes
 * array. commitOrder validates with check, then passes the range, the kind, a fixed "8" and the
 * four length strings from getQJTime to MAddBill through submit.
 */
package com.nd.erp.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;
import com.nd.erp.attendance.util.BzAttendance;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import nd.erp.sdk.util.ToastHelper;

/**
 * Leave form: a time range and a reason, for lieu leave (order type 1), common leave (2, with the
 * leave kind chosen from a list) and annual leave (5). Other forms of the same shape change only
 * the server action and the bill kind.
 */
public class FillLeaveOrderFragment extends AbstractFillOrderFragment {

    private Spinner mKindView;
    private TextView mReasonView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_leave, container, false);
        initTimeViews(root);
        mKindView = (Spinner) root.findViewById(R.id.kind);
        mReasonView = (TextView) root.findViewById(R.id.reason);
        mKindView.setVisibility(kind() == null ? View.VISIBLE : View.GONE);
        // For a refill of a common leave, the spinner is preset from the bill in the host
        // activity's intent, so the intent must carry that bill whenever a bill code is set. The
        // position is looked up in the same code array that commitOrder reads.
        if (kind() == null && getBillCode() != null) {
            EnAppQjBillInfo bill = (EnAppQjBillInfo) getActivity().getIntent().getSerializableExtra("EnAppQjBillInfo");
            mKindView.setSelection(Arrays.asList(getResources().getStringArray(R.array.erp_attendance_leave_kind_codes)).indexOf(bill.getsKCode()));
        }
        return root;
    }

    /** The server action that adds this form's bill. */
    protected String action() {
        if (FillOrderActivity.ORDER_LEAVE_TAKEOFF == getOrderType()) {
            return "MAddTXBill";
        } else if (FillOrderActivity.ORDER_LEAVE_ANNUAL == getOrderType()) {
            return "MAddNXLeaveBill";
        }
        return "MAddEventBill";
    }

    /** The bill kind this form sends, or null when the user picks it (common leave). */
    protected String kind() {
        if (FillOrderActivity.ORDER_LEAVE_TAKEOFF == getOrderType()) {
            return "18";
        } else if (FillOrderActivity.ORDER_LEAVE_ANNUAL == getOrderType()) {
            return "21";
        }
        return null;
    }

    String check() {
        if (isEmpty(mReasonView)) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_reason_empty);
        } else if (getQJTime() == null) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_calc_time);
        } else if ("0".equals(getQJTime().get(3))) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_time_error);
        }
        // Checked last, so a rejected input never sets the committing flag.
        return isCommittingAndSet() ? getString(R.string.erp_attendance_fillfragment_checkfail_in_process) : null;
    }

    @Override
    protected void commitOrder() {
        String check = check();
        if (check != null) {
            ToastHelper.displayToastWithQuickClose(getActivity(), check);
            return;
        }
        final String action = action();
        final String billCode = getBillCode();
        final String reason = mReasonView.getText().toString();
        // getStart and getEnd are non-null here because check has already rejected a null
        // getQJTime.
        final Date start = getStart().getTime();
        final Date end = getEnd().getTime();
        // A fixed kind wins; otherwise the spinner position picks the code, so the spinner entries
        // and leave_kind_codes must be in the same order.
        final String kind = kind() != null ? kind()
                : getResources().getStringArray(R.array.erp_attendance_leave_kind_codes)[mKindView.getSelectedItemPosition()];
        // Read once on the main thread; for example, 09:00 to 18:00 is 540 minutes, so the list is
        // 9, 0, 9.0, 540.
        final List<String> time = getQJTime();
        submit(new Callable<EnAppMsgNotice>() {
            @Override
            public EnAppMsgNotice call() throws Exception {
                return BzAttendance.MAddBill(action, billCode, new Date(), reason, start, end, kind, "8",
                        time.get(0), time.get(1), time.get(2), time.get(3));
            }
        });
    }
}
