/*
 * Handles relogin_falg_event for the person component and does the relogin work only once per
 * session. A static isFirst flag gates the work. The first event marks that person info must be
 * cleared on relogin, fetches the org list and subscribes to the user result. When that result is
 * true and the cloudServer config flag is set, it starts SyncService.
 * CloudPersonComponent.logOutEvent sets isFirst back to true so the next session can trigger the
 * work again.
 */
package com.erp.service;

import android.content.Intent;
import android.util.Log;

import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.userapi.CloudOfficeUserInit;
import com.erp.service.userapi.CloudUserEvent;
import com.nd.cloud.org.SyncService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Cloud人员的事件订阅处理
 *
 */
public class CloudPersonHandlerImpl implements IEventHandler {
    /**
     * 第一次加载
     */
    public static boolean isFirst = true;

    public CloudPersonHandlerImpl() {
        // 热修复所需的类引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable receiveEvent(final SmcContext context, String method, MapScriptable data) {
        // Other method names fall through to the same null result, so a caller never gets data
        // back from this handler.
        if ("relogin_falg_event".equals(method)) {
            // isFirst is static, so the gate is shared by every instance; it is cleared before any
            // work, so later relogin events do nothing until it is reset.
            if (isFirst) {
                isFirst = false;
                Log.i("CloudOfficeUserInit", "--------openTab---setReLoginClearPersonInfo ");
                //标记重新登录时需要清空人员信息
                CloudPersonInfoBz.setReLoginClearPersonInfo(true);
                //获取组织列表
                CloudOfficeUserInit.getOrgList(context.getContext());
                //关于Cloud人员信息的结果订阅
                CloudUserEvent.getInstance().register()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            {
                                // Never executes; only keeps a reference to Hack inside the
                                // anonymous observer.
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }
                            @Override
                            public void onError(Throwable e) {
                                Log.d("CloudOfficeUserInit", "CloudPerson 获取失败 ");
                            }
                            @Override
                            public void onNext(Boolean aBoolean) {
                                // Unlike the component's login path, this has no isInit check, so
                                // each true result reaching onNext repeats the config lookup and
                                // the startService call.
                                if (aBoolean) {
                                    IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.erp.userlibrary");
                                    boolean isSyncServer = false;
                                    if (null != configBean) {
                                        isSyncServer = configBean.getPropertyBool("cloudServer", false);
                                    }
                                    if (isSyncServer) {
                                        Log.i("CloudOfficeUserInit", "----Component-- 开启同步服务");
                                        // Uses the SmcContext captured from the event to start the
                                        // service, on the main thread because of observeOn.
                                        context.getContext().startService(new Intent(context.getContext(), SyncService.class));
                                    }
                                }
                            }
                        });
            }
            return null;
        }
        return null;
    }
}
