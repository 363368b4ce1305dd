/*
 * Presenter for the more-tools screen. It loads the full app list, loads and saves the user's
 * common-tool configuration through ToolMethod, and reports progress, errors and results to the
 * view. init must run first: it binds a per-user preference store named from the user code plus
 * IS_COMMON_TOOL, the same store that ErpMainWorkBenchPresenter reads its date-keyed common-tool
 * cache from. The callbacks here use mMvpView without a null check, so a view must stay attached
 * until each request finishes.
 */
package com.erp.android.presenter;

import static com.erp.android.common.ComponentConstant.IS_COMMON_TOOL;

import android.content.Context;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigCommonTool;
import com.erp.android.entity.ToolBean;
import com.erp.android.presenter.inter.IErpMainToolPresenter;
import com.erp.android.service.ToolMethod;
import com.erp.android.utils.SharedPreferencesTool;
import com.erp.android.view.activity.inter.IErpMainToolView;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.android.cloudoffice.utils.DateUtil;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;

import java.util.List;

import retrofit.http.util.RequestBodyUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * 更多常用功能模块
 */
public class ErpMainToolPresenter extends BaseMvpPresenter<IErpMainToolView> implements IErpMainToolPresenter{
    private SharedPreferencesTool mShareHelper;
    private Context mContext;
    @Override
    public void init(Context mContext) {
        this.mContext = mContext;
        // The store name is per user. For example, user code "u1" gives "u1_common_tool", so
        // different users on one device get separate stores.
        String prefenceName = UcUserInfoManager.getUserCode()+IS_COMMON_TOOL;
        mShareHelper=new SharedPreferencesTool(mContext,prefenceName);
    }

    @Override
    public void getAppList(String componentName, String platformType) {

        // The dialog is shown before subscribing and is dismissed in both onError and onNext, so
        // either outcome closes it.
        mMvpView.showProgressDialog();

        //创建订阅关系
        Subscriber<List<ToolBean>> disposeSubscriber = new Subscriber<List<ToolBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mMvpView.dismissProgressDialog();
                mMvpView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(List<ToolBean> data) {
                mMvpView.dismissProgressDialog();
                mMvpView.setAppList(data);
            }
        };

        //创建订阅目标
        Observable observable = ToolMethod.getInstance().getAppList(componentName, platformType);

        //进行订阅
        toSubscribe(observable, disposeSubscriber);

    }

    @Override
    public void saveCommonTool(ConfigCommonTool frontConfig) {

        mMvpView.showProgressDialog();

        //创建订阅关系
        Subscriber<Object> disposeSubscriber = new Subscriber<Object>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mMvpView.dismissProgressDialog();
                mMvpView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(Object data) {
                mMvpView.dismissProgressDialog();
                // After a successful save, the cache entry under the current date key is
                // overwritten with an empty value. ErpMainWorkBenchPresenter.getCommonTool treats
                // an empty value as a miss, so it fetches the newly saved tools from the server.
                String curDate = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD);
                if (mShareHelper!=null)
                    mShareHelper.setParam(curDate, "");
                mMvpView.setSuccess();
            }
        };

        //创建订阅目标
        Observable observable = ToolMethod.getInstance().saveConfig(RequestBodyUtil.getRequestBody(frontConfig));

        //进行订阅
        toSubscribe(observable, disposeSubscriber);
    }

    /**
     * Always goes to the server, without the date cache and without a progress dialog. Errors only
     * show a toast.
     */
    @Override
    public void getCommonTool(String module) {

        Subscriber<List<AppInfoData>> disposeSubscriber = new Subscriber<List<AppInfoData>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mMvpView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(List<AppInfoData> data) {
                mMvpView.setCommonTool(data);
            }
        };

        //创建订阅目标
        Observable observable = ToolMethod.getInstance().getCommonTool(module, "Android");

        //进行订阅
        toSubscribe(observable, disposeSubscriber);
    }


}
