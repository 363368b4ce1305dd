package com.nd.sdp.android.common.ui.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;

/**
 * Stand-in for the maker's bottom sheet (not served): a dialog at the bottom of the screen with
 * the items of a menu resource, in a grid of the given columns or one column for the list style.
 */
public class NdBottomSheetDialog extends Dialog {

	public interface OnItemClickListener {
		void onItemClick(MenuItem item);
	}

	private OnItemClickListener mListener;

	private NdBottomSheetDialog(Context context, int menuRes, int columns) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PopupMenu popup = new PopupMenu(context, new View(context));
		popup.getMenuInflater().inflate(menuRes, popup.getMenu());
		Menu menu = popup.getMenu();
		GridLayout grid = new GridLayout(context);
		grid.setColumnCount(columns);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < menu.size(); i++) {
			final MenuItem item = menu.getItem(i);
			TextView cell = new TextView(context);
			cell.setText(item.getTitle());
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(padding, padding, padding, padding);
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (mListener != null) {
						mListener.onItemClick(item);
					}
				}
			});
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
					GridLayout.spec(GridLayout.UNDEFINED, 1f));
			lp.width = 0;
			grid.addView(cell, lp);
		}
		setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	public static class NdBottomSheetBuilder {
		private final Context mContext;
		private final int mMenuRes;
		private int mColumns = 1;
		private NdBottomSheetConstant.Style mStyle = NdBottomSheetConstant.Style.List;

		public NdBottomSheetBuilder(Context context, int menuRes) {
			mContext = context;
			mMenuRes = menuRes;
		}

		public NdBottomSheetBuilder setColumn(int columns) {
			mColumns = columns;
			return this;
		}

		public NdBottomSheetBuilder setStyle(NdBottomSheetConstant.Style style) {
			mStyle = style;
			return this;
		}

		public NdBottomSheetDialog create() {
			return new NdBottomSheetDialog(mContext, mMenuRes, mStyle == NdBottomSheetConstant.Style.Grid ? mColumns : 1);
		}
	}
}
