/*
 * Builds a blessing-detail list in which an optional header row sits above one row per sent
 * surprise. hasHeaderView decides whether position 0 is the header, which shifts every item index
 * by one. setHeaderData and setSurprises only store their values and do not notify the adapter, so
 * the caller must refresh the list after calling them. The header binds the task and birthday user
 * id and shows its sent-blessings section only when surprises exist. Each item row binds its
 * surprise together with the MakePresenter.
 */
package com.nd.module_birthdaywishes.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.presenter.MakePresenter;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.surprise.task.BirthdayWishesSurpriseTask;
import com.nd.module_birthdaywishes.view.adapter.item.BirthdayWishesSurpriseHeaderHolder;
import com.nd.module_birthdaywishes.view.adapter.item.BirthdayWishesSurpriseSentHolder;

import java.util.ArrayList;

/**
 * Desc：祝福详情列表adapter
 */

public class BirthdayWishesSurpriseSentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0; //头部
    public static final int VIEW_TYPE_ITEM = 1; //祝福内容条目


    private Context mContext;
    /**
     * Starts empty; setSurprises replaces the reference and may set it to null, which leaves only
     * the header slot, if any.
     */
    private ArrayList<BirthdayWishesSurprise> mList =new ArrayList<>();
    private boolean mHasHeaderView = false;
    private BirthdayWishesSurpriseTask mTask;
    private String mBirthUserId;

    private MakePresenter mMakePresenter;


    public BirthdayWishesSurpriseSentAdapter(Context context,String birthdayUserId,MakePresenter makePresenter) {
        this.mContext = context;
        mBirthUserId = birthdayUserId;
        mMakePresenter = makePresenter;
    }


    public ArrayList<BirthdayWishesSurprise> getData(){
        return mList;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while the header flag is set.
        return mHasHeaderView && position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return mHasHeaderView ? 1 : 0;
        // The header adds one slot, e.g. 4 surprises with a header give 5 items.
        return mHasHeaderView ? mList.size() + 1 : mList.size();
    }



    //用于设置是否显示头部布局
    public void hasHeaderView(boolean hasHeaderView) {
        this.mHasHeaderView = hasHeaderView;
    }
    /**
     * 用于设置头部信息
     * @param task
     */
    public void setHeaderData(BirthdayWishesSurpriseTask task) {
        this.mTask = task;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item rows read mList at position - 1 when the header is at position 0, else at position.
        if (holder instanceof BirthdayWishesSurpriseSentHolder) {
            BirthdayWishesSurpriseSentHolder sentHolder = (BirthdayWishesSurpriseSentHolder) holder;
            if (mList != null && mList.size() > 0) {
                int index = mHasHeaderView ? position - 1 : position;
                sentHolder.bind(mList.get(index),mContext,mMakePresenter);
                // Every row except the last turns its line on; e.g. with 3 items, indices 0 and 1
                // call showLine(true).
                if (index < mList.size() - 1) {
                    sentHolder.showLine(true);
                }
            }
        } else if(holder instanceof BirthdayWishesSurpriseHeaderHolder){
            BirthdayWishesSurpriseHeaderHolder headholder = (BirthdayWishesSurpriseHeaderHolder) holder;
            headholder.bind(mContext, mTask, mBirthUserId);
            // The sent-blessings section of the header depends on whether any surprise rows exist.
            if (mList != null && !mList.isEmpty()) {
                headholder.sentBlessVisible(true);
            } else {
                headholder.sentBlessVisible(false);
            }
        }
    }

    /**
     * 用于设置详情列表显示的数据
     * @param surprises
     */
    public void setSurprises(ArrayList<BirthdayWishesSurprise> surprises) {
        mList = surprises;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {
        RecyclerView.ViewHolder holder;
        // Checks the flag as well as the view type, so when the header is off every slot inflates
        // an item row.
        if (mHasHeaderView && viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthdaywishes_header_surprise, parent, false);
            holder = new BirthdayWishesSurpriseHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthdaywishes_item_surprise_send_bless, parent, false);
            holder = new BirthdayWishesSurpriseSentHolder(view);
        }
        return holder;
    }
}
