/*
 * Shows form search results by name and opens the tapped form for filling in. Each tap first
 * passes the tapped view to ViewControlUtil.disableViewForSeconds. It then skips forms that
 * AttendenceCheckUtil sends to the local attendance flow. A form whose mobile flag is 1 opens for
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
import com.erp.common.util.ViewControlUtil;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.app.factory.yougaozhuan.R;

import java.util.ArrayList;

/**
 * 类功能描述:
 * 展示搜索的form的结果
 *
 */
public class SearchResultFormAdapter extends BaseAdapter{
    /**
     * The caller's list, read when a row is bound and again when it is clicked. Null shows no
     * rows.
     */
    private ArrayList<FormInstance> forms;
    private Context mContext;
    private String mobileNoSupport;

    public SearchResultFormAdapter(Context context, ArrayList<FormInstance> forms) {
        this.mContext = context;
        this.forms = forms;
        mobileNoSupport = context.getString(R.string.ERP_ESOP_Mobile_NoSupportWrite);
    }
    @Override
    public int getCount() {
        return forms != null ? forms.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the FormInstance; each row's own listener handles its
        // clicks.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_esop_keysearch_form, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(forms.get(position).getSVoucherName());
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the checks below, so the tapped view is disabled even when the
                // attendance check ends the click early.
                ViewControlUtil.disableViewForSeconds(v);

                // Read when the row is tapped, so it is whichever form occupies this position at
                // that moment.
                final FormInstance formInstance = forms.get(position);
                if (AttendenceCheckUtil.checkIsNeedToLocalAttendance(formInstance.getSLink(), mContext)) {
                    return;
                }
                // As in OfenFormAdapter, only 1 opens the form. The record key is an empty string,
                // and the submitter details come from CloudPersonInfoBz.
                if (formInstance.getLSuppostMobile() == 1) {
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
        public TextView tvName;
    }
}
