package com.nd.sdp.android.common.ui.recyclelist.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the maker's list divider (not served): a one-pixel grey line under each row.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
	private final Paint mPaint = new Paint();

	public SimpleDividerItemDecoration(Context context) {
		mPaint.setColor(Color.LTGRAY);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, 1);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
					child.getBottom() + 1, mPaint);
		}
	}
}
