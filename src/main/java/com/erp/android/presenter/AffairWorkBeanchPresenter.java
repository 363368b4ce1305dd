/*
 * Presenter for the affair workbench page. It sends three independent requests (the schedule count
 * for the current date, the affair counts and a whitelist check) and pushes each result into the
 * view. Each method builds an RxJava Subscriber and passes it, with the service Observable, to
 * toSubscribe from the base presenter. Every callback rereads mMvpView and returns early if it is
 * null, so setView(null) stops updates from requests that are still running.
 */
package com.erp.android.presenter;

import com.erp.android.entity.AffairCount;
import com.erp.android.entity.WhiteResult;
import com.erp.android.schedule.HttpListResponse;
import com.erp.android.service.ErpMethod;
import com.erp.android.service.ScheduleMethod;
import com.erp.android.view.fragment.inter.IAffairWorkBeanchView;
import com.nd.android.cloudoffice.utils.DateUtil;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;

import rx.Observable;
import rx.Subscriber;

/* name：AffairWorkBeanchPresenter
 * describe：事务首个页面Presenter层
*/
public class AffairWorkBeanchPresenter extends BaseMvpPresenter<IAffairWorkBeanchView> {
    public AffairWorkBeanchPresenter(IAffairWorkBeanchView iView) {
        mMvpView = iView;
    }

    public IAffairWorkBeanchView getView() {
        return mMvpView;
    }

    public void setView(IAffairWorkBeanchView view) {
        mMvpView = view;
    }

    /**
     * 获取中间事务部分Fragment的日程数量
     *
     * @param userID
     */
    public void loadAffairSchedule( final String userID) {
        // On failure the count is reset to 0 and the exception message is shown as a toast. On
        // success the count comes from getCounts of the response.
        Subscriber<HttpListResponse> disposeSubscriber = new Subscriber<HttpListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mMvpView == null)
                    return;
                mMvpView.dismissProgressDialog();
                mMvpView.showToastMessage(e.getMessage());
                mMvpView.setScheduleCount(0);
                e.printStackTrace();
            }

            @Override
            public void onNext(HttpListResponse httpListSchedules) {
                if (mMvpView == null)
                    return;
                mMvpView.dismissProgressDialog();
                mMvpView.setScheduleCount(httpListSchedules.getCounts());
            }
        };
        // The same date string is passed as both range bounds and the same userID fills both user
        // arguments, so the query covers the single date that DateUtil reports as current, for one
        // user.
        String date = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD);
        Observable observable = ScheduleMethod.getInstance().list(date, date, userID, userID);
        toSubscribe(observable, disposeSubscriber);
    }

    public void getAffairCount(String userId) {
        Subscriber<AffairCount> disposeSubscriber = new Subscriber<AffairCount>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (mMvpView == null){
                    return;
                }
                // A failed request sends null, so the view's setAffairCount has to accept a null
                // AffairCount.
                mMvpView.setAffairCount(null);
            }

            @Override
            public void onNext(AffairCount affairCount) {
                if (mMvpView == null){
                    return;
                }
                mMvpView.setAffairCount(affairCount);
            }
        };
        Observable observable = ErpMethod.getInstance().getAffaitNum(userId);
        toSubscribe(observable, disposeSubscriber);
    }

    public void isWhiteList(String userCode) {
        Subscriber<WhiteResult> disposeSubscriber = new Subscriber<WhiteResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(WhiteResult whiteResult) {
                if (mMvpView == null)
                    return;
                // A null response counts as not whitelisted. On error the view is not called at
                // all, so it keeps whatever flag it already had.
                mMvpView.setWhiteList(whiteResult == null ? false : whiteResult.isResult());
            }
        };
        Observable observable = ErpMethod.getInstance().isWhiteList(userCode);
        toSubscribe(observable, disposeSubscriber);
    }
}
