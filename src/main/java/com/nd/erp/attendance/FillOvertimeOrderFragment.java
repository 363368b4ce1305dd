/*
 * Provides the overtime form: the user picks a project, a time range and a nature and enters a
 * reason, and commitOrder validates these and submits them off the main thread. The nature radio
 * group maps to a nature code kept as the group's tag and a class code kept in mOverClass, and it
 * also sets the pay type label. MAddOverBill makes the call with the values captured in
 * commitOrder. It reaches back to the fragment only through a weak reference to show a toast,
 * report success and call completeCommited.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.util.BzAttendance;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import nd.erp.sdk.ui.ToDoTimeList;
import nd.erp.sdk.util.ToastHelper;

public class FillOvertimeOrderFragment extends AbstractFillOrderFragment  implements ToDoTimeList.OnItemSelectListener, View.OnClickListener {

    private RadioGroup mOverNatureView; //加班性质
    private TextView mPayType;  //结班类型
    private TextView mReasonView; //加班理由

    /**
     * Class code sent with the bill; "01" matches the label for the first two natures, and only
     * the third choice sets "02".
     */
    private String mOverClass = "01"; //结班类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_overtime, null);
        initTimeViews(root);
        initSelectProject(root);

        mOverNatureView = (RadioGroup) root.findViewById(R.id.nature);
        mPayType = (TextView) root.findViewById(R.id.type_pay);
        mReasonView = (TextView) root.findViewById(R.id.reason);

        checkRadioListener();
        return root;
    }

    //校验输入，通过时返回null，否则返回提示信息

    String check() {
        // Checks run in order and return the first failing message. getQJTime() is read again for
        // each check, and a null result stops before get(3) is tried.
        if((isEmpty(getProjectCode())))
            return getString(R.string.erp_attendance_fillfragment_overtime_checkfail_project_empty);
        else if(isEmpty(mReasonView))
            return getString(R.string.erp_attendance_fillfragment_checkfail_reason_empty);
        else if(null == getQJTime())
            return getString(R.string.erp_attendance_fillfragment_overtime_checkfail_calc_time);
        else if((getQJTime().size() >= 4 && "0".equals(getQJTime().get(3))))
            return getString(R.string.erp_attendance_fillfragment_checkfail_time_error);
        else
            return isCommittingAndSet() ? getString(R.string.erp_attendance_fillfragment_checkfail_in_process) : null;
    }

    private void checkRadioListener() {
        mOverNatureView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // normal gives tag "10" and weekday gives "11", both with class "01" and the
                // holiday label; any other checked id gives "12", class "02" and the pay label.
                if (R.id.normal == checkedId) {
                    mOverNatureView.setTag("10");
                    mOverClass = "01";
                    mPayType.setText(getString(R.string.erp_attendance_fillfragment_overtime_class_holiday));
                } else if (R.id.weekday == checkedId) {
                    mOverNatureView.setTag("11");
                    mOverClass = "01";
                    mPayType.setText(getString(R.string.erp_attendance_fillfragment_overtime_class_holiday));
                } else {
                    mOverNatureView.setTag("12");
                    mOverClass = "02";
                    mPayType.setText(getString(R.string.erp_attendance_fillfragment_overtime_class_pay));
                }
            }
        });
    }

    @Override
    protected void commitOrder() {
        // Read before check() so the same list is handed to the runnable.
        List<String> time = getQJTime();
        String reason = null;
        // check() returns null on success; otherwise its message is shown and nothing is sent.
        if (null != (reason = check())) {
            ToastHelper.displayToastWithQuickClose(getActivity(), reason);
            return;
        }

        // The tag is set again from the checked id because the change listener sets it only when
        // the checked button changes; without this getTag() could still be null and toString()
        // would throw.
        int id = mOverNatureView.getCheckedRadioButtonId();
        if (R.id.normal == id) {
            mOverNatureView.setTag("10");
        } else if (R.id.weekday == id) {
            mOverNatureView.setTag("11");
        } else {
            mOverNatureView.setTag("12");
        }
        // mOverClass is not recomputed here. Without a change event it is still the default "01".
        MAddOverBill runnable = new MAddOverBill(this,
                getBillCode(),
                mReasonView.getText().toString(),
                getStart().getTime(),
                getEnd().getTime(),
                mOverNatureView.getTag().toString(),
                mOverClass,
                time,
                getProjectName(),
                getProjectCode());
        // The network call runs on a background thread, so commitOrder returns right away.
        ThreadUtil.runBackground(runnable);
    }

    static class MAddOverBill implements Runnable {

        /**
         * Weak so a pending call does not keep a closed fragment in memory; each use below checks
         * for null first.
         */
        private final WeakReference<FillOvertimeOrderFragment> mFillOvertimeOrderFragment;

        private final String mBillCode;             //单据编码
        private final String mReason;               //申请原因
        private final Date mBeginTime;          //加班时间
        private final Date mEndTime;            //加班时间
        private final String mOverNature;          //加班性质 10, 11, 12
        private final String mOverClass;           //加班类别 01, 02
        private final List<String> mOverTime;      //加班时长 加班时长小时数,加班时长分钟数,加班时长小时数（折合加班制用）,加班时长分钟数（折合加班制用）
        private final String mProjectName;
        private final String mProjectCode;


        MAddOverBill(FillOvertimeOrderFragment fragmen,
                        String billCode,
                        String reason,
                        Date begin,
                        Date end,
                        String overNature,
                        String overClass,
                        List<String> overTime,
                        String projectName,
                        String projectCode) {
            mFillOvertimeOrderFragment = new WeakReference<FillOvertimeOrderFragment>(fragmen);
            mBillCode = billCode;
            mReason = reason;
            mBeginTime = begin;
            mEndTime = end;
            mOverNature = overNature;
            mOverClass = overClass;
            mOverTime = overTime;
            mProjectName = projectName;
            mProjectCode = projectCode;
        }

        @Override
        public void run() {
            FillOvertimeOrderFragment fragment;
            try {
                // The second argument is the current time at submission. All four entries of
                // mOverTime are read, so a list shorter than four throws here and ends in the
                // failure toast in the catch block.
                EnAppMsgNotice entity = BzAttendance.MAddOverBill(
                        mBillCode,
                        new Date(),
                        mReason,
                        mBeginTime,
                        mEndTime,
                        mOverNature,
                        mOverClass,
                        "8",
                        mOverTime.get(0),
                        mOverTime.get(1),
                        mOverTime.get(2),
                        mOverTime.get(3),
                        mProjectName,
                        mProjectCode);

                fragment = mFillOvertimeOrderFragment.get();
                if(null == fragment)
                    return ;
                Activity activity = fragment.getActivity();
                // Only code 1 counts as success; otherwise the server message is shown, or a
                // default failure text when that message is null. A null entity throws on
                // getCode() and goes to the catch block.
                if (1 == entity.getCode() && null != activity) {
                    ToastHelper.displayToastWithQuickClose(activity, activity.getString(R.string.erp_attendance_fillfragment_overtime_commit_success));
                    fragment.successCommited();
                } else if(null != activity){
                    ToastHelper.displayToastWithQuickClose(
                            activity,
                            entity.getMessage() == null ? activity.getString(R.string.erp_attendance_fillfragment_overtime_commit_failure) :  entity.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                fragment = mFillOvertimeOrderFragment.get();
                if (null == fragment)
                    return;

                Activity activity = fragment.getActivity();
                if(null != activity) {
                    ToastHelper.displayToastWithQuickClose(activity, activity.getString(R.string.erp_attendance_fillfragment_overtime_commit_failure));
                }
            } finally {
                // finally runs on every path, including the early returns above, so
                // completeCommited is called whenever the fragment is still reachable.
                fragment = mFillOvertimeOrderFragment.get();
                if (null != fragment) {
                    fragment.completeCommited();
                }
            }
        }
    }
}
