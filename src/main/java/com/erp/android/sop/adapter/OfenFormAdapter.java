/*
 * Lists the user's frequently used forms by name and starts filling one in when its name is
 * tapped. A tap first asks AttendenceCheckUtil whether the form's link needs the local attendance
 * flow, and stops if it does. Otherwise a form whose mobile flag is 1 opens through IntentHelp for
 * the signed-in user, and any other value shows a toast.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.entity.FormInstance;
import com.erp.android.sop.util.AttendenceCheckUtil;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.app.factory.yougaozhuan.R;

import java.util.ArrayList;

/**
 * 展示用户常用的form并且实现前往启动form的填写
 *
 */
public class OfenFormAdapter extends BaseAdapter {
    /**
     * The caller's list, read when a row is bound and again when it is clicked. Null shows no
     * rows.
     */
    private ArrayList<FormInstance> mForms;
    private Context mContext;
    private String mobileNoSupport;

    public OfenFormAdapter(ArrayList<FormInstance> forms, Context context) {
        mForms = forms;
        mContext = context;
        mobileNoSupport = context.getString(R.string.ERP_ESOP_Mobile_NoSupportWrite);
    }
    @Override
    public int getCount() {
        return mForms == null ? 0 : mForms.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the FormInstance; clicks are handled by each row's own
        // listener.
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
            convertView = View.inflate(mContext,R.layout.item_esop_ofen_form,null);
            viewHolder = new ViewHolder();
            viewHolder.mTvOrderOne = (TextView) convertView.findViewById(R.id.tv_orderOne);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTvOrderOne.setText(mForms.get(position).getSVoucherName());
        viewHolder.mTvOrderOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the row is tapped, so it is whichever form sits at this position in
                // the shared list at that moment.
                FormInstance formInstance = mForms.get(position);
                if (AttendenceCheckUtil.checkIsNeedToLocalAttendance(formInstance.getSLink(), mContext)) {
                    return;
                }
                // Only the value 1 opens the form here. The detail button in MyApplyFormAdapter
                // also accepts 2.
                if (formInstance.getLSuppostMobile() == 1) {
                    // An empty string goes in place of a record key. The signed-in user's id, name
                    // and department from CloudPersonInfoBz are passed as the submitter.
                    IntentHelp.toFormDetail(mContext, ""+formInstance.getLVoucherCode(), "",
                            formInstance.getSVoucherName(), CloudPersonInfoBz.getUserId(), CloudPersonInfoBz.getOrgUserName(), CloudPersonInfoBz.getOrgDepName());
                } else {
                    ToastHelper.displayToastShort(mContext, mobileNoSupport);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder{
        public  TextView mTvOrderOne;
    }
}
