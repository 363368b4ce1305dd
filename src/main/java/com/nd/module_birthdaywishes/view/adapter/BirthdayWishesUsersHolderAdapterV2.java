/*
 * Lists birthday users in a RecyclerView, and each row receives the user, the user's blacklist
 * entry if any, and a top-user mark. setData sorts the incoming users so that top users come
 * first, records a Mark with the given label for each top id, then appends the users and blacklist
 * entries, or replaces them when isRefresh is set, and notifies the adapter. onBindViewHolder
 * looks up the blacklist entry and the mark by user id. onDestroy drops the user list, so the
 * count returns to 0 until the next setData.
 */
package com.nd.module_birthdaywishes.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.view.adapter.item.BirthdayWishesUserItemHolder;
import com.nd.social3.im.blacklist.support.BlackListInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BirthdayWishesUsersHolderAdapterV2 extends RecyclerView.Adapter {
    private List<BirthdayWishesUser> mBirthdayWishesUsers;
    private Map<String, BlackListInfo> mBlackMap;//黑名单列表

    /**
     * Keyed by user id; entries are added by every setData call and are not cleared by isRefresh,
     * so marks from earlier calls remain.
     */
    private Map<String, BirthdayWishesUserItemHolder.Mark> mTopUsers = new HashMap<>();

    private boolean mIsVip = false;

    // Users found in topList come first, in the order of topList
    private void sortUser(List<BirthdayWishesUser> users, List<String> topList) {
        if (users == null || users.size() == 0 || topList == null || topList.size() == 0) {
            return;
        }

        // Example: lhs at index 2 and rhs absent give -1 - 2 = -3, so lhs goes first; two absent
        // users give 0 and keep their order, because Collections.sort is stable.
        Collections.sort(users, (lhs, rhs) -> {
            int leftIndex = topList.indexOf(lhs.getUser_id());
            int rightIndex = topList.indexOf(rhs.getUser_id());

            if (rightIndex != -1 && leftIndex != -1) {
                return leftIndex - rightIndex;
            }

            return rightIndex - leftIndex;
        });
    }

    private void tranferTopUser(List<String> userIds, String type) {
        if (userIds == null || userIds.size() == 0) {
            return;
        }

        // A repeated id overwrites the earlier Mark, so the latest label wins.
        for (String userId : userIds) {
            BirthdayWishesUserItemHolder.Mark mark = new BirthdayWishesUserItemHolder.Mark();
            mark.setUid(userId);
            mark.setLabel(type);

            mTopUsers.put(userId, mark);
        }
    }

    @Override
    public int getItemCount() {
        return mBirthdayWishesUsers == null ? 0 : mBirthdayWishesUsers.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows exist only after setData has run, and setData always creates mBlackMap, so the
        // lookup below has a map.
        BirthdayWishesUser user = mBirthdayWishesUsers.get(position);

        if (user != null) {
            if (holder instanceof BirthdayWishesUserItemHolder) {
                BlackListInfo information;

                information = mBlackMap.get(user.getUser_id());

                BirthdayWishesUserItemHolder.Mark mark = mTopUsers.get(user.getUser_id());
                ((BirthdayWishesUserItemHolder) holder).setData(user, information, mark);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthdaywishes_item_super_user_3row, parent, false);
        BirthdayWishesUserItemHolder holder = new BirthdayWishesUserItemHolder(view);
        // Setup that runs once per holder when it is created, not on every bind.
        holder.bind();

        return holder;
    }

    public void onDestroy() {
        if (mBirthdayWishesUsers != null) {
            mBirthdayWishesUsers.clear();
            // Setting the list to null makes the next setData build a fresh list.
            mBirthdayWishesUsers = null;
        }
    }

    public void setData(List<BirthdayWishesUser> birthdayWishesUsers, Map<String, BlackListInfo> blackListInfoMap, boolean isRefresh, boolean isVip, List<String> topUsers, String type) {
        // A null user list returns early, before sorting, marking or storing anything.
        if (birthdayWishesUsers == null) {
            return;
        }

        // Sorts the caller's list in place before its entries are copied.
        sortUser(birthdayWishesUsers, topUsers);
        tranferTopUser(topUsers, type);

        if (mBirthdayWishesUsers == null) {
            mBirthdayWishesUsers = new ArrayList<>();
        } else if (isRefresh) {
            mBirthdayWishesUsers.clear();
        }

        if (mBlackMap == null) {
            mBlackMap = new HashMap<>();
        } else if (isRefresh) {
            mBlackMap.clear();
        }

        mBirthdayWishesUsers.addAll(birthdayWishesUsers);

        if (blackListInfoMap != null) {
            mBlackMap.putAll(blackListInfoMap);
        }

        mIsVip = isVip;

        // The whole list is redrawn after each call.
        notifyDataSetChanged();
    }
}
