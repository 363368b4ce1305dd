/*
 * Lists the forms copied to the current user in a RecyclerView, one row per FormSearchResponse,
 * showing the submitter's avatar and name, the form name and one action button. The button's
 * label, colour and click behaviour all depend on getLSuppostMobile(). When a supported form is
 * clicked while the list is unread, a read mark is posted through EsopPostBz.SaveSendMsg on an IO
 * thread. The reply is handled on the main thread, where it refreshes the counts on
 * EsopHomeActivity and notifies the listener. The form then opens right away, without waiting for
 * that reply. Each request is added to the caller's CompositeSubscription so the caller can cancel
 * every pending request at once.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.erp.android.sop.bz.EsopPostBz;
import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.entity.FormSearchResponse;
import com.erp.android.sop.view.EsopHomeActivity;
import com.erp.android.sop.view.EsopSendFormFragment;
import com.erp.common.util.ToastHelper;
import com.erp.common.widget.RoundImageView;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 审批单抄送 适配器
 */



public class SendFormAdapter extends BaseFormAdapter {

    /**
     * Called only after the server confirms the read mark; it may be null, so it is checked before
     * use.
     */
    private EsopSendFormFragment.OnReadSuccessListener mOnReadSuccessListener;//标记已读成功回调
    /**
     * Texts and colours are resolved once in the constructor so that binding a row does no
     * resource lookups.
     */
    private String lookDetail;
    private String noSupported;
    private int approvalUnenableColor;
    private int approvalEnableColor;
    /**
     * Owned by the caller; every read-mark request is added here so the caller can unsubscribe
     * them together.
     */
    private CompositeSubscription mCompositeSubscription; //用于解绑网络请求
    /**
     * Set only by the constructor; when true, clicks open the form without sending a read mark.
     */
    private boolean mHasRead = false;//已读
    private String erpEsopPerson;
    private String erpEsopMobilePhoneNotsupport;
    private String erpEsopReadDocument;
    public SendFormAdapter(Context context, ArrayList<FormSearchResponse> forms, EsopSendFormFragment.OnReadSuccessListener onReadSuccessListener, CompositeSubscription compositeSubscription, boolean hasRead) {
        super(context, forms);
        this.mOnReadSuccessListener = onReadSuccessListener;
        lookDetail = context.getResources().getString(R.string.ERP_ESOP_Look_Detail);
        noSupported = context.getResources().getString(R.string.ERP_ESOP_No_Supported);
        approvalUnenableColor = context.getResources().getColor(R.color.esop_text_light_gray);
        approvalEnableColor = context.getResources().getColor(R.color.esop_order_approve_blue);
        erpEsopPerson = context.getResources().getString(R.string.ERP_ESOP_person);
        erpEsopMobilePhoneNotsupport = context.getResources().getString(R.string.ERP_ESOP_Mobile_Phone_NotSupport);
        erpEsopReadDocument = context.getResources().getString(R.string.ERP_ESOP_Read_Document);
        mCompositeSubscription = compositeSubscription;
        mHasRead = hasRead;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = mInflater.inflate(R.layout.item_esop_send_form, viewGroup, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener created below captures this row's item.
        final FormSearchResponse mItem = forms.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Any non-zero value means the form can be viewed on mobile; zero gets the grey "not
        // supported" label.
        if (mItem.getLSuppostMobile() != 0) {
            viewHolder.btnOrderOne.setTextColor(approvalEnableColor);
            viewHolder.btnOrderOne.setText(lookDetail);
        } else {
            viewHolder.btnOrderOne.setTextColor(approvalUnenableColor);
            viewHolder.btnOrderOne.setText(noSupported);
        }

        // A new listener is set on every bind, so a recycled button always refers to the item it
        // currently shows.
        viewHolder.btnOrderOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem.getLSuppostMobile() != 0) {
                    if (!mHasRead) {//未读时先标记为已读
                        // Emits exactly one value, the server reply or null if the call threw; the
                        // finally block always calls onNext and then onCompleted, so onError is
                        // not reached from this source.
                        Subscription mSubscription = rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                String result = null;
                                try {
                                    // The row's pkey is passed as the voucher-code argument and
                                    // its LVoucherCode as the form-code argument, with the
                                    // read-document text as the message.
                                    result = EsopPostBz.SaveSendMsg(""+mItem.getPkey(), ""+mItem.getLVoucherCode(), erpEsopReadDocument);
                                }catch (Exception e){
                                    result = null;
                                    e.printStackTrace();
                                }finally {
                                    subscriber.onNext(result);
                                    subscriber.onCompleted();
                                }
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(String result) {
                                // Success is any reply containing "Y" anywhere; for example, a
                                // reply of "Y" refreshes the counts and then calls the listener. A
                                // null reply, from a failed call, does nothing.
                                if (result != null && result.contains("Y")) {//标记已读成功
                                    ((EsopHomeActivity) mContext).getFormCenterCount();
                                    if (mOnReadSuccessListener != null) {
                                        mOnReadSuccessListener.onReadSuccess();
                                    }
                                }
                            }
                        });
                        // Registered so the owner can cancel the request. Navigation below runs
                        // immediately and does not wait for the read mark.
                        mCompositeSubscription.add(mSubscription);
                    }
                    // Values 1 and 2 open the native detail screen using the codes and submitter
                    // data; any other non-zero value opens the form by its sLink.
                    if (mItem.getLSuppostMobile() == 1 || mItem.getLSuppostMobile() == 2) {
                        IntentHelp.toFormDetail(mContext, ""+mItem.getLVoucherCode(), ""+mItem.getPkey(), mItem.getSVoucherName(), mItem.getSSubmitPerson(), mItem.getSSubmitPersonName(), mItem.getSSubmitDepName());
                    }else{
                        IntentHelp.toForm(mContext, mItem.getSLink(), mItem.getSVoucherName());
                    }
                }else {
                    // A value of zero only shows a short toast and opens nothing.
                    ToastHelper.displayToastShort(mContext, erpEsopMobilePhoneNotsupport);
                }
            }
        });

        // The avatar is loaded only when a submitter id exists. An id that does not parse as a
        // long falls back to uid 0, and the finally block makes sure the display call still
        // happens.
        if (mItem.getSSubmitPerson() != null) {
            long uid = 0;
            try {
                uid = Long.parseLong(mItem.getSSubmitPerson());
            } catch (Exception e) {
                uid = 0;
            } finally {
                AvatarLoaderUtil.displayAvatar(uid, viewHolder.rIvAvatar, null);
            }
        }
        viewHolder.tvOrderName.setText(mItem.getSVoucherName());
        // The person label is the prefix text followed directly by the submitter's name.
        viewHolder.tvPersonName.setText(erpEsopPerson + mItem.getSSubmitPersonName());
    }

    /**
     * Holds the child views of one inflated row, looked up once, so binding never calls
     * findViewById again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView rIvAvatar;
        private TextView tvOrderName;
        private TextView tvPersonName;
        private Button btnOrderOne;

        public ViewHolder(View itemView) {
            super(itemView);
            rIvAvatar = (RoundImageView) itemView.findViewById(R.id.rIv_avatar);//头像
            tvOrderName = (TextView) itemView.findViewById(R.id.tv_orderName);//表单名称
            tvPersonName = (TextView) itemView.findViewById(R.id.tv_personName);//提交人
            btnOrderOne = (Button) itemView.findViewById(R.id.btn_orderOne);//查看详情

        }
    };
}
