package com.nd.erp.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.attendance.entity.EnAppMsgNotice;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import nd.erp.android.bz.BzSysFrame;
import nd.erp.sdk.ui.ToDoTimeList;
import nd.erp.sdk.util.ToastHelper;

/**
 * Base of the fill-order forms. It holds the order type, the date the form is for, the bill code
 * of a refill and the host's {@link OrderOperationListener}; it wires the commit, reset and
 * give-up buttons, the start/end time pickers with the computed length, and the project picker.
 * Subclasses check their input and send the bill in {@link #commitOrder()}.
 */
public abstract class AbstractFillOrderFragment extends Fragment implements View.OnClickListener, ToDoTimeList.OnItemSelectListener {

    /**
     * What the screen hosting a form does when the form is sent, given up or reset.
     */
    public interface OrderOperationListener {
        void successCommited();

        void cancel();

        void reset();
    }

    /** Format of the times a form shows and of the leave bills' range texts. */
    protected final DateFormat YYYYMMDDHHMM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /** Default working hours of a day, for a form opened for a date. */
    private static final int DAY_START_HOUR = 9, DAY_END_HOUR = 18;

    private int mOrderType;
    private Date mDate;
    private String mBillCode;
    private OrderOperationListener mListener;
    private final AtomicBoolean mCommitting = new AtomicBoolean(false);

    private Calendar mStart, mEnd;
    private TextView mStartView, mEndView, mTimeView, mProjectView;
    private String mProjectName, mProjectCode;

    /** Checks the input and sends the bill; shows why not when the input is incomplete. */
    protected abstract void commitOrder();

    public void setDate(Date date) {
        mDate = date;
    }

    protected Date getDate() {
        return mDate;
    }

    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    protected int getOrderType() {
        return mOrderType;
    }

    public void setBillCode(String billCode) {
        mBillCode = billCode;
    }

    public String getBillCode() {
        return mBillCode;
    }

    public void setOrderOperationListener(OrderOperationListener listener) {
        mListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int id : new int[] {R.id.commit, R.id.reset, R.id.giveup}) {
            View button = view.findViewById(id);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.commit == id) {
            commitOrder();
        } else if (R.id.reset == id) {
            if (mListener != null) {
                mListener.reset();
            }
        } else if (R.id.giveup == id) {
            if (mListener != null) {
                mListener.cancel();
            }
        } else if (R.id.start_time == id) {
            pickTime(true);
        } else if (R.id.end_time == id) {
            pickTime(false);
        } else if (R.id.project == id) {
            showProjects();
        }
    }

    /** Tells the host the bill was sent, on the main thread. */
    public void successCommited() {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.successCommited();
                }
            }
        });
    }

    /** Ends a commit, so the form can be sent again. */
    public void completeCommited() {
        mCommitting.set(false);
    }

    /** Whether a commit is running; if not, one now is. */
    public boolean isCommittingAndSet() {
        return mCommitting.getAndSet(true);
    }

    // ---- time range ----

    /** Finds the start, end and length views; a form opened for a date starts with its working hours. */
    public void initTimeViews(View root) {
        mStartView = (TextView) root.findViewById(R.id.start_time);
        mEndView = (TextView) root.findViewById(R.id.end_time);
        mTimeView = (TextView) root.findViewById(R.id.time_length);
        mStartView.setOnClickListener(this);
        mEndView.setOnClickListener(this);
        if (mStart == null && mEnd == null && mDate != null) {
            Calendar start = Calendar.getInstance();
            start.setTime(mDate);
            start.set(Calendar.HOUR_OF_DAY, DAY_START_HOUR);
            start.set(Calendar.MINUTE, 0);
            Calendar end = (Calendar) start.clone();
            end.set(Calendar.HOUR_OF_DAY, DAY_END_HOUR);
            setTime(start.getTime(), end.getTime());
        } else {
            showTime();
        }
    }

    public void setTime(Date start, Date end) {
        mStart = calendar(start);
        mEnd = calendar(end);
        showTime();
    }

    public Calendar getStart() {
        return mStart;
    }

    public Calendar getEnd() {
        return mEnd;
    }

    /**
     * The length of the range: hours, minutes, the same as decimal hours and as minutes ("0" for
     * an empty or reversed range); null until both ends are set.
     */
    public List<String> getQJTime() {
        if (mStart == null || mEnd == null) {
            return null;
        }
        long minutes = Math.max(0, (mEnd.getTimeInMillis() - mStart.getTimeInMillis()) / 60000);
        return Arrays.asList(String.valueOf(minutes / 60), String.valueOf(minutes % 60),
                String.valueOf(Math.round(minutes / 60.0 * 100) / 100.0), String.valueOf(minutes));
    }

    private static Calendar calendar(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    private void showTime() {
        if (mStartView == null) {
            return;
        }
        mStartView.setText(mStart == null ? "" : YYYYMMDDHHMM.format(mStart.getTime()));
        mEndView.setText(mEnd == null ? "" : YYYYMMDDHHMM.format(mEnd.getTime()));
        List<String> time = getQJTime();
        if (mTimeView != null) {
            mTimeView.setText(time == null ? "" : getString(R.string.erp_attendance_time_length, time.get(0), time.get(1)));
        }
    }

    /** Picks a date, then a time, for the start or the end. */
    private void pickTime(final boolean start) {
        Calendar current = start ? mStart : mEnd;
        final Calendar value = current != null ? (Calendar) current.clone() : Calendar.getInstance();
        if (current == null && mDate != null) {
            value.setTime(mDate);
        }
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                value.set(year, month, day);
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        value.set(Calendar.HOUR_OF_DAY, hour);
                        value.set(Calendar.MINUTE, minute);
                        value.set(Calendar.SECOND, 0);
                        value.set(Calendar.MILLISECOND, 0);
                        if (start) {
                            mStart = value;
                        } else {
                            mEnd = value;
                        }
                        showTime();
                    }
                }, value.get(Calendar.HOUR_OF_DAY), value.get(Calendar.MINUTE), true).show();
            }
        }, value.get(Calendar.YEAR), value.get(Calendar.MONTH), value.get(Calendar.DAY_OF_MONTH)).show();
    }

    // ---- project ----

    public void initSelectProject(View root) {
        mProjectView = (TextView) root.findViewById(R.id.project);
        mProjectView.setOnClickListener(this);
    }

    public String getProjectName() {
        return mProjectName;
    }

    public String getProjectCode() {
        return mProjectCode;
    }

    /**
     * Lists the user's often-used projects and then all open projects; typing searches them by
     * name, spelling or code. A pick counts one more use of the project.
     */
    private void showProjects() {
        Context context = getActivity();
        final EditText search = new EditText(context);
        search.setHint(R.string.erp_attendance_project_search);
        ListView list = new ListView(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(search);
        root.addView(list);
        final List<Map<String, String>> items = new ArrayList<>();
        final SimpleAdapter adapter = new SimpleAdapter(context, items, android.R.layout.simple_list_item_1,
                new String[] {"text"}, new int[] {android.R.id.text1});
        list.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.erp_attendance_label_project)
                .setView(root).create();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> item = items.get(position);
                String value = item.get("value");
                mProjectName = item.get("text");
                mProjectCode = value.substring(value.lastIndexOf('-') + 1);
                mProjectView.setText(mProjectName);
                final String code = mProjectCode;
                ThreadUtil.runBackground(new Runnable() {
                    @Override
                    public void run() {
                        BzSysFrame.mountNum(code);
                    }
                });
                dialog.dismiss();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loadProjects(s.toString().trim(), items, adapter);
            }
        });
        loadProjects("", items, adapter);
        dialog.show();
    }

    private static void loadProjects(final String key, final List<Map<String, String>> items, final SimpleAdapter adapter) {
        ThreadUtil.runBackground(new Runnable() {
            @Override
            public void run() {
                final List<Map<String, String>> found = new ArrayList<>();
                if (key.isEmpty()) {
                    found.addAll(BzSysFrame.getOftenProject());
                }
                found.addAll(BzSysFrame.getProject(key));
                Set<String> values = new HashSet<>();
                for (int i = 0; i < found.size(); i++) {
                    if (!values.add(found.get(i).get("value"))) {
                        found.remove(i--);
                    }
                }
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        items.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    // ---- checks and sending ----

    public boolean isEmpty(TextView view) {
        return view == null || isEmpty(view.getText().toString());
    }

    public boolean isEmpty(String text) {
        return TextUtils.isEmpty(text == null ? null : text.trim());
    }

    /**
     * Sends a bill off the main thread: code 1 shows the success text and tells the host; other
     * codes show the server's message (or the failure text), and so does a failed request. The
     * commit ends either way.
     */
    protected void submit(final Callable<EnAppMsgNotice> call) {
        final WeakReference<AbstractFillOrderFragment> ref = new WeakReference<>(this);
        ThreadUtil.runBackground(new Runnable() {
            @Override
            public void run() {
                EnAppMsgNotice ret = null;
                try {
                    ret = call.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AbstractFillOrderFragment fragment = ref.get();
                if (fragment == null) {
                    return;
                }
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    if (ret != null && 1 == ret.getCode()) {
                        ToastHelper.displayToastWithQuickClose(activity, activity.getString(R.string.erp_attendance_fillfragment_commit_success));
                        fragment.successCommited();
                    } else {
                        ToastHelper.displayToastWithQuickClose(activity, ret == null || ret.getMessage() == null
                                ? activity.getString(R.string.erp_attendance_fillfragment_commit_failure) : ret.getMessage());
                    }
                }
                fragment.completeCommited();
            }
        });
    }
}
