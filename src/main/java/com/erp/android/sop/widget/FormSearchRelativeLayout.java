/*
 * Provides a search form with start and end time fields, filled from a DateSetPopupWindow, plus
 * order code and order name inputs and a search button. Tapping either time row opens the popup.
 * The popup reports the chosen text together with the id of the row that opened it, and that id
 * decides which field gets the text. Pressing search first checks that the start time is not after
 * the end time. If a listener is set, the form then swaps to a loading panel and calls
 * startSearch. The caller reads the inputs through the getters and must call stopSearch to bring
 * the form back. The layout must be inflated by init before any field is used, so each constructor
 * creates the popup before calling init.
 */
package com.erp.android.sop.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.common.popup.DateSetPopupWindow;
import com.erp.common.util.ToastHelper;
import com.nd.app.factory.yougaozhuan.R;

import java.util.Date;

public class FormSearchRelativeLayout extends RelativeLayout implements View.OnClickListener {
    private Context mContext;

    private TextView mTvStartTime;
    private TextView mTvFinishTime;
    private EditText mEtOrderCode;
    private EditText mEtOrderName;
    private Button mBtnSearch;
    private OnSearchListener mOnSearchListener;
    private LinearLayout mLlytContent;
    private LinearLayout mLlytLoad;
    private DateSetPopupWindow mDateSetPopupWindow;
    private RelativeLayout rootView;
    private String timeTip;

    public FormSearchRelativeLayout(Context context) {
        super(context);
        mContext = context;
        mDateSetPopupWindow = new DateSetPopupWindow(context);
        init();
    }

    public FormSearchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        timeTip = getResources().getString(R.string.ERP_ESOP_TimeTip);
        mDateSetPopupWindow = new DateSetPopupWindow(context);
        init();
    }

    public FormSearchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mDateSetPopupWindow = new DateSetPopupWindow(context);
        init();
    }

    private void init() {
        findComponent();
        initComponent();
    }

    private void initComponent() {
        // Validation runs even with no listener set. The loading state is entered only when a
        // listener exists, so stopSearch is needed only after startSearch has been called.
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dateCheckPass()) {
                    ToastHelper.displayToastShort(mContext.getApplicationContext(), "开始时间不能大于结束时间");
                    return;
                }
                if (mOnSearchListener != null) {
                    mLlytLoad.setVisibility(View.VISIBLE);
                    mLlytContent.setVisibility(View.GONE);
                    mBtnSearch.setVisibility(View.GONE);
                    mOnSearchListener.startSearch();
                }
            }
        });
        // The id passed in here is the one given to show() in onClick, which links each popup
        // result to the row that was tapped.
        mDateSetPopupWindow.setmOnDateChangeListener(new DateSetPopupWindow.OnDateChangeListener() {
            @Override
            public void onDateChanged(String text, int id) {
                if (id == R.id.llyt_startTime) {
                    mTvStartTime.setText(text);
                } else if (id == R.id.llyt_finishTime) {
                    mTvFinishTime.setText(text);
                }
            }
        });
        rootView.findViewById(R.id.llyt_startTime).setOnClickListener(this);
        rootView.findViewById(R.id.llyt_finishTime).setOnClickListener(this);
    }

    /**
     * Reads both fields by fixed character positions in the "yyyy-MM-dd HH:mm" layout: year 0–4,
     * month 5–7, day 8–10, hour 11–13, minute 14–16. Text must therefore be at least 16 characters
     * in that shape. The deprecated Date constructor takes the year minus 1900 and a 0-based
     * month, which explains the subtractions. If either field is empty, no comparison is made and
     * the check passes. Equal times also pass, because only after() fails.
     */
    protected boolean dateCheckPass() {
        String start = mTvStartTime.getText().toString();
        String end = mTvFinishTime.getText().toString();
        Date sD = null;
        Date eD = null;
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            int sM = Integer.parseInt(start.substring(5, 7));
            int eM = Integer.parseInt(end.substring(5, 7));
            sD = new Date(Integer.parseInt(start.substring(0, 4)) - 1900, sM - 1, Integer.parseInt(start.substring(8, 10)),//需要减1900
                    Integer.parseInt(start.substring(11, 13)), Integer.parseInt(start.substring(14, 16)));
            eD = new Date(Integer.parseInt(end.substring(0, 4)) - 1900, eM - 1, Integer.parseInt(end.substring(8, 10))//减1900
                    , Integer.parseInt(end.substring(11, 13)), Integer.parseInt(end.substring(14, 16)));
            if (sD.after(eD)) {
                return false;
            }
        }
        return true;
    }

    private void findComponent() {
        // With this view passed as the root, View.inflate attaches the layout to this view and
        // returns this view. The cast therefore refers to the widget itself.
        rootView = (RelativeLayout) View.inflate(mContext, R.layout.layout_esop_condition_search, this);
        mTvStartTime = (TextView) rootView.findViewById(R.id.tv_startTime);
        mTvFinishTime = (TextView) rootView.findViewById(R.id.tv_finishTime);
        mEtOrderCode = (EditText) rootView.findViewById(R.id.et_orderCode);
        mEtOrderName = (EditText) rootView.findViewById(R.id.et_orderName);
        mBtnSearch = (Button) rootView.findViewById(R.id.btn_search);
        mLlytContent = (LinearLayout) rootView.findViewById(R.id.llyt_content);
        mLlytLoad = (LinearLayout) rootView.findViewById(R.id.llyt_load);
    }

    @Override
    public void onClick(View v) {
        // Both rows open the same popup anchored at the tapped row. The row id is passed along so
        // that onDateChanged can route the result.
        int id = v.getId();
        if (id == R.id.llyt_startTime) {
            mDateSetPopupWindow.show(v, id);

        } else if (id == R.id.llyt_finishTime) {
            mDateSetPopupWindow.show(v, id);
        }
    }

    public String getOrderName() {
        return mEtOrderName.getText().toString();

    }

    public String getOrderCode() {
        return mEtOrderCode.getText().toString();

    }

    public String getStartTime() {
        return mTvStartTime.getText().toString();
    }

    public String getFinishTime() {
        return mTvFinishTime.getText().toString();
    }

    public void setmOnSearchListener(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
    }

    public interface OnSearchListener {
        public void startSearch();
    }

    /**
     * Undoes the visibility swap made in the search click: it hides the loading panel and shows
     * the form content and button again.
     */
    public void stopSearch() {
        mLlytLoad.setVisibility(View.GONE);
        mLlytContent.setVisibility(View.VISIBLE);
        mBtnSearch.setVisibility(View.VISIBLE);
    }
}
