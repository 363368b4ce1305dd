/*
 * Loads a page of aggregated SOP to-do items for the main SOP view, optionally behind a progress
 * dialog. The request comes from EsopListService, and toSubscribe links it to a subscriber. That
 * subscriber's onNext or onError closes the dialog and forwards either the list or the error
 * message to mMvpView.
 */
package com.erp.android.sop.presenter;

import com.erp.android.sop.entity.EnToDoListItem;
import com.erp.android.sop.service.EsopListService;
import com.erp.android.sop.view.inter.IMainSopView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * SOP相关首页面P层
 */
public class SopMainPresenter extends BaseMvpPresenter<IMainSopView> {

    public SopMainPresenter() {
    }

    /**
     * 获取我的代办列表-聚合SOP代办
     *
     * @param isLoading 是否显示加载中对话框
     */
    public void getSopList_TaskV2(final String userID,final int pageSize,final int pageIndex,final String date, final int maxTodoCode, final int maxTaskCode, boolean isLoading) {
        // The dialog opens before subscribing. onCompleted does nothing, so only onNext or onError
        // close it.
        if (isLoading) {
            mMvpView.showProgressDialog();
        }

        Subscriber<List<EnToDoListItem>> subscriber = new Subscriber<List<EnToDoListItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Callbacks are skipped when mMvpView is null. An error prints its trace, closes
                // the dialog and shows its message as a toast.
                if (null != mMvpView) {
                    e.printStackTrace();
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                }
            }

            @Override
            public void onNext(List<EnToDoListItem> orders) {
                if (null != mMvpView) {
                    mMvpView.dismissProgressDialog();
                    // Page 1 is flagged as a refresh, so the view replaces its list; any later
                    // page is appended.
                    mMvpView.dealTodoList(orders, pageIndex == 1);
                }
            }
        };

        // Zero codes mean unset, which decides the request overload the service calls.
        Observable observable = EsopListService.getInstance().getEsopListObserver(userID,pageSize,pageIndex,date,maxTodoCode,maxTaskCode);
        toSubscribe(observable,subscriber);

    }
}
