/*
 * Acts as a floating group header for an ExpandableListView. It is installed as the list's scroll
 * listener, and on each scroll it shows the title of the group that owns the first visible row.
 * Titles and colors come from a GroupResGenerater, which must be set before scrolling reaches a
 * group. Scroll events are passed on to an optional second OnScrollListener. The static helpers
 * turn a Date into group keys such as overdue, today, tomorrow, the day after, or a formatted
 * date.
 */
package com.erp.android.sop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 封装一个特殊的可移动的group widget，用来代表当前可见的group报头。
 */
public class GroupView extends LinearLayout implements AbsListView.OnScrollListener {
    /**
     * Used as the fallback format whenever a caller passes a null format to the key helpers.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
    private GroupResGenerater mGroupResGenerater;
    private View mGroup;
    private OnScrollListener mOnScrollListener;//滑动监听

    public GroupView(Context context) {
        super(context);
        mGroup = LayoutInflater.from(context).inflate(R.layout.esop_main_view_list_group, this, true);
    }

    public GroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGroup = LayoutInflater.from(context).inflate(R.layout.esop_main_view_list_group, this, true);
    }

    public GroupView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        mGroup = LayoutInflater.from(context).inflate(R.layout.esop_main_view_list_group, this, true);
    }

    public void setGroupResGenerater(GroupResGenerater gen) {
        mGroupResGenerater = gen;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * The first visible flat position and the one after it are each converted to a packed
     * position. A child index of -1 means that row is a group header. When both rows are headers,
     * the list already shows its own header at the top, so this view hides. Otherwise it shows the
     * title of group gid. A gid of -1 leaves the title empty, but the color is still requested for
     * it.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //只适用ExpandableListView。
        ExpandableListView elv = (ExpandableListView) view;
        int gid = ExpandableListView.getPackedPositionGroup(elv.getExpandableListPosition(firstVisibleItem));
        int cid = ExpandableListView.getPackedPositionChild(elv.getExpandableListPosition(firstVisibleItem));
        int nid = ExpandableListView.getPackedPositionChild(elv.getExpandableListPosition(firstVisibleItem + 1));//下一个条目

        String gtitle = "";
        if (gid > -1) {
            gtitle = mGroupResGenerater.getGroup(gid).toString();
        }
        if (cid == -1 && nid == -1) {
            this.setVisibility(View.GONE);
        } else {
            if (this.getVisibility() != View.VISIBLE) {
                this.setVisibility(View.VISIBLE);
            }
            TextView group = (TextView) findViewById(R.id.list_item_tv_date);
            // The text is replaced only when it differs, which avoids reassigning it on every
            // scroll frame.
            if (!group.getText().toString().equals(gtitle)) {
                group.setText(gtitle);
            }
            group.setTextColor(mGroupResGenerater.getTitleTextColor(gid, gtitle));
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(elv, firstVisibleItem, visibleItemCount, totalItemCount);//代理一次滚动事件
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //代理一次滚动事件
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * Any d before the current instant is overdue, even if it falls earlier today. A later time
     * today is today. For other cases, today is moved to 23:59:59 and then one day ahead to mark
     * the end of tomorrow. For example, d at 10:00 tomorrow is earlier than that mark, so it gets
     * "明天". Another day is added for "后天", and anything later is formatted. setDate rolls over
     * month ends leniently. A null d throws at before().
     */
    public static String getGroupKey(Date d, SimpleDateFormat format) {
        if (format == null)
            format = DATE_FORMAT;
        Date today = new Date();
        String text = "";
        if (d.before(today)) {
            text = "超期";
        } else if (sameDate(d, today)) {
            text = "今天";
        } else {
            today.setHours(23);
            today.setMinutes(59);
            today.setSeconds(59);
            today.setDate(today.getDate() + 1);
            if (d.before(today)) {
                text = "明天";
            } else {
                today.setDate(today.getDate() + 1);
                if (d.before(today)) {
                    text = "后天";
                } else
                    text = format.format(d);
            }
            return text;
        }
        return text;
    }

    /**
     * Unlike getGroupKey, this has no overdue or near-future labels. Only the same calendar day
     * gets "今天", and every other date, past or future, is formatted.
     */
    public static String getDDateGroupKey(Date d, SimpleDateFormat format) {
        if (format == null)
            format = DATE_FORMAT;
        String text = "";
        Date today = new Date();
        if (sameDate(d, today)) {
            text = "今天";
        } else
            text = format.format(d);
        return text;
    }

    /**
     * Compares day, month and year in the default time zone and ignores the time of day. Either
     * argument being null gives false.
     */
    static boolean sameDate(Date d1, Date d2) {
        return (d1 != null && d2 != null) && (d1.getDate() == d2.getDate() && d1.getMonth() == d2.getMonth() && d1.getYear() == d2.getYear());
    }

    public interface GroupResGenerater {
        int getGroupBackgroundRes(int gid, String title);

        int getTitleTextColor(int gid, String title);

        String getGroup(int gid);
    }
}
