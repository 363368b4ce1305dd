/*
 * Requests one page of aggregated SOP to-do items for a user and hands the result to the attached
 * IMainSopView. getSopList_TaskV2 builds a subscriber, gets the matching observable from
 * EsopListService and subscribes through toSubscribe from BaseMvpPresenter. A result closes the
 * progress dialog and passes the list on with a refresh flag. A failure closes the dialog and
 * shows the error message.
 */
package com.erp.android.sop.presenter;

import com.erp.android.sop.entity.EnToDoListItem;
import com.erp.android.sop.service.EsopListService;
import com.erp.android.sop.view.inter.IMainSopView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SopListPresenter extends BaseMvpPresenter<IMainSopView> {

    public SopListPresenter() {
    }

    /**
     * 获取我的代办列表-聚合SOP代办
     *
     * @param userID      用户编码
     * @param pageSize    分页记录数
     * @param pageIndex   分页页接
     * @param maxTodoCode 代办序号
     */
    public void getSopList_TaskV2(final String userID,final int pageSize,final int pageIndex,final String date, final int maxTodoCode, final int maxTaskCode) {
        Subscriber<List<EnToDoListItem>> subscriber = new Subscriber<List<EnToDoListItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Both callbacks do nothing when mMvpView is null.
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
                    // A first page (pageIndex 1) tells the view to replace its rows; any later
                    // page is appended.
                    mMvpView.dealTodoList(orders, pageIndex == 1);
                }
            }
        };

        // When maxTodoCode or maxTaskCode is 0, it counts as unset, and the service picks its
        // request form from which of the two are zero.
        Observable observable = EsopListService.getInstance().getEsopListObserver(userID,pageSize,pageIndex,date,maxTodoCode,maxTaskCode);
        toSubscribe(observable,subscriber);
    }


}
