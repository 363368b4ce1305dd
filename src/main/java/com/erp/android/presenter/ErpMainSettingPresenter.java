/*
 * Presenter for the workbench settings page. init stores a Context, and saveConfig turns the tab
 * configuration into a request body, posts it through ToolMethod and reports the outcome to the
 * attached view.
 */
package com.erp.android.presenter;

import android.content.Context;

import com.erp.android.entity.ConfigModuleData;
import com.erp.android.presenter.inter.IErpBasePresenter;
import com.erp.android.service.ToolMethod;
import com.erp.android.view.activity.inter.IErpMainSettingView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;

import retrofit.http.util.RequestBodyUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * 工作台设置：把标签的顺序和显示保存到服务端。
 */
public class ErpMainSettingPresenter extends BaseMvpPresenter<IErpMainSettingView> implements IErpBasePresenter {
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    /**
     * 保存成功后通知页面；失败时提示原因。
     */
    public void saveConfig(ConfigModuleData data) {
        // Every callback checks mMvpView for null because the view can detach before the request
        // ends; with no view, the outcome is dropped without notice.
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mMvpView != null) {
                    mMvpView.showToastMessage(e.getMessage());
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.setSuccess();
                }
            }
        };
        // ToolMethod returns a raw Observable. toSubscribe, inherited from the base presenter,
        // starts the request with this subscriber.
        Observable observable = ToolMethod.getInstance().saveConfig(RequestBodyUtil.getRequestBody(data));
        toSubscribe(observable, subscriber);
    }
}
