/*
 * Shows one month of the user's attendance as a summary line over a list of days, and sends a tap
 * on an abnormal day to the bill form. onCreateView builds the view and keeps the two widgets.
 * showDays later fills both, so it needs the view created first. The fragment also builds the list
 * rows itself through getView, which MyAdapter calls back.
 */
package com.nd.erp.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppAttendanceDay;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * My attendance of a month (also the month report): the count of days attended and abnormal, and
 * each day's first and last punch. An abnormal day opens the abnormal-attendance form for it.
 */
public class MainMyAttendanceFragment extends AbstractMonthFragment implements MyAdapter.MyAdapterViewGetter<EnAppAttendanceDay> {

    /**
     * Set in onCreateView and read by showDays, which would fail if it ran before the view
     * existed.
     */
    private TextView mSummary;
    private ListView mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_attendance_fragment_my_attendance, container, false);
        mSummary = (TextView) root.findViewById(R.id.summary);
        mList = (ListView) root.findViewById(R.id.list);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EnAppAttendanceDay day = (EnAppAttendanceDay) parent.getItemAtPosition(position);
                // Only state 1 reacts to a tap; a tap on any other row does nothing.
                if (day.getlState() == 1) {
                    fillAbnormal(day);
                }
            }
        });
        return root;
    }

    /**
     * Opens the form in abnormal mode. The date extra is a Date parsed from the day's yyyy-MM-dd
     * text. If parsing fails, the stack trace is printed and the form still opens, only without a
     * date extra.
     */
    void fillAbnormal(EnAppAttendanceDay day) {
        Intent intent = new Intent(getActivity(), FillOrderActivity.class);
        intent.putExtra(FillOrderActivity.KEY_ORDER_TYPE, FillOrderActivity.ORDER_ABNORMAL);
        try {
            intent.putExtra(FillOrderActivity.KEY_ORDER_DATE, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(day.getdDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    @Override
    void showDays(List<EnAppAttendanceDay> days) {
        // The two counts are independent. A day counts as attended when its first-punch text is
        // non-empty, and as abnormal when its state is 1. For example, three days with on-times
        // "08:55", "" and "09:10" and states 0, 1 and 1 give attended 2 and abnormal 2.
        int attended = 0, abnormal = 0;
        for (EnAppAttendanceDay day : days) {
            if (!day.getsOnTime().isEmpty()) {
                attended++;
            }
            if (day.getlState() == 1) {
                abnormal++;
            }
        }
        mSummary.setText(getString(R.string.erp_attendance_month_summary, attended, abnormal));
        // Each call builds a new adapter, replacing the old list entirely, with this fragment
        // supplying the rows.
        mList.setAdapter(new MyAdapter<EnAppAttendanceDay>(days, this));
    }

    @Override
    public View getView(MyAdapter<EnAppAttendanceDay> adapter, int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list hands one over and inflates a new one only when
        // none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_item_day, parent, false);
        }
        EnAppAttendanceDay day = adapter.getItem(position);
        TextView date = (TextView) convertView.findViewById(R.id.date);
        date.setText(day.getdDate());
        // The color is set on every bind, not only for abnormal days, because a recycled row may
        // still carry the previous day's color.
        date.setTextColor(ContextCompat.getColor(getActivity(), day.getlState() == 1
                ? R.color.erp_attendance_abnormal : R.color.erp_attendance_text));
        ((TextView) convertView.findViewById(R.id.on)).setText(day.getsOnTime());
        ((TextView) convertView.findViewById(R.id.off)).setText(day.getsOffTime());
        return convertView;
    }
}
