/*
 * Binds approval form search results to RecyclerView rows, showing the submitter, the form name, a
 * deadline or handled-time label and an action button. The state passed to the constructor picks
 * the mode: NO_APPROVAL colors the deadline by urgency, while the other mode shows the handled
 * time. Colors and strings are read once in the constructor, and the data list, inflater and
 * context come from BaseFormAdapter. Private helpers turn the gap between now and the deadline
 * into overdue, hours-left or tomorrow texts.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.entity.FormSearchResponse;
import com.erp.common.util.DateUtil;
import com.erp.common.util.ToastHelper;
import com.erp.common.widget.RoundImageView;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ApprovalFormAdapter extends BaseFormAdapter{

    public static final int NO_APPROVAL = 1;
    public static final int APPROVAL = 2;
    /**
     * Mode fixed at construction; any value other than NO_APPROVAL takes the handled-time
     * branches.
     */
    private int state = NO_APPROVAL;
    private int punishColor;
    private int warnColor;
    private int generalColor;
    private int approvalColor;
    private int esopBlackColor;
    private int approvalUnenableColor;
    private int approvalEnableColor;

    private String tomorrow;
    private String unknown;
    private String approvalDocument;
    private String lookDocument;
    private String noSupported;
    private String mobileNoSupport;
    private String extended;
    private String hourExtened;
    private String soonExtended;
    private String hour;
    private String day;


    /**
     * Resolves every color and string here so that binding does no resource lookups.
     */
    public ApprovalFormAdapter(Context context,ArrayList<FormSearchResponse>forms,int state ) {
        super(context,forms);
        this.state = state;
        Resources resources = context.getResources();
        punishColor = resources.getColor(R.color.esop_red);
        warnColor = resources.getColor(R.color.esop_light_golden);
        generalColor = resources.getColor(R.color.esop_order_approve_blue);
        approvalColor = resources.getColor(R.color.esop_text_black);
        esopBlackColor = resources.getColor(R.color.esop_black);
        approvalUnenableColor = resources.getColor(R.color.esop_text_light_gray);
        approvalEnableColor = resources.getColor(R.color.esop_order_approve_blue);
        tomorrow = resources.getString(R.string.ERP_ESOP_Tomorrow);
        unknown = resources.getString(R.string.ERP_ESOP_Unknown);
        approvalDocument = resources.getString(R.string.ERP_ESOP_Approval_Documents);
        lookDocument = resources.getString(R.string.ERP_ESOP_Look_Documents);
        noSupported = resources.getString(R.string.ERP_ESOP_No_Supported);
        mobileNoSupport = resources.getString(R.string.ERP_ESOP_Mobile_NoSupport);
        extended = resources.getString(R.string.ERP_ESOP_Extended);
        hourExtened = resources.getString(R.string.ERP_ESOP_HourExtended);
        soonExtended = resources.getString(R.string.ERP_ESOP_SoonExtended);
        hour = resources.getString(R.string.ERP_ESOP_Hour);
        day = resources.getString(R.string.ERP_ESOP_Day);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_esop_approval, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
        final FormSearchResponse mItem = forms.get(position);
        final ViewHolder holder = (ViewHolder) recyclerHolder;
        // Any nonzero LSuppostMobile tints the button with the enabled color; 0 uses the gray
        // color.
        if(mItem.getLSuppostMobile() != 0) {
            holder.btnOrder.setTextColor(approvalEnableColor);
        } else {
            holder.btnOrder.setTextColor(approvalUnenableColor);
        }
        //赋值
        holder.tvPersonName.setText(mItem.getSSubmitPersonName());
        holder.tvOrderName.setText(mItem.getSVoucherName());
        // tvLineUp is hidden on the top row and shown on all others, and it is set both ways
        // because holders are reused.
        if(recyclerHolder.getLayoutPosition() == 0) {
            holder.tvLineUp.setVisibility(View.INVISIBLE);
        } else {
            holder.tvLineUp.setVisibility(View.VISIBLE);
        }

        // A null deadline shows the unknown text in both modes and leaves the icon and color
        // unchanged.
        Date endDate = mItem.getDDealLine();
        if(endDate != null) {
            if(state == NO_APPROVAL) {
                Date today = new Date();
                // When the deadline has passed, getPunishText builds the label. A text starting
                // with "已" gets the expired icon in red, and any other text gets the warning icon
                // in golden.
                if(today.after(endDate)) {
                    String warnText = getPunishText(endDate, today);
                    if(!warnText.startsWith("已")) {
                        holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_time_warning);
                        holder.tvDate.setTextColor(warnColor);
                    } else {
                        holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_time_expire);
                        holder.tvDate.setTextColor(punishColor);
                    }
                    holder.tvDate.setText(warnText);
                } else {
                    // When the deadline is still ahead, the same calendar day shows the hours left
                    // and the next day shows the tomorrow text plus HH:mm. Later days show the
                    // plain date with the normal icon.
                    if(sameDate(today, endDate)) {
                        String warnText = getWarnTextToday(today, endDate);
                        holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_time_warning);
                        holder.tvDate.setTextColor(warnColor);
                        holder.tvDate.setText(warnText);
                    } else if (isTomorrow(today, endDate)) {
                        holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_time_warning);
                        holder.tvDate.setTextColor(warnColor);
                        holder.tvDate.setText(tomorrow + "  " + DateUtil.getHhMm(endDate));
                    } else {
                        holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_time_normal);
                        holder.tvDate.setTextColor(generalColor);
                        holder.tvDate.setText(DateUtil.dateToStr(endDate));
                    }
                }
            } else {
                holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_haveapprove);
                holder.tvDate.setTextColor(approvalColor);
                // In the handled mode the date shown is the handled time, not the deadline, and
                // the check below applies to that date.
                endDate = mItem.getDDealTime();
                holder.tvDate.setText(DateUtil.dateToStr(endDate));
            }
            // 特判2000-01-01
            if(DateUtil.dateToStr(endDate).equals("2000-01-01")) {
                holder.tvDate.setText(unknown);
            }
        } else {
            holder.tvDate.setText(unknown);
        }


        // The button label is approve or view depending on the mode, and the not-supported text
        // whenever LSuppostMobile is 0.
        if (state == NO_APPROVAL) {
            if (mItem.getLSuppostMobile() != 0) {
                holder.btnOrder.setText(approvalDocument);
            } else {
                holder.btnOrder.setText(noSupported);
            }
        } else {
            if (mItem.getLSuppostMobile() != 0) {
                holder.btnOrder.setText(lookDocument);
            } else {
                holder.btnOrder.setText(noSupported);
            }
        }
        holder.btnOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Values 1 and 2 open the form detail, passing the voucher code and primary key as
                // strings plus the submitter's id, name and department. Any other value shows the
                // mobile not-supported toast.
                if (mItem.getLSuppostMobile() == 1 ||
                        mItem.getLSuppostMobile()==2) {//手机单据
                    IntentHelp.toFormDetail(mContext, "" + mItem.getLVoucherCode(), "" + mItem.getPkey()
                            , mItem.getSVoucherName(), mItem.getSSubmitPerson()
                            , mItem.getSSubmitPersonName(), mItem.getSSubmitDepName());
                } else if (mItem.getLSuppostMobile() != 1) {//PC单据
                    ToastHelper.displayToastShort(mContext, mobileNoSupport);
                }
            }
        });
        // Without a submitter id, no avatar is loaded for this bind.
        if(mItem.getSSubmitPerson()==null)return;
        long uid = 0;
        // A non-numeric id falls back to 0, and the finally block loads the avatar whether parsing
        // failed or not.
        try {
            uid = Long.parseLong(mItem.getSSubmitPerson());
        } catch (Exception e) {
            uid = 0;
        } finally {
            AvatarLoaderUtil.displayAvatar(uid, holder.rIvAvatar, null);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        //头像
        private TextView tvLineUp;
        private RoundImageView rIvAvatar;
        //文字 底部按钮
        private TextView tvOrderName;
        private TextView tvPersonName;
        private TextView tvDate;
        private Button btnOrder;

        private ImageView ivTimeIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            btnOrder = (Button) itemView.findViewById(R.id.btn_order);
            ivTimeIcon = (ImageView) itemView.findViewById(R.id.iv_timeIcon);
            rIvAvatar = (RoundImageView) itemView.findViewById(R.id.rIv_avatar);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvLineUp = (TextView) itemView.findViewById(R.id.tv_lineUp);
            tvOrderName = (TextView) itemView.findViewById(R.id.tv_orderName);
            tvPersonName = (TextView) itemView.findViewById(R.id.tv_personName);
        }

    }

    /**
     * Counts whole days overdue with a minimum of one. For example, 36 hours late gives 1.5,
     * floored to 1, and 10 hours late gives 0.42, raised to 1, so both read as extended + 1 + day.
     * A zero or negative gap takes the hour branch instead.
     */
    private String getPunishText(Date endDate, Date today) {
        long dDistance = today.getTime() - endDate.getTime();
        String strTime = null;
        if(dDistance>0) {
            double days = dDistance/86400000.0;
            if(days<1){
                days=1;
            }
            strTime = extended + (int)(Math.floor(days)) + day;
        } else {
            double hours= Math.abs(dDistance/3600000.0);
            if(hours>1) {
                strTime = (int)(Math.floor(hours)) + hourExtened;
            } else {
                strTime = soonExtended;
            }
        }
        return strTime;
    }

    /**
     * Adding 0.5 before flooring rounds the remaining time to the nearest hour. For example, 2h10m
     * gives 2.67 and shows 2, and 40 minutes gives 1.17 and shows 1. Twenty minutes gives 0.83,
     * which is not above 1, so it shows the soon text.
     */
    private String getWarnTextToday(Date today, Date endDate) {
        long dDistance = endDate.getTime() - today.getTime();
        String strTime = null;
        double hours= dDistance/3600000.0+0.5;    // 0.5小时 半个小时
        if(hours>1) {
            strTime = (int)(Math.floor(hours)) + hourExtened;
        } else {
            strTime = soonExtended;
        }
        return strTime;
    }

    /**
     * Compares day of month, month and year through the deprecated Date getters, which use the
     * default time zone; returns false if either date is null.
     */
    private boolean sameDate(Date d1, Date d2){
        return (d1!= null && d2!=null && d1.getDate() == d2.getDate() && d1.getMonth() == d2.getMonth() && d1.getYear() == d2.getYear());
    }

    /**
     * Both calendars are cleared so that only their date fields are set. Today is then moved
     * forward one day and compared for equality. Adding to DAY_OF_YEAR carries across month and
     * year ends, so Dec 31 becomes Jan 1.
     */
    private boolean isTomorrow( Date today, Date endDate) {
        Calendar nowDay = Calendar.getInstance();
        Calendar dealDay = Calendar.getInstance();
        // 只比较日期，清掉时分秒
        nowDay.clear();
        dealDay.clear();
        nowDay.set(today.getYear(), today.getMonth(), today.getDate());
        dealDay.set(endDate.getYear(), endDate.getMonth(), endDate.getDate());
        nowDay.add(Calendar.DAY_OF_YEAR, 1);

        return nowDay.compareTo(dealDay) == 0;
    }

}
