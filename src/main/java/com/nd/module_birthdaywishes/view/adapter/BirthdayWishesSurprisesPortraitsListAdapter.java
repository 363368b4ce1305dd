/*
 * Shows the avatars of surprise senders through a BaseAdapter, in either a single-line mode or a
 * grid mode chosen at construction. In single-line mode the item at position COLUMN becomes a
 * "more" button that calls the registered OnClickMoreListener, and every other position shows an
 * avatar. In grid mode every position is an avatar. Tapping an avatar passes the sender's user id
 * to BirthdayWishesComponent. The count is the list size, so the caller decides how many senders
 * are passed in.
 */
package com.nd.module_birthdaywishes.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseSender;
import com.nd.module_birthdaywishes.sdk.image.AvatarImageUtils;

import java.util.List;

public class BirthdayWishesSurprisesPortraitsListAdapter extends BaseAdapter {

    /**
     * In single-line mode this is the position that shows the "more" button, i.e. the seventh
     * item; it appears only when the list has at least 7 entries.
     */
    public static final int COLUMN = 6;
    public static final int SINGLELINEVIEW_TYPE = 1;
    public static final int GRIDVIEW_TYPE = 2;

    private Context mContext;

    private List<BirthdayWishesSurpriseSender> mList;

    /**
     * Must be set before the "more" button is clicked, because the click calls
     * getOnClickMoreListener() without a null check.
     */
    public OnClickMoreListener onClickMoreListener;

    private int mListType;

    class ViewHolder {
        ImageView ivAvatar;
    }

    public BirthdayWishesSurprisesPortraitsListAdapter(Context mContext, List<BirthdayWishesSurpriseSender> mList, int listType) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListType = listType;
    }

    @Override
    public int getCount() {
        // Both null and empty lists give 0.
        return mList == null ? 0 : mList.isEmpty() ? 0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the sender at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public OnClickMoreListener getOnClickMoreListener() {
        return onClickMoreListener;
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BirthdayWishesSurprisesPortraitsListAdapter.ViewHolder holder;

        // New rows inflate the layout and keep the ImageView in the tag, and recycled rows read
        // the ImageView back from that tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.birthdaywishes_surprises_portraits_item, null);
            holder = new BirthdayWishesSurprisesPortraitsListAdapter.ViewHolder();

            holder.ivAvatar = convertView.findViewById(R.id.iv_portrait_item);

            convertView.setTag(holder);
        } else {
            holder = (BirthdayWishesSurprisesPortraitsListAdapter.ViewHolder) convertView.getTag();
        }

        if (mListType == SINGLELINEVIEW_TYPE) {
            if (position == COLUMN) {
                // Position COLUMN shows a fixed drawable in place of that sender's avatar.
                holder.ivAvatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.birthdaywishes_mine_button_more));
                holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOnClickMoreListener().onMoreClick();
                    }
                });

                holder.ivAvatar.setContentDescription(mContext.getString(R.string.birthdaywishes_talkback_more));
            } else {
                holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time, so the click reads the sender
                        // that was bound to this view.
                        BirthdayWishesComponent.notifyClickPortrait(mContext, mList.get(position).getUser_id());
                    }
                });

                holder.ivAvatar.setContentDescription(mContext.getString(R.string.birthdaywishes_talkback_avatar));
                AvatarImageUtils.displayDefaultCircleAvatar(mList.get(position).getUser_id(), holder.ivAvatar);
            }
        } else if (mListType == GRIDVIEW_TYPE) {
            AvatarImageUtils.displayDefaultCircleAvatar(mList.get(position).getUser_id(), holder.ivAvatar);

            holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BirthdayWishesComponent.notifyClickPortrait(mContext, mList.get(position).getUser_id());
                }
            });

            holder.ivAvatar.setContentDescription(mContext.getString(R.string.birthdaywishes_talkback_avatar));
        }

        return convertView;
    }

    public interface OnClickMoreListener {
        void onMoreClick();
    }

}
