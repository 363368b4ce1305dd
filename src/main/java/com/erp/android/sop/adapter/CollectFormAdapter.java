/*
 * ListView adapter for favourite forms with two modes. In normal mode a row tap first lets
 * AttendenceCheckUtil route attendance forms to their component. Otherwise it opens the form
 * detail for mobile-supported forms or shows a toast. In edit mode a tap toggles the form code in
 * mSelected, which getWillDeletedOrders and deleteSelOrders read, and setEditState(false) empties
 * it. deleteSelOrders replaces mForms, so rows bound afterwards come from the remaining list.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.entity.FormInstance;
import com.erp.android.sop.util.AttendenceCheckUtil;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.app.factory.yougaozhuan.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 我的收藏表单：平时点一行填写新单据；编辑状态下每行带勾选框，勾选的是要删除的收藏。
 */
public class CollectFormAdapter extends BaseAdapter {
    private ArrayList<FormInstance> mForms;
    private Context mContext;
    private boolean mEditState;
    /**
     * Selection is keyed by form code, not by position, so it still matches the right forms after
     * rows are removed.
     */
    private final Set<Integer> mSelected = new HashSet<Integer>();
    /**
     * Resolved once in the constructor from the string resources.
     */
    private String mobileNoSupport;

    public CollectFormAdapter(ArrayList<FormInstance> forms, Context context) {
        mForms = forms;
        mContext = context;
        mobileNoSupport = context.getString(R.string.ERP_ESOP_Mobile_NoSupportWrite);
    }

    /** 进入或退出编辑；退出时清掉勾选 */
    public void setEditState(boolean editState) {
        mEditState = editState;
        if (!editState) {
            mSelected.clear();
        }
        // Redraws every row so the checkboxes appear or hide at once.
        notifyDataSetChanged();
    }

    /** 勾选的表单编码；一个都没选时为 null */
    public int[] getWillDeletedOrders() {
        if (mSelected.isEmpty()) {
            return null;
        }
        int[] codes = new int[mSelected.size()];
        int i = 0;
        // Walks mForms rather than mSelected, so the codes come out in list order.
        for (FormInstance form : mForms) {
            if (mSelected.contains(form.getLVoucherCode())) {
                codes[i++] = form.getLVoucherCode();
            }
        }
        return codes;
    }

    /** 去掉勾选的表单，返回剩下的 */
    public ArrayList<FormInstance> deleteSelOrders() {
        // Builds a new list instead of removing in place, so the list passed to the constructor is
        // left as it was. No change notification is sent here, so the caller has to refresh the
        // view.
        ArrayList<FormInstance> rest = new ArrayList<FormInstance>();
        for (FormInstance form : mForms) {
            if (!mSelected.contains(form.getLVoucherCode())) {
                rest.add(form);
            }
        }
        mSelected.clear();
        mForms = rest;
        return rest;
    }

    @Override
    public int getCount() {
        return mForms.size();
    }

    @Override
    public Object getItem(int position) {
        return mForms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and every field below is reset for this position so state from
        // another form does not show.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_esop_collect_form, null);
        }
        final FormInstance form = mForms.get(position);
        final CheckBox cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(form.getSVoucherName());
        cbSelect.setVisibility(mEditState ? View.VISIBLE : View.GONE);
        cbSelect.setChecked(mSelected.contains(form.getLVoucherCode()));
        // A new listener on every bind captures this row's form, so a recycled view always acts on
        // the form it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditState) {
                    // Set.remove returns false when the code was absent, so one call both
                    // unselects and detects when to add.
                    if (!mSelected.remove(form.getLVoucherCode())) {
                        mSelected.add(form.getLVoucherCode());
                    }
                    cbSelect.setChecked(mSelected.contains(form.getLVoucherCode()));
                } else if (!AttendenceCheckUtil.checkIsNeedToLocalAttendance(form.getSLink(), mContext)) {
                    // Only support type 1 opens the native form detail. The empty pkey makes it a
                    // new voucher, submitted as the current user.
                    if (form.getLSuppostMobile() == 1) {
                        IntentHelp.toFormDetail(mContext, "" + form.getLVoucherCode(), "", form.getSVoucherName(),
                                CloudPersonInfoBz.getUserId(), CloudPersonInfoBz.getOrgUserName(), CloudPersonInfoBz.getOrgDepName());
                    } else {
                        ToastHelper.displayToastShort(mContext, mobileNoSupport);
                    }
                }
            }
        });
        return convertView;
    }
}
