/*
 * Binds submitted forms into cards showing the form name, submitter, avatar, a status line and two
 * buttons, with the card's look chosen by the state fixed at construction. In the in-approval
 * state the status line shows the flow state and the first button sends a reminder. In the filed
 * state the status line shows the finish time and that button is hidden. The reminder request runs
 * through EsopPostBz on an I/O thread and reports back with a toast on the main thread; its
 * subscription joins the CompositeSubscription passed in. The second button opens the form detail
 * through IntentHelp or shows a toast.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.erp.android.sop.bz.EsopPostBz;
import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.entity.FormSearchResponse;
import com.erp.android.sop.entity.Result;
import com.erp.common.util.DateUtil;
import com.erp.common.util.ToastHelper;
import com.erp.common.widget.RoundImageView;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;

import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 类功能描述:
 * 单据申请
 *
 */
public class MyApplyFormAdapter extends BaseFormAdapter {
    /**
     * Values for state. The binder treats any value other than NOFILE as filed.
     */
    public static final int NOFILE = 1; //审批中
    public static final int FILE = 2; //已立案

    /**
     * Set once in the constructor, and the adapter has no setter for it, so switching between the
     * in-approval and filed looks needs a new adapter.
     */
    private int state = NOFILE;
    private int abordColor;
    private int dealColor;
    private int grayColor;
    private int approvalUnenableColor;
    private int approvalEnableColor;

    private String status;
    private String dealing;
    private String rejected;
    private String obsolete;
    private String archived;
    private String archivedTime;
    private String lookDetail;
    private String noSupported;
    private String urgeSuccess;
    private String urgeFailure;
    private String erpEsopMobilePhoneNotsupport;
    private CompositeSubscription mCompositeSubscription;

    public MyApplyFormAdapter(Context context, ArrayList<FormSearchResponse> forms, int state, CompositeSubscription compositeSubscription) {
        super(context, forms);
        this.state = state;

        // Colors and strings are read once here, so binding a row needs no resource lookups.
        Resources resource = context.getResources();
        abordColor = resource.getColor(R.color.esop_golden);
        dealColor = resource.getColor(R.color.esop_order_approve_blue);
        grayColor = resource.getColor(R.color.esop_text_light_gray_999);
        approvalUnenableColor = resource.getColor(R.color.esop_text_light_gray);
        approvalEnableColor = resource.getColor(R.color.esop_order_approve_blue);

        status = resource.getString(R.string.ERP_ESOP_status);
        dealing = resource.getString(R.string.ERP_ESOP_dealing);
        rejected = resource.getString(R.string.ERP_ESOP_rejected);
        obsolete = resource.getString(R.string.ERP_ESOP_obsolete);
        archived = resource.getString(R.string.ERP_ESOP_archived);
        archivedTime = resource.getString(R.string.ERP_ESOP_archivedTime);
        lookDetail = resource.getString(R.string.ERP_ESOP_Look_Detail);
        noSupported = resource.getString(R.string.ERP_ESOP_No_Supported);
        urgeSuccess = resource.getString(R.string.ERP_ESOP_Urge_Success);
        urgeFailure = resource.getString(R.string.ERP_ESOP_Urge_Failure);
        erpEsopMobilePhoneNotsupport = context.getResources().getString(R.string.ERP_ESOP_Mobile_Phone_NotSupport);

        mCompositeSubscription = compositeSubscription;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_esop_myapply_form, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final FormSearchResponse mItem = forms.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvOrderName.setText(mItem.getSVoucherName());
        viewHolder.tvPersonName.setText(mItem.getSSubmitPersonName());
        // Holders are recycled between rows, so the branches below reset tvStateName, tvState and
        // the first button's visibility for each row.
        if (state == NOFILE){
            viewHolder.tvStateName.setText(status);
            //流程单据状态  1为未审结 2为已审结 3 已驳回 4 已作废
            int flowState = mItem.getLFlowState();
            if (flowState == 1){
                viewHolder.tvState.setText(dealing);
                viewHolder.tvState.setTextColor(dealColor);
            } else if (flowState == 3){
                viewHolder.tvState.setText(rejected);
                viewHolder.tvState.setTextColor(abordColor);
            } else if (flowState == 4){
                viewHolder.tvState.setText(obsolete);
                viewHolder.tvState.setTextColor(abordColor);
            }else if (flowState == 2){
                viewHolder.tvState.setText(archived);
                viewHolder.tvState.setTextColor(dealColor);
            }

            viewHolder.btnOrderOne.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvStateName.setText(archivedTime);

            // Cleared first, so a row with no finish time, or one matching the check below, shows
            // an empty value and not one left over from a recycled row.
            viewHolder.tvState.setText("");

            if (mItem.getDFinishTime() != null) {
                Date date = mItem.getDFinishTime();
                if (date != null) {
                    String dateStr = DateUtil.dateToStrLong(date);
                    // A date that formats to exactly this string is treated as unset, and the
                    // value stays blank.
                    if(!TextUtils.isEmpty(dateStr) && !dateStr.equals("2000-01-01 00:00:00")) {
                        viewHolder.tvState.setText(dateStr);
                    }
                }
            }
            viewHolder.tvState.setTextColor(grayColor);
            viewHolder.btnOrderOne.setVisibility(View.GONE);

        }
        long uid = 0;
        try {
            // The submitter field is text. For example, "10086" loads that user's avatar, while
            // null or non-numeric text throws and falls back to 0. The finally block runs the
            // avatar load in both cases.
            uid = Long.parseLong(mItem.getSSubmitPerson());
        } catch (Exception e) {
            uid = 0;
        } finally {
            AvatarLoaderUtil.displayAvatar(uid, viewHolder.rIvAvatar, null);
        }


        // The listener is set on every row, but the button is visible only in the in-approval
        // state.
        viewHolder.btnOrderOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Urge(mItem.getLFormInstanceCode());
            }
        });

        // The label treats any nonzero value as viewable. The click below opens the detail only
        // for 1 or 2 and shows a toast for any other value.
        if (mItem.getLSuppostMobile() != 0) {
            viewHolder.btnOrderTwo.setText(lookDetail);
            viewHolder.btnOrderTwo.setTextColor(approvalEnableColor);
        } else {
            viewHolder.btnOrderTwo.setText(noSupported);
            viewHolder.btnOrderTwo.setTextColor(approvalUnenableColor);
        }

        viewHolder.btnOrderTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem.getLSuppostMobile() == 1 || mItem.getLSuppostMobile() == 2) {
                    // Codes are joined with "" to pass them as strings. The submitter's id, name
                    // and department come from the item, not from the signed-in user.
                    IntentHelp.toFormDetail(mContext, ""+mItem.getLVoucherCode(), ""+mItem.getPkey(),
                            mItem.getSVoucherName(), mItem.getSSubmitPerson(), mItem.getSSubmitPersonName(), mItem.getSSubmitDepName());
                } else {
                    ToastHelper.displayToastShort(mContext, erpEsopMobilePhoneNotsupport);
                }

            }
        });


    }

    /**
     * Sends a reminder for the given form instance. The blocking call runs on Schedulers.io(), and
     * its result arrives on the main thread. Only code 1 counts as success; a null result or any
     * other code shows the failure toast.
     */
    private void Urge(final int LFormInstanceCode){

        Subscription subscriptions = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                Result result = EsopPostBz.Urge(LFormInstanceCode);

                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result != null && result.getCode() == 1){
                            ToastHelper.displayToastShort(mContext, urgeSuccess);
                        } else {
                            ToastHelper.displayToastShort(mContext, urgeFailure);
                        }
                    }
                });

        // Adding the subscription to the caller's CompositeSubscription lets the caller cancel
        // pending reminders along with its other work by unsubscribing it.
        mCompositeSubscription.add(subscriptions);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView rIvAvatar;
        private TextView tvOrderName;
        private TextView tvPersonName;
        private TextView tvStateName;
        private TextView tvState;
        private Button btnOrderOne;
        private Button btnOrderTwo;

        public ViewHolder(View v) {
            super(v);
            rIvAvatar = (RoundImageView) v.findViewById(R.id.rIv_avatar);
            tvOrderName = (TextView) v.findViewById(R.id.tv_orderName);
            tvPersonName = (TextView) v.findViewById(R.id.tv_personName);
            tvStateName = (TextView) v.findViewById(R.id.tv_stateName);
            tvState = (TextView) v.findViewById(R.id.tv_state);
            btnOrderOne = (Button) v.findViewById(R.id.btn_orderOne);
            btnOrderTwo = (Button) v.findViewById(R.id.btn_orderTwo);
        }
    }

}
