/*
 * Turns the days loaded by the base class into grid cells. showDays puts blank cells before the
 * first of the month for the weekdays it skips, then hands the list to MyAdapter, which calls back
 * into getView for each cell. A tapped day fills the detail text with its date and its on and off
 * punch times, and a newly shown month clears that text.
 */
package com.nd.erp.attendance;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppAttendanceDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The attendance calendar: the month as a grid of weeks (Sunday first), each day coloured by its
 * state (abnormal, attended, no punch); a day shows its punches below the grid.
 */
public class MainAttendanceCalendarFragment extends AbstractMonthFragment implements MyAdapter.MyAdapterViewGetter<EnAppAttendanceDay> {

    private GridView mGrid;
    private TextView mDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_attendance_fragment_calendar, container, false);
        mGrid = (GridView) root.findViewById(R.id.grid);
        mDetail = (TextView) root.findViewById(R.id.detail);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The leading blank cells hold null, so tapping one does nothing.
                EnAppAttendanceDay day = (EnAppAttendanceDay) parent.getItemAtPosition(position);
                if (day != null) {
                    mDetail.setText(getString(R.string.erp_attendance_day_detail, day.getdDate(), day.getsOnTime(), day.getsOffTime()));
                }
            }
        });
        return root;
    }

    @Override
    void showDays(List<EnAppAttendanceDay> days) {
        // Blank cells before the first day put it under its weekday.
        List<EnAppAttendanceDay> cells = new ArrayList<>();
        // load pins getMonth to day 1, so its DAY_OF_WEEK is the first day's weekday; a month
        // starting on Wednesday (4) gets three blanks, and one starting on Sunday (1) gets none.
        for (int i = Calendar.SUNDAY; i < getMonth().get(Calendar.DAY_OF_WEEK); i++) {
            cells.add(null);
        }
        cells.addAll(days);
        mDetail.setText(null);
        mGrid.setAdapter(new MyAdapter<EnAppAttendanceDay>(cells, this));
    }

    @Override
    public View getView(MyAdapter<EnAppAttendanceDay> adapter, int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are, so both branches below reset the text and every
        // cell gets its background set.
        TextView cell = convertView == null ? new TextView(getActivity()) : (TextView) convertView;
        cell.setGravity(Gravity.CENTER);
        cell.setMinHeight(getResources().getDimensionPixelSize(R.dimen.erp_attendance_cell_height));
        EnAppAttendanceDay day = adapter.getItem(position);
        int color = R.color.erp_attendance_none;
        if (day == null) {
            cell.setText(null);
        } else {
            // Keeps the characters from index 8 on, which for a yyyy-MM-dd text is the two-digit
            // day.
            cell.setText(day.getdDate().substring(8));
            // State 1 takes priority over punches. Otherwise a non-empty on-duty time marks the
            // day attended, and days with neither keep the none colour, as blank cells do.
            if (day.getlState() == 1) {
                color = R.color.erp_attendance_abnormal;
            } else if (!day.getsOnTime().isEmpty()) {
                color = R.color.erp_attendance_normal;
            }
        }
        cell.setBackgroundColor(ContextCompat.getColor(getActivity(), color));
        return cell;
    }
}
