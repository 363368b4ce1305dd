/*
 * Shows a full-width date and time picker from the bottom of the screen. show() records an id. The
 * OK button formats the picked moment, passes it and that id to the listener if one is set, and
 * then always dismisses the popup.
 */
package com.erp.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.nd.app.factory.yougaozhuan.R;

import java.util.Locale;

/**
 * 日期时间选择弹窗：确定后把所选时间以 "yyyy-MM-dd HH:mm" 交给监听者，连同打开时给的 id。
 */
public class DateSetPopupWindow extends PopupWindow {
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private OnDateChangeListener mOnDateChangeListener;
    private int mId;

    public DateSetPopupWindow(Context context) {
        // The final true makes the popup focusable, so the pickers can take input and a tap
        // outside dismisses it.
        super(LayoutInflater.from(context).inflate(R.layout.erp_common_popup_date_set, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        View view = getContentView();
        mDatePicker = (DatePicker) view.findViewById(R.id.dp_date);
        mTimePicker = (TimePicker) view.findViewById(R.id.tp_time);
        mTimePicker.setIs24HourView(true);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDateChangeListener != null) {
                    // DatePicker months are zero-based, so 1 is added: index 0 prints as "01".
                    // Locale.US keeps the digits ASCII whatever the device locale. The hour comes
                    // out 0 to 23 because of setIs24HourView(true).
                    mOnDateChangeListener.onDateChanged(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                            mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth(),
                            mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute()), mId);
                }
                dismiss();
            }
        });
    }

    public void setmOnDateChangeListener(OnDateChangeListener listener) {
        mOnDateChangeListener = listener;
    }

    /** 在屏幕底部弹出；id 随所选时间交回 */
    public void show(View anchor, int id) {
        // Only the latest id is kept. Calling show() again before OK replaces the id that the
        // earlier show() set.
        mId = id;
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface OnDateChangeListener {
        void onDateChanged(String text, int id);
    }
}
