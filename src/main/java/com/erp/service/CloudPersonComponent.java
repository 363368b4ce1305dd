/*
 * Sets up the person component and handles login, logout and the relogin_falg_event event. onInit
 * configures the environment, system context, remembered credentials, RBAC and virtual-org sync,
 * then gets a CloudPersonHandlerImpl registered under its class path; receiveEvent forwards
 * relogin_falg_event to that handler. afterInit subscribes onLoginSuccess to the login-success
 * event. That callback fetches the org list and, when the user result arrives as true and the
 * config enables it, starts SyncService. The flags isCanReLogin and isInit limit that work to once
 * per session, and logOutEvent resets them along with the handler's static isFirst.
 */
package com.erp.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.erp.service.app.SysContext;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.common.EnvConfig;
import com.erp.service.userapi.CloudOfficeUserInit;
import com.erp.service.userapi.CloudUserEvent;
import com.erp.service.util.CloudOfficeRemember;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.cloud.org.SyncService;
import com.nd.cloudoffice.common.sdk.virtual.VirtualOrgManager;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CloudPersonComponent extends ComponentBase {

    /**
     * Set once the SyncService start check has run after a true user result; cleared on every
     * logout so the next login can run it again.
     */
    private boolean isInit = false;
    /**
     * Gate for onLoginSuccess: true lets the next login-success event run the setup, which sets it
     * false; only logOutEvent sets it back, and only when isNoClearPersonInfo() returns true.
     */
    private boolean isCanReLogin = true;
    /**
     * Handler that receiveEvent forwards to; it is null until onInit runs, so a relogin event
     * arriving earlier would throw a NullPointerException.
     */
    private IEventHandler mEventHandler = null;

    public CloudPersonComponent() {
        // 热修复所需的类引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        //设置当前环境
        EnvConfig.setCurEnvType(this.getEnvironment());
        //设置 ERP 服务地址（NDApp.fakeonCreate）
        SysContext.initSysContext();
        //记住密码初始化，设置 context
        CloudOfficeRemember.init(getContext());
        // RBAC and virtual-org sync are started here, before the event handler is wired, so they
        // run on every init whether or not a handler already exists.
        Log.i("CloudOfficeUserInit", "------ 初始化RBAC离职权限");
        RbacRoleManager.getInstance().init();

        //虚拟组织同步数据
        VirtualOrgManager.getInstance().syncUser();
        // Looks up an existing handler under this key first and only creates and registers a new
        // one when none is found, so a repeated init reuses the registered handler instead of
        // adding a second one.
        String eventClassPath = "com.erp.service.CloudPersonHandlerImpl";
        mEventHandler = AppFactory.instance().getIApfEvent().getEventHandler(eventClassPath);
        if (mEventHandler == null) {
            mEventHandler = new CloudPersonHandlerImpl();
            AppFactory.instance().getIApfEvent().addEventHandler(eventClassPath, mEventHandler);
        }
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable param) {
        // Only relogin_falg_event is handled here, and the handler's own result is discarded in
        // favour of null; every other method name goes to the base class.
        if ("relogin_falg_event".equals(methodName)) {
            mEventHandler.receiveEvent(context, methodName, param);
            return null;
        }
        return super.receiveEvent(context, methodName, param);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri page) {
    }

    @Override
    public void afterInit() {
        // After the base setup, registers for uc_on_login_success so the factory invokes the
        // method named onLoginSuccess on this component's id; renaming that method would break the
        // login handling.
        super.afterInit();
        // 设置登录成功事件
        AppFactory.instance().registerEvent(this.getContext(), "uc_on_login_success", this.getId(), "onLoginSuccess", false);
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();

        // Image loader setup is done in the asynchronous init phase rather than in onInit.
        ImageLoaderIniter.INSTANCE.init();
    }

    /**
     * 标签激活回调
     */
    public void openTab() {
    }

    /**
     * 用户登录回调
     *
     * @param context
     * @param mapScriptable
     */
    public void onLoginSuccess(final Context context, MapScriptable mapScriptable) {

        // Runs the login work only when isCanReLogin is true and clears it at once, so further
        // login events are ignored until a qualifying logout resets it.
        if (isCanReLogin) {
            Log.i("CloudOfficeUserInit", "--------CloudPersonComponent---loginEvent ");
            isCanReLogin = false;
            CloudPersonInfoBz.setLogin();
            //标记不是重新登录
            CloudPersonInfoBz.setIsRelogin(false);
            //获取组织列表
            CloudOfficeUserInit.getOrgList(context);
            //关于Cloud人员信息的结果订阅
            CloudUserEvent.getInstance().register()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        {
                            // Never executes; only keeps a reference to Hack inside the anonymous
                            // observer.
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed user fetch is only logged; isInit is left untouched and no
                            // service is started.
                            Log.d("CloudOfficeUserInit", "CloudPerson 获取失败 ");
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Only a true result does anything; false is ignored.
                            if (aBoolean) {
                                // isInit limits the service start check to once per login session,
                                // even if the subscription delivers true more than once.
                                if (!isInit) {
                                    isInit = true;
                                    // The cloudServer flag is read from the com.nd.erp.userlibrary
                                    // component config and stays false when that config bean is
                                    // missing.
                                    IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.erp.userlibrary");
                                    boolean isSyncServer = false;
                                    if (null != configBean) {
                                        isSyncServer = configBean.getPropertyBool("cloudServer", false);
                                    }
                                    if (isSyncServer) {
                                        Log.i("CloudOfficeUserInit", "----Component-- 开启同步服务");
                                        // Runs on the main thread because of the observeOn call
                                        // above.
                                        getContext().startService(new Intent(getContext(), SyncService.class));
                                    }
                                }
                            }
                        }
                    });
            Log.d("Lihua", "CloudPerson 登录");
        }
    }

    @Override
    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    public void logOutEvent(MapScriptable param) {
        // isInit is cleared on every logout, while the remaining resets happen only when
        // isNoClearPersonInfo() returns true.
        isInit = false;
        if (CloudPersonInfoBz.isNoClearPersonInfo()) {//是否清空用人员信息
            //清空用户信息
            CloudPersonInfoBz.clearPersonInfo();
            //设置可以重新登录
            isCanReLogin = true;
            //将handler设置为可接收的
            CloudPersonHandlerImpl.isFirst = true;
            //对事件链接进行销毁
            CloudPersonInfoBz.destrorySubscriptions();
        }
        // The base logout handling runs last, after this component's own state has been reset.
        super.logOutEvent(param);
    }
}
