/*
 * Binds one to-do entry into a recycled list row: it shows the initiator's avatar, name, flow
 * type, end time and title, and marks the row by how close the deadline is. The day count from
 * AffairEsopDateUtils.differentDays(now, end time) picks one of three looks: status hidden, ending
 * today, or overdue. The value of getExtend1() decides whether the row and its bottom button are
 * enabled. Clicks on either one are passed to the OnStatusListener given to the constructor. Every
 * bind resets each view it touches, so a reused row keeps nothing from the entry it showed before.
 */
package com.erp.android.sop.view.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.android.sop.entity.EnToDoListItem;
import com.erp.android.sop.util.AffairEsopDateUtils;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.Date;

public class AffairEsopItemBinder extends ItemViewBinder<EnToDoListItem, AffairEsopItemBinder.ViewHolder> {
    private Context mContext;
    private OnStatusListener mOnStatusListener;

    public AffairEsopItemBinder(Context context, OnStatusListener listener) {
        mContext = context;
        mOnStatusListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        final View view = layoutInflater.inflate(R.layout.erp_esop_affair_item_order, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull final EnToDoListItem order) {
        //头像
        AvatarLoaderUtil.displayAvatarByUserCode(order.getUserID(), viewHolder.avatar, null);
        //状态
        int day = AffairEsopDateUtils.differentDays(new Date(), order.getEndTime());
        // A positive day count hides the status label and uses the normal end-time color. Zero
        // shows the "ends today" text and color. A negative count shows the overdue text and color
        // on both the status label and the end time.
        if (day > 0) {
            viewHolder.orderStatus.setVisibility(View.GONE);
            viewHolder.finishTime.setTextColor(
                    mContext.getResources().getColor(R.color.erp_esop_order_finish_time));
        } else if (day == 0) {
            viewHolder.orderStatus.setVisibility(View.VISIBLE);
            //当天结束
            viewHolder.orderStatus.setText(mContext.getString(R.string.erp_esop_affair_order_status_immediately_over));
            viewHolder.orderStatus.setTextColor(
                    mContext.getResources().getColor(R.color.erp_esop_order_immediately_over));
            viewHolder.finishTime.setTextColor(
                    mContext.getResources().getColor(R.color.erp_esop_order_immediately_over));
        } else {
            viewHolder.orderStatus.setVisibility(View.VISIBLE);
            viewHolder.orderStatus.setText(mContext.getString(R.string.erp_esop_affair_order_status_over));
            viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.erp_esop_order_over));
            viewHolder.finishTime.setTextColor(mContext.getResources().getColor(R.color.erp_esop_order_over));
        }
        //发起人
        viewHolder.name.setText(order.getUserName() == null ? "" : order.getUserName());
        //流程名
        viewHolder.project.setText(TextUtils.isEmpty(order.getTypeName()) ? " " : order.getTypeName());
        //截止日期 格式:ENDTIME:yyyy-MM-dd HH:mm
        viewHolder.finishTime.setText(order.getEndTime() == null ? ""
                : DateUtil.getDateFormatString(order.getEndTime(), "yyyy-MM-dd HH:mm"));
        //标题 TITLE
        viewHolder.orderName.setText(order.getTitle());
        //跳转
        if ("1".equals(order.getExtend1()) || "2".equals(order.getExtend1())) {//移动端和H5端可跳转
            viewHolder.bottom.setEnabled(true);
            viewHolder.itemView.setEnabled(true);
            viewHolder.bottom.setText(mContext.getString(R.string.erp_esop_affair_bottom_detail));
        } else {//pc
            viewHolder.bottom.setEnabled(false);
            viewHolder.itemView.setEnabled(false);
            viewHolder.bottom.setText(mContext.getString(R.string.erp_esop_affair_bottom_pc));
        }
        //item 点击
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatusListener != null) {
                    mOnStatusListener.onItemClick(order);
                }
            }
        });
        viewHolder.bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatusListener != null) {
                    mOnStatusListener.onItemClick(order);
                }
            }
        });
    }

    /**
     * Finds the child views of erp_esop_affair_item_order once per created row, so binding only
     * sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView orderName;
        private TextView finishTime;
        private TextView project;
        private TextView name;
        private TextView orderStatus;
        private ImageView avatar;
        private TextView bottom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.rv_avatar);
            orderStatus = itemView.findViewById(R.id.order_status);
            name = itemView.findViewById(R.id.name);
            project = itemView.findViewById(R.id.project);
            finishTime = itemView.findViewById(R.id.finish_time);
            orderName = itemView.findViewById(R.id.order_name);
            bottom = itemView.findViewById(R.id.bottom);
        }
    }

    /**
     * Gets the bound entry both for a tap on the whole row and for a tap on the bottom button.
     */
    public interface OnStatusListener {
        void onItemClick(EnToDoListItem order);
    }

}
