/*
 * Shows stored keywords as list rows, each with a delete area that becomes visible for one row at
 * a time once PushLeftListView reports a finished left push on that row. The row whose delete area
 * is visible is held in mShowButtonPos, and every callback that changes it refreshes the list.
 * Tapping the delete area removes that keyword through KeyWordManager, hides the area again and
 * tells the listener when no keywords remain. Row clicks are passed to the listener as the
 * selected keyword text.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.android.sop.common.KeyWordManager;
import com.erp.android.sop.widget.PushLeftListView;
import com.nd.app.factory.yougaozhuan.R;

public class KeyWordFormAdapter extends BaseAdapter implements PushLeftListView.OnPushLeftListener {
    private Context mContext;
    /**
     * Backing array. Null counts as an empty list, and deletions and resetKeyWords replace the
     * whole array.
     */
    private String[] keys;

    // 显示删除按钮是第几个
    private int mShowButtonPos = -1;
    private OnKeyWordsListener mOnKeyWordsEmptyListener;

    public KeyWordFormAdapter(Context context, String[] vals, OnKeyWordsListener listener) {
        mContext = context;
        keys = vals;
        mOnKeyWordsEmptyListener = listener;
    }

    @Override
    public int getCount() {
        return keys != null ? keys.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the keyword; callers get the text through onItemClicked
        // instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_esop_search, null);
            viewHolder = new ViewHolder();
            viewHolder.tvFormName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.rlytDelete = (RelativeLayout) convertView.findViewById(R.id.rlytDelete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 当前是否要显示删除按钮
        if (mShowButtonPos == position) {
            viewHolder.rlytDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rlytDelete.setVisibility(View.INVISIBLE);
        }
        viewHolder.tvFormName.setText(keys[position]);
        viewHolder.rlytDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the whole array with the one KeyWordManager returns. Position refers to
                // the array as it was when this row was bound.
                keys = KeyWordManager.deleteKeyWord(keys[position], mContext);
                if (keys == null || keys.length == 0) {
                    if (mOnKeyWordsEmptyListener != null) {
                        mOnKeyWordsEmptyListener.onKeyWordsEmpty();
                    }
                }
                // Resetting to -1 before the refresh stops the delete area from showing on
                // whichever keyword moves into this position.
                mShowButtonPos = -1;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView tvFormName;
        public RelativeLayout rlytDelete;
    }

    private void setShowButtonPos(int buttonPos) {
        mShowButtonPos = buttonPos;
        this.notifyDataSetChanged();
    }

    @Override
    public void onItemPushLeft(int pos, float distance) {

    }

    @Override
    public void onItemPushLeftFinished(int pos, float distance) {
        setShowButtonPos(pos);
    }

    @Override
    public void onResume() {
        setShowButtonPos(-1);
    }

    @Override
    public void onItemClicked(int pos) {
        // Ignores positions outside the current array; for example, pos 3 is ignored when only
        // three keywords remain.
        if (keys != null && pos >= 0 && pos < keys.length && mOnKeyWordsEmptyListener != null) {
            mOnKeyWordsEmptyListener.onKeyWordSelected(keys[pos]);
        }
    }

    public void resetKeyWords(String[] keyWords) {
        keys = keyWords;
        notifyDataSetChanged();
    }

    public interface OnKeyWordsListener {
        void onKeyWordsEmpty();

        void onKeyWordSelected(String keyword);
    }
}
