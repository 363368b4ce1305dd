/*
 * Backs a ListView of forms sorted by the pinyin initial of each form name, where one row at a
 * time can reveal a collect button after a push-left swipe. The constructor or resetForms wraps
 * each FormInstance in a FormInstanceEx holding an initial letter and sorts the wrappers into
 * mOriginFormsEx. mFormsEx is the displayed copy, which setFirstPY reorders and reset restores.
 * Swipe and click callbacks come from PushLeftListView. Collecting a form runs a network call on
 * an IO thread, then records the form locally and notifies the listener on the main thread.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.android.sop.bz.EsopPostBz;
import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.da.FormDBManager;
import com.erp.android.sop.entity.FormInstance;
import com.erp.android.sop.entity.Result;
import com.erp.android.sop.util.AttendenceCheckUtil;
import com.erp.android.sop.widget.PushLeftListView;
import com.erp.common.util.CNutil;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.app.factory.yougaozhuan.R;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AllFormAdapter extends BaseAdapter implements PushLeftListView.OnPushLeftListener{

    /**
     * Full sorted list, rebuilt only by the constructor and resetForms, and used as the source
     * whenever setFirstPY or reset rebuild mFormsEx.
     */
    private ArrayList<FormInstanceEx> mOriginFormsEx;
    /**
     * List read by getCount and getView; a shallow clone of mOriginFormsEx, so reordering it does
     * not reorder the full list, while the wrapper objects themselves are shared.
     */
    private ArrayList<FormInstanceEx> mFormsEx;
    /**
     * Position of the single row whose collect button is visible, or DEFAULT_POSITION (-1) when no
     * row shows it.
     */
    private int showedButtonPos = DEFAULT_POSITION;
    private Context mContext;
    private static final int DEFAULT_POSITION = -1;
    private String collectSuccess;
    private String collectFailure;
    private String mobileNoSupport;
    private OnCollectSuccessfulListener mOnCollectSucfulListener;

    public void setmOnCollectSucfulListener(OnCollectSuccessfulListener listener) {
        mOnCollectSucfulListener = listener;
    }

    /**
     * Pairs a form with the uppercase initial of its name, or '#' when no A–Z initial was found.
     * compareTo orders letters by char difference and places every '#' after all letters, e.g. 'B'
     * vs 'D' gives -2 and '#' vs 'A' gives 1.
     */
    private class FormInstanceEx implements Comparable<FormInstanceEx>{
        public FormInstance formInstance;
        public char firstPY;

        @Override
        public int compareTo(@NonNull FormInstanceEx another) {
            if(firstPY == '#' || another.firstPY == '#' ) {    // '#' 排在字母之后
                if (firstPY == '#' && another.firstPY == '#') {
                    return 0;
                } else {
                    if(firstPY == '#' && another.firstPY != '#') {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            } else {
                return firstPY - another.firstPY;
            }
        }
    }

    /**
     * Reads the toast texts once, then builds and sorts the wrapper list synchronously on the
     * calling thread before taking the displayed copy.
     */
    public AllFormAdapter(Context context, ArrayList<FormInstance> mForm, CompositeSubscription compositeSubscription) {
        mContext = context;
        collectSuccess = context.getResources().getString(R.string.ERP_ESOP_Collect_Success);
        collectFailure = context.getResources().getString(R.string.ERP_ESOP_Collect_Failure);
        mobileNoSupport = context.getString(R.string.ERP_ESOP_Mobile_NoSupportWrite);
        this.mCompositeSubscription = compositeSubscription;

        mOriginFormsEx = new ArrayList<>();

        parseFirstSpell(mForm);

        mFormsEx = (ArrayList<FormInstanceEx>) mOriginFormsEx.clone();
    }

    /**
     * Appends to mOriginFormsEx rather than replacing it, so callers must assign a fresh list
     * first. Forms with an empty or null name are skipped and never shown. The first character
     * after trimming goes to CNutil.cn2FirstSpell, and the first character of the result is
     * uppercased: a result of "h" gives 'H', while an empty result or a character outside A–Z
     * gives '#'. Collections.sort is stable, so forms with the same initial keep their input
     * order.
     */
    private void parseFirstSpell(ArrayList<FormInstance> mForm) {
        for(int i=0; i<mForm.size(); i++) {
            FormInstanceEx fe = new FormInstanceEx();
            fe.formInstance = mForm.get(i);

            if(TextUtils.isEmpty(mForm.get(i).getSVoucherName())) {
                continue;
            }
            String first = mForm.get(i).getSVoucherName().trim().substring(0, 1);
            String firstWord = CNutil.cn2FirstSpell(first);
            if(!TextUtils.isEmpty(firstWord)) {
                firstWord = firstWord.toUpperCase();
                char[] acWord = firstWord.toCharArray();
                if(acWord[0]<'A' || acWord[0]>'Z') {
                    fe.firstPY = '#';
                } else {
                    fe.firstPY = acWord[0];
                }
            } else {
                fe.firstPY = '#';
            }
            mOriginFormsEx.add(fe);
        }

        Collections.sort(mOriginFormsEx);
    }

    @Override
    public int getCount() {
        return mFormsEx.size();
    }

    /**
     * Returns the position itself rather than the form; rows read mFormsEx directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FormInstance mItem = mFormsEx.get(position).formInstance;
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_esop_all_form, null);
            holder = new ViewHolder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvDescrip = (TextView)convertView.findViewById(R.id.tv_descript);
            holder.mRlytCollect = (RelativeLayout)convertView.findViewById(R.id.rlytCollect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled views need visibility set both ways, otherwise a reused row could keep a button
        // revealed for another position.
        if (showedButtonPos == position) {
            holder.mRlytCollect.setVisibility(View.VISIBLE);
        } else {
            holder.mRlytCollect.setVisibility(View.GONE);
        }
        //设置数据
        holder.mTvName.setText(mItem.getSVoucherName());
        holder.mTvDescrip.setText(mItem.getSRemark());
        // A new listener is created on each bind and captures this row's form, so a recycled view
        // collects the form it currently shows.
        holder.mRlytCollect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setMyFavorite(mItem);
            }
        });

        return convertView;
    }

    /**
     * Redraws every row so the previously revealed button is hidden and the new one is shown.
     */
    private void setShowBtnPos(int position) {
        this.showedButtonPos = position;
        notifyDataSetChanged();
    }

    @Override
    public void onItemPushLeft(int pos, float xDown) {
        // DO nothing
    }

    @Override
    public void onItemPushLeftFinished(int pos, float xDown) {
        setShowBtnPos(pos);
    }

    /**
     * Hides any revealed button when the list resumes.
     */
    @Override
    public void onResume() {
        setShowBtnPos(DEFAULT_POSITION);
    }

    /**
     * Ignores out-of-range positions. If the attendance check handles the form's link, nothing
     * else happens. Otherwise a form with LSuppostMobile 1 opens the detail page with the current
     * user's id, name and department, and any other form only shows the not-supported toast.
     */
    @Override
    public void onItemClicked(int position) {
        if(position < 0 || position >= mFormsEx.size()) {
            return;
        }
        FormInstance selectForm = mFormsEx.get(position).formInstance;
        if (AttendenceCheckUtil.checkIsNeedToLocalAttendance(selectForm.getSLink(), mContext)) {
            return;
        }
        if (selectForm.getLSuppostMobile() == 1)
        {//手机单据
            IntentHelp.toFormDetail(mContext, "" + selectForm.getLVoucherCode(), ""
                    , selectForm.getSVoucherName(), CloudPersonInfoBz.getUserId()
                    , CloudPersonInfoBz.getOrgUserName(), CloudPersonInfoBz.getOrgDepName());
        } else if (selectForm.getLSuppostMobile() != 1) {//PC单据
            String sLink = selectForm.getSLink();
            if (sLink == null) {
                sLink = "Report/K0_frmUserApp.aspx?PageCode=" + selectForm.getLVoucherCode();
            }
            ToastHelper.displayToastShort(mContext, mobileNoSupport);
        }
    }
    /**
     * 设置排序
     *
     */
    public void setFirstPY(char py) {
        // Moves forms whose initial equals py to the front and keeps the sorted order inside both
        // groups. For example, A, B, C1, C2, D with py 'C' becomes C1, C2, A, B, D. A py that no
        // form has leaves the order unchanged. The revealed button is cleared because row
        // positions shift.
        mFormsEx.clear();
        int i = 0;
        for(; i<mOriginFormsEx.size(); i++) {
            if (mOriginFormsEx.get(i).firstPY == py) {
                mFormsEx.add(mOriginFormsEx.get(i));
            }
        }
        for(i=0; i<mOriginFormsEx.size(); i++) {
            if (mOriginFormsEx.get(i).firstPY != py) {
                mFormsEx.add(mOriginFormsEx.get(i));
            }
        }
        showedButtonPos = DEFAULT_POSITION;
        notifyDataSetChanged();
    }

    /**
     * 重置排序
     *
     */
    public void reset() {
        // Restores the sorted order by copying the wrappers back from mOriginFormsEx.
        mFormsEx.clear();
        for(int i=0; i<mOriginFormsEx.size(); i++) {
            mFormsEx.add(mOriginFormsEx.get(i));
        }
        notifyDataSetChanged();
    }

    public interface OnCollectSuccessfulListener {
        public void onCollectSuccess();
    }

    /**
     * 设置我收藏的单据
     */
    private void setMyFavorite(final FormInstance formInstance){
        // Sends the form code as a one-element array on an IO thread and handles the result on the
        // main thread. Errors reach an empty onError, so a failed request shows no toast. A null
        // result or any code other than 1 shows only the failure toast. On code 1 the form is also
        // stored in the local collected-form table under the current org and user, the button is
        // hidden and the listener is notified.
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                int[] formCodes = new int[1];
                formCodes[0] = formInstance.getLVoucherCode();
                Result result = EsopPostBz.SetMyFavorite(formCodes);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if(result == null || result.getCode() != 1) {
                            ToastHelper.displayToastShort(mContext, collectFailure);
                            return;
                        }
                        ToastHelper.displayToastShort(mContext, collectSuccess);
                        ArrayList<FormInstance> mForms=new ArrayList<>();
                        mForms.add(formInstance);
                        FormDBManager.insertCollectFormList(mContext, mForms, CloudPersonInfoBz.getNdOid(), CloudPersonInfoBz.getUserId());
                        // 收藏成功，隐藏收藏
                        setShowBtnPos(DEFAULT_POSITION);
                        //更新数据
              if (mOnCollectSucfulListener != null)  {
                            mOnCollectSucfulListener.onCollectSuccess();
                        }
                    }
                }));
    }

    private class ViewHolder {
        public TextView mTvName;
        public TextView mTvDescrip;
        public RelativeLayout mRlytCollect;
    }

    /**
     * Supplied by the caller; both background jobs are added to it so they end when the caller
     * unsubscribes it.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Replaces the data asynchronously. A fresh mOriginFormsEx is assigned at once and then filled
     * and sorted on an IO thread. The displayed list switches to a clone of it only in onNext on
     * the main thread, and until then the rows keep showing the old mFormsEx.
     */
    public void resetForms(final ArrayList<FormInstance> mForm){
        mOriginFormsEx = new ArrayList<>();
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<ArrayList<FormInstanceEx>>() {
            @Override
            public void call(Subscriber<? super ArrayList<FormInstanceEx>> subscriber) {
                parseFirstSpell(mForm);
                subscriber.onNext(mOriginFormsEx);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FormInstanceEx>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext( ArrayList<FormInstanceEx>mOriginFormsEx) {
                        // The parameter is the same list object as the field, so the display gets
                        // a shallow copy that setFirstPY and reset can reorder independently.
                        mFormsEx = (ArrayList<FormInstanceEx>) mOriginFormsEx.clone();
                        notifyDataSetChanged();
                    }
                }));
    }
}
