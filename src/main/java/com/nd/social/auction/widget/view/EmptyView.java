/*
 * Shows a placeholder with a main tip line and a secondary tip line, and the whole area can be
 * tapped. It inflates its layout into itself when constructed and passes taps on the root view to
 * an optional listener. Each tip setter takes either a string resource id or literal text, and it
 * ignores values that would not produce any text.
 */
package com.nd.social.auction.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;

public class EmptyView extends LinearLayout {

    private View mRootView;
    private TextView mMainTipTv;
    private TextView mSecondaryTipTv;

    /**
     * Optional; while it is null, taps on the empty area do nothing.
     */
    private OnEmptyViewClickListener mListener;

    private Context mContext;

    public EmptyView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance inflates the layout and finds the tip views
     * exactly once.
     */
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        // Attaching to this layout makes the inflated views its children, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.auction_general_empty_layout, this, true);

        mRootView = findViewById(R.id.empty_root_view);
        mMainTipTv = (TextView)findViewById(R.id.empty_main_tip_tv);
        mSecondaryTipTv = (TextView)findViewById(R.id.empty_secondary_tip_tv);

        mRootView.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // The listener is read at click time, so setListener works whether it is called
                // before or after inflation.
                if (mListener != null) {
                    mListener.onEmptyViewClick();
                }
            }
        });
    }

    public void setListener(OnEmptyViewClickListener listener) {
        this.mListener = listener;
    }

    /**
     * An id of zero or less is skipped and the current text stays.
     */
    public void setMainTip(int strId) {
        if (strId > 0) {
            mMainTipTv.setText(mContext.getString(strId));
        }
    }

    /**
     * Null or empty text is ignored, so these setters cannot clear a tip.
     */
    public void setMainTip(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mMainTipTv.setText(msg);
        }
    }

    public void setSecondaryTip(int strId) {
        if (strId > 0) {
            mSecondaryTipTv.setText(mContext.getString(strId));
        }
    }

    public void setSecondaryTip(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mSecondaryTipTv.setText(msg);
        }
    }

    public interface OnEmptyViewClickListener {
        public void onEmptyViewClick();
    }
}
