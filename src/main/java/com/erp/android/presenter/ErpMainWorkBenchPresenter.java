/*
 * Presenter for the main workbench. It loads the to-do count, the tab configuration, the whitelist
 * flag and the common tools, and passes each one to the view. Common tools go through a per-user
 * preference cache keyed by the current date string. getCommonTool reads the cache first and calls
 * getServerCommonTool only on a miss; the server result is shown and also written back by
 * saveCommonTool. Most callbacks use mErpMainWorkBenchView, set by init or by the one-argument
 * constructor, while isWhiteList uses the base presenter's mMvpView.
 */
package com.erp.android.presenter;

import static com.erp.android.common.ComponentConstant.IS_COMMON_TOOL;

import android.content.Context;
import android.text.TextUtils;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.EnTaskNum;
import com.erp.android.entity.WhiteResult;
import com.erp.android.presenter.inter.IErpMainWorkBenchPresenter;
import com.erp.android.service.ErpMethod;
import com.erp.android.service.ToolMethod;
import com.erp.android.utils.JsonUtil;
import com.erp.android.utils.SharedPreferencesTool;
import com.erp.android.view.activity.inter.IErpMainWorkBenchView;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.android.cloudoffice.utils.DateUtil;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ErpMainWorkBenchPresenter extends BaseMvpPresenter<IErpMainWorkBenchView> implements IErpMainWorkBenchPresenter {

    /**
     * Separate from the base class's mMvpView. The to-do, config and common-tool callbacks call it
     * without a null check, so it must be set before those results arrive.
     */
    private IErpMainWorkBenchView mErpMainWorkBenchView;
    private SharedPreferencesTool mShareHelper;
    private Context mContext;

    @Override
    public void init(Context mContext) {
        this.mContext = mContext;
        String prefenceName = UcUserInfoManager.getUserCode() + IS_COMMON_TOOL;
        mShareHelper = new SharedPreferencesTool(mContext, prefenceName);
        // The view is copied into the field once, after checkViewAttach, so a view attached later
        // is not picked up here.
        checkViewAttach();
        mErpMainWorkBenchView = getMvpView();
    }

    public ErpMainWorkBenchPresenter() {

    }

    public ErpMainWorkBenchPresenter(IErpMainWorkBenchView view) {
        mErpMainWorkBenchView = view;
    }

    @Override
    public void getToDoCount(String userId) {
        //创建订阅关系
        Subscriber<EnTaskNum> disposeSubscriber = new Subscriber<EnTaskNum>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed, and the view keeps its previous to-do count.
                e.printStackTrace();
            }

            @Override
            public void onNext(EnTaskNum enTaskNum) {
                mErpMainWorkBenchView.setToDoListNums(enTaskNum);
            }
        };
        Observable observable = ErpMethod.getInstance().getTaskNum(userId);
        toSubscribe(observable, disposeSubscriber);
    }

    @Override
    public void getConfig(String module) {
        //创建订阅关系
        Subscriber<ConfigModuleData> disposeSubscriber = new Subscriber<ConfigModuleData>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ConfigModuleData json) {
                mErpMainWorkBenchView.setTabConfig(json);
            }
        };

        //创建订阅目标
        Observable observable = ToolMethod.getInstance().getConfig(module);

        //进行订阅
        toSubscribe(observable, disposeSubscriber);
    }

    @Override
    public void getCommonTool(String module) {
        String shareData = "";
        boolean isShare = false;
        // If init has not run, the helper is null, isShare stays false and the method goes to the
        // server.
        if (mShareHelper != null) {
            String curDate = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD);
            shareData = (String) mShareHelper.getParam(curDate, "");
            // "[]" is an empty serialized list and is treated like a miss, so a cached empty list
            // triggers a new server request instead of showing nothing.
            if (!TextUtils.isEmpty(shareData) && !shareData.equals("[]"))
                isShare = true;
            else {
                isShare = false;
            }
        }
        if (isShare) {
            // Cache hit: the JSON is parsed back into AppInfoData objects and shown with no
            // network call.
            List<AppInfoData> data = JsonUtil.jsonToList(shareData, AppInfoData.class);
            mErpMainWorkBenchView.setCommonTool(data);
        } else {
            getServerCommonTool(module);
        }
    }

    @Override
    public void setOnUnsubscribe() {
            // Exposes the base presenter's onUnsubscribe through the presenter interface.
            onUnsubscribe();
    }

    private void getServerCommonTool(String module) {
        //创建订阅关系
        Subscriber<List<AppInfoData>> disposeSubscriber = new Subscriber<List<AppInfoData>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<AppInfoData> data) {
                // The data is shown without waiting for the cache write, because the write is
                // started asynchronously.
                saveCommonTool(data);
                mErpMainWorkBenchView.setCommonTool(data);
            }
        };

        //创建订阅目标
        Observable observable = ToolMethod.getInstance().getCommonTool(module, "Android");

        //进行订阅
        toSubscribe(observable, disposeSubscriber);
    }

    private void saveCommonTool(final List<AppInfoData> data) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Serialization runs on an io scheduler thread. The preference write in onNext
                // runs on the Android main thread through observeOn.
                String json = JsonUtil.listToJson(data);
                subscriber.onNext(json);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (mShareHelper != null) {
                            // The date key is read again at write time, so the entry goes under
                            // the key that is current when the write happens, not when the request
                            // started.
                            String curDate = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD);
                            mShareHelper.setParam(curDate, s);
                        }
                    }
                });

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
                // Uses mMvpView rather than mErpMainWorkBenchView, and treats a null response as
                // not whitelisted.
                mMvpView.setWhiteList(whiteResult == null ? false : whiteResult.isResult());
            }
        };
        Observable observable = ErpMethod.getInstance().isWhiteList(userCode);
        toSubscribe(observable, disposeSubscriber);
    }
}
