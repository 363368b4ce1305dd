/*
 * An ImageView whose height follows its width by a ratio read from a styled attribute, with 1.0 as
 * the default; a ratio of 1 gives a square.
 */
package com.nd.social.auction.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;

public class RatioImageView extends ImageView {

    private static final float DEFAULT_RATIO = 1.0f;
    /**
     * Height divided by width; it keeps the default when the attribute has no value.
     */
    private float mRatio = DEFAULT_RATIO;

    public RatioImageView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.AuctionAttrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.AuctionRatioImageView, defStyle, 0);

        if (array != null) {
            mRatio = array.getFloat(0, DEFAULT_RATIO);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent's spec; under an UNSPECIFIED spec getDefaultSize returns the
        // 0 passed in, so the view measures 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // The product is truncated: width 333 with ratio 0.5 gives 166.5, so the height is 166.
        int childHeightSize = (int)(getMeasuredWidth() * mRatio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY));
    }
}
