/*
 * Loads the signed-in user's rule ids and organisation list and hands the boolean outcome to
 * listeners through one shared static AsyncSubject. The init methods call checkIsGetPersonInfo;
 * the caller that finds no subject or a cleared org-data flag gets a new subject and starts
 * getUserRule, which fetches the rule on an io thread, stores its ids on the main thread, then
 * calls getOrgList, whose work getMyOrgList and getOrgListData do before dealOrgListData judges
 * the result. The failure paths and the success path end by emitting one value on subject and
 * completing it, and addListener passes that value to each listener. isLoginFailure and
 * mListenerList are shared static state: keyed listeners are kept until a failed or relogin result
 * flushes them once.
 */
package com.erp.service.userapi;

import android.content.Context;
import android.text.TextUtils;

import com.erp.service.bz.BzPost;
import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.entity.OrgData;
import com.erp.service.entity.OrgItem;
import com.erp.service.entity.OrgListData;
import com.erp.service.entity.UserRule;
import com.erp.service.util.JsonUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import http.HTTPException;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

/**
 * 云办公相关用户信息获取工具类
 */
public class CloudOfficeUserInit {
    /**
     * Every member is static, so an instance carries no state of its own.
     */
    public CloudOfficeUserInit() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否登录失败
     */
    private static boolean isLoginFailure = false;

    /**
     * Shared by all callers of the current load; replaced only in checkIsGetPersonInfo and
     * reSetUserInfo, so listeners attached to an older subject never see results emitted on a
     * newer one.
     */
    private static AsyncSubject<Boolean> subject;

    /**
     * Keyed by the obtainer's class name; entries are called and removed in addListener only when
     * a result arrives while isLoginFailure or the relogin flag is set.
     */
    private static Map<String, CloudPersonInfoBz.OnUserExternalInfoGetListener> mListenerList = new HashMap<>();

    /**
     * 用户初始化
     *
     * @param context
     * @param onUserInfoRegetListener
     * @return
     */
    @Deprecated
    public static Subscription initUserInfo(Context context, CloudPersonInfoBz.OnUserExternalInfoGetListener onUserInfoRegetListener) {

        // Both branches attach the listener the same way; the check only decides whether this call
        // also starts a new load. The "" key is never stored in mListenerList.
        Subscription subscription = null;
        if (!checkIsGetPersonInfo()) {
            getUserRule(context.getApplicationContext());
            subscription = addListener("", onUserInfoRegetListener);
        } else {
            subscription = addListener("", onUserInfoRegetListener);
        }
        return subscription;
    }

    /**
     * 用户初始化，针对各APP
     *
     * @param context
     * @param obtainer
     * @param onUserInfoRegetListener
     * @return
     */
    @Deprecated
    public static Subscription initUserInfo(Context context, Object obtainer, CloudPersonInfoBz.OnUserExternalInfoGetListener onUserInfoRegetListener) {
        // Two obtainers of the same class share one key, so the later listener replaces the
        // earlier one in mListenerList.
        String key = obtainer.getClass().getName();
        Subscription subscription = null;
        // Once a load has failed, listeners are no longer stored here and get the result only
        // through their own subscription.
        if (!isLoginFailure) {//isLoginFailure为true后不会保存监听器
            mListenerList.put(key, onUserInfoRegetListener);
        }
        if (!checkIsGetPersonInfo()) {
            getUserRule(context.getApplicationContext());
            subscription = addListener(key, onUserInfoRegetListener);
        } else {
            subscription = addListener(key, onUserInfoRegetListener);
        }

        return subscription;
    }

    /**
     * 清空后第一次调用
     *
     * @param context
     * @param onUserInfoRegetListener
     * @return
     */
    @Deprecated
    public static Subscription reSetUserInfo(Context context, CloudPersonInfoBz.OnUserExternalInfoGetListener onUserInfoRegetListener) {
        // Unlike initUserInfo, this always starts a fresh load on a new subject, whatever the
        // previous state, and sets the org-data flag itself instead of going through
        // checkIsGetPersonInfo.
        subject = AsyncSubject.create();
        CloudOfficeUserDeal.Factory.instance().setIsGetOrgData(true);
        Logger.d("CloudOfficeUserInit", "reSetUserInfo");
        Subscription subscription = null;
        getUserRule(context);
        subscription = addListener("", onUserInfoRegetListener);

        return subscription;
    }

    @Deprecated
    public static void reInitUserInfo(Context base, CloudPersonInfoBz.OnUserExternalInfoGetListener listener, boolean isRelogin) {

        // Same flow as the first initUserInfo, but the subscription is not returned to the caller.
        if (!checkIsGetPersonInfo()) {
            getUserRule(base);
            addListener("", listener);
        } else {
            addListener("", listener);
        }

    }

    /**
     * Synchronized so that two concurrent callers cannot both see a missing subject and both start
     * a load. For example, the first call creates the subject, sets the flag and returns false
     * (start loading); later calls return true until onUserRuleFailed or a failed org list clears
     * the flag.
     */
    private static synchronized boolean checkIsGetPersonInfo() {
        Logger.d("CloudOfficeUserInit", "isGetOrgData" + CloudOfficeUserDeal.Factory.instance().isGetOrgData());
        if (subject == null || !CloudOfficeUserDeal.Factory.instance().isGetOrgData()) {
            Logger.d("CloudOfficeUserInit", "Create subject");
            subject = AsyncSubject.create();
            CloudOfficeUserDeal.Factory.instance().setIsGetOrgData(true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取用户身份Oid
     *
     * @param context
     */
    private static void getUserRule(final Context context) {
        // First step of a load: fetch the rule on an io thread, store its ids on the main thread,
        // then fetch the org list. If the request fails or returns an empty string, subject is
        // completed with false here.
        Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    CurrentUser user = UCManager.getInstance().getCurrentUser();
                    // A null current user makes this throw; the catch below turns it into onError,
                    // which ends in onUserRuleFailed.
                    String uid = user.getUser().getUid() + "";
                    String sItems = user.getUser().getUid() + "";
                    String userRule = BzPost.GetUserRule(uid, sItems);
                    subscriber.onNext(userRule);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Request failures and empty responses share the same failure handling.
                onUserRuleFailed();
            }

            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
                    UserRule userRule = JsonUtil.getObject(s, UserRule.class);
                    //设置UcUid
                    CloudPersonInfoBz.setUcUid(userRule.getUcUid());
                    //设置用户NdUid
                    CloudPersonInfoBz.setNdUid(userRule.getUcUid());
                    //设置ucUcOid
                    CloudPersonInfoBz.setUcOid(userRule.getUcOid());
                    //设置用户PersonId
                    CloudPersonInfoBz.setPersonId(userRule.getPersonId());
                    // The org list is requested only after the rule ids are stored, so the org
                    // list step runs with them already set.
                    getOrgList(context);
                } else {
                    onUserRuleFailed();
                }
            }
        });
    }

    /**
     * Clearing the flag makes the next init call's checkIsGetPersonInfo return false and start a
     * new load; setting isLoginFailure makes addListener flush the stored listeners with false.
     */
    private static void onUserRuleFailed() {
        isLoginFailure = true;//登陆失败
        CloudOfficeUserDeal.Factory.instance().setIsGetOrgData(false);
        subject.onNext(false);
        subject.onCompleted();
    }

    /**
     * 获取OrgList.
     */
    public static void getOrgList(final Context context) {

        // getMyOrgList(context) runs checkIsGetPersonInfo before subscribing, so subject is
        // non-null when these callbacks use it, even if getOrgList is called directly.
        getMyOrgList(context).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrgListData>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // CloudUserEvent is told of the failure before subject, so its registrants
                        // learn of it before the init listeners do.
                        CloudUserEvent.getInstance().post(false);
                        isLoginFailure = true;//登陆失败
                        CloudOfficeUserDeal.Factory.instance().setIsGetOrgData(false);
                        Logger.d("CloudOfficeUserInit", "异常设置未初始化" + e.getMessage() + e.getLocalizedMessage());
                        e.printStackTrace();
                        subject.onNext(false);
                        subject.onCompleted();
                    }

                    @Override
                    public void onNext(OrgListData obj) {
                        // A null list posts false to CloudUserEvent here, and dealOrgListData then
                        // takes its failure branch.
                        CloudUserEvent.getInstance().post(obj != null);
                        dealOrgListData(context, obj);

                    }
                });
    }

    /**
     * Only a one-item list is checked against the local uid. For example, local uid "100" with a
     * single item whose ucuid is 200 gives webUid "200", so sendUCReLoginMsg("200") is sent and
     * subject is left open. Lists of zero or several items go straight to success.
     */
    private static void dealOrgListData(final Context context, OrgListData obj) {
        if (obj != null) {
            OrgData orgData = obj.getOrgData();
            boolean isGetOrg = true;
            if (orgData != null && orgData.getData() != null && orgData.getData().size() == 1) {
                String currentLocalUid = obj.getUcLocalUid();
                String webUid = orgData.getData().get(0).getUcuid() + "";
                // currentLocalUid was stamped by getOrgListData, so it is set whenever obj came
                // from there.
                if (!currentLocalUid.equals(webUid)) {
                    isGetOrg = false;
                    Logger.i("CloudOfficeUserInit", "--------dealOrgListData---sendUCReLoginMsg ");
                    CloudOfficeUserDeal.Factory.instance().sendUCReLoginMsg(webUid, context);
                }

            }

            // On a uid mismatch nothing is emitted here, and the flag and isLoginFailure are left
            // as they were; the relogin message is the only outcome.
            if (isGetOrg) {
                isLoginFailure = false;//登陆成功;
                subject.onNext(true);
                subject.onCompleted();
                Logger.d("CloudOfficeUserInit", "subject onNext");
            }

        } else {
            isLoginFailure = true;//登陆失败
            CloudOfficeUserDeal.Factory.instance().setIsGetOrgData(false);
            Logger.d("CloudOfficeUserInit", "异常设置未初始化");

            subject.onNext(false);
            subject.onCompleted();
        }
    }

    /**
     * subject is an AsyncSubject, which emits only its last value and only once completed, so a
     * listener gets exactly one result whether it subscribed before or after the load finished.
     */
    private static Subscription addListener(final String keyString, final CloudPersonInfoBz.OnUserExternalInfoGetListener onUserInfoRegetListener) {
        Subscription subscription = subject.asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("CloudOfficeUserInit", "Throwable");
                    }

                    @Override
                    public void onNext(Boolean result) {
                        Logger.d("CloudOfficeUserInit", "listener callback");
                        Logger.d("CloudOfficeUserInit", "keyString is " + keyString);
                        // The listener passed to this call is notified directly; stored listeners
                        // are handled only in the flush below.
                        if (onUserInfoRegetListener != null) {
                            onUserInfoRegetListener.onUidAndOidGetted(result);
                            onUserInfoRegetListener.onUserExternalInfoGetted(result);
                        }
                        Logger.d("CloudOfficeUserInit", "isRelogin is " + CloudOfficeUserDeal.Factory.instance().isRelogin());
                        Logger.d("CloudOfficeUserInit", "isLoginFailure is " + isLoginFailure);
                        Logger.d("CloudOfficeUserInit", "mListenerList is " + mListenerList.size());
                        // Example: stored keys "A" and "B", and addListener("A") receives false.
                        // "A" is called once above, "B" is called in the loop, and the map is
                        // emptied. On a plain success the stored entries stay in the map.
                        if (isLoginFailure || CloudOfficeUserDeal.Factory.instance().isRelogin()) {//登陆失败或需要重新登陆，才执行
                            for (String key : mListenerList.keySet()) {
                                // Skipping the caller's own key stops its listener from being
                                // called a second time.
                                if (!key.equals(keyString)) {
                                    Logger.d("CloudOfficeUserInit", "key is " + key);
                                    CloudPersonInfoBz.OnUserExternalInfoGetListener listener = mListenerList.get(key);
                                    if (listener != null) {
                                        listener.onUidAndOidGetted(result);
                                        listener.onUserExternalInfoGetted(result);
                                    }
                                }
                            }
                            mListenerList.clear();
                        }
                    }
                });

        return subscription;
    }

    /**
     * 获取组织列表
     *
     * @param uid    uid
     * @param sItems sItems
     * @return
     */
    private static OrgListData getMyOrgList(String uid, String sItems) throws HTTPException {
        // Blocking HTTP call; it runs on whatever thread subscribes, which is an io thread in
        // getOrgList.
        return BzPost.GetMyOrgList(uid, sItems);
    }

    private static Observable<OrgListData> getMyOrgList(final Context context) {
        // Called for its side effect: if the flag was cleared since the load began, a new subject
        // is created here, and only listeners added to that new subject get this load's result.
        checkIsGetPersonInfo();
        return Observable.create(new Observable.OnSubscribe<OrgListData>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super OrgListData> subscriber) {
                // The finally block always emits obj, so the failures caught here reach
                // dealOrgListData as a null item rather than as an error.
                OrgListData obj = null;
                try {
                    CurrentUser user = UCManager.getInstance().getCurrentUser();
                    // Besides returning the uid, this stores the uid and the user id, which
                    // getUserInfo then reads back.
                    String ucuid = getCurrentUserId(user);
                    UserInfo userInfo = getUserInfo();

                    //云平台个人
                    if (userInfo != null) {
                        dealUserInfo(userInfo);
                    } else {
                        // With no org-platform user info, the oid and user code come from the
                        // older lookup instead.
                        CloudOfficeUserDeal.Factory.instance().setOidAndUserCodeByOldMethod(user);
                    }
                    // A null user leaves obj null, which is then treated as a failed load.
                    if (user != null) {
                        String sItems = CloudOfficeUserDeal.Factory.instance().getSItems(user);
                        obj = getOrgListData(ucuid, sItems);
                    }

                } catch (AccountException ae) {
                    // An AccountException from any step above falls back to the plain uid,
                    // skipping the user-info steps; any failure here also yields null.
                    try {
                        //普通用户，ucms登录
                        CurrentUser user = UCManager.getInstance().getCurrentUser();
                        String sItems = CloudOfficeUserDeal.Factory.instance().getSItems(user);
                        obj = getOrgListData(user.getUser().getUid() + "", sItems);
                    } catch (Exception e) {
                        obj = null;
                        e.printStackTrace();
                    }
                } catch (HTTPException e) {
                    e.printStackTrace();
                    obj = null;
                } finally {
                    subscriber.onNext(obj);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 获取用户ID
     *
     * @param user
     * @throws AccountException
     */
    private static String getCurrentUserId(CurrentUser user) throws AccountException {
        // Returns "" when the user or the user info is null, and then sets nothing.
        String ucUid = "", userId = "";
        if (user != null) {
            if (user.getUserInfo() != null) {
                try {

                    Map<String, Object> userExInfo = user.getUserInfo().getUserExInfo();
                    // The isWorkId config flag chooses which extra-info key holds the user id,
                    // "workid" or "org_user_code".
                    boolean isWorkId = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.userlibrary", "isWorkId", false);
                    if (isWorkId) {
                        userId = (String) userExInfo.get("workid");
                    } else {
                        userId = (String) userExInfo.get("org_user_code");
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                }
                ucUid = user.getUserInfo().getUid() + "";
                //设置用户NdUid
                CloudOfficeVirtualUserInfo.Factory.instance().setUcUid(ucUid);
                CloudOfficeSoildUserInfo.Factory.instance().setNdUid(ucUid);
                // A missing code falls back to the uid. For example, no "workid" entry gives null,
                // which counts as empty, so the user id becomes the uid, such as "12345".
                if (!TextUtils.isEmpty(userId)) {
                    Logger.i("CloudOfficeUser", "设置工号:" + userId);
                    CloudOfficeSoildUserInfo.Factory.instance().setUserId(userId);
                } else {
                    Logger.i("CloudOfficeUser", "取不到工号，设置Uid");
                    CloudOfficeSoildUserInfo.Factory.instance().setUserId(ucUid);
                }
            }
        }
        return ucUid;
    }

    private static UserInfo getUserInfo() {
        UserInfo userInfo = null;
        try {
            // An empty stored uid maps to 0 and skips the lookup, so the caller uses the older oid
            // method. A non-numeric value throws in parseLong, which is caught and also gives
            // null.
            long ndUid = TextUtils.isEmpty(CloudOfficeSoildUserInfo.Factory.instance().getNdUid()) ? 0 : Long.parseLong(CloudOfficeSoildUserInfo.Factory.instance().getNdUid());
            if (ndUid != 0) {
                userInfo = Org.getIOrgManager().getUserInfo(ndUid);
            }
        } catch (Exception e) {
            userInfo = null;
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * 处理用户信息
     *
     * @param userInfo
     */
    private static void dealUserInfo(UserInfo userInfo) {
        // The oid comes from getOrgObjectId; if that is empty, from the extra-info key
        // "org.org_id", then "org_id". The chosen value is stored on both user-info objects.
        String userOid = CloudOfficeVirtualUserInfo.Factory.instance().getOrgObjectId(userInfo);
        Map<String, Object> userInfoExtInfo = userInfo.getExtInfo();
        if (!TextUtils.isEmpty(userOid)) {
            CloudOfficeSoildUserInfo.Factory.instance().setNdOid(userOid);
            CloudOfficeVirtualUserInfo.Factory.instance().setUcOid(userOid);
        } else {
            String orgId = (String) userInfoExtInfo.get("org.org_id");
            if (TextUtils.isEmpty(orgId)) {
                orgId = (String) userInfoExtInfo.get("org_id");
            }
            CloudOfficeSoildUserInfo.Factory.instance().setNdOid(orgId);
            CloudOfficeVirtualUserInfo.Factory.instance().setUcOid(orgId);
        }
        CloudOfficeSoildUserInfo.Factory.instance().setOrgDepName((String) userInfoExtInfo.get("org.node_name"));
        //修改姓名
        CloudOfficeSoildUserInfo.Factory.instance().setOrgUserName(userInfo.getRealName());

        String userId = "";

        boolean isWorkId = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.userlibrary", "isWorkId", false);
        if (isWorkId) {
            userId = (String) userInfoExtInfo.get("workid");
        } else {
            userId = (String) userInfoExtInfo.get("org_user_code");
        }

        if (!TextUtils.isEmpty(userId)) {
            Logger.i("CloudOfficeUser", "设置工号:" + userId);
            CloudOfficeSoildUserInfo.Factory.instance().setUserId(userId);
        } else {
            // Unlike getCurrentUserId, an empty code here keeps any user id already set and falls
            // back to the uid only when none exists.
            if (TextUtils.isEmpty(CloudOfficeSoildUserInfo.Factory.instance().getUserId())) {
                Logger.i("CloudOfficeUser", "取不到工号，设置Uid");
                CloudOfficeSoildUserInfo.Factory.instance().setUserId(userInfo.getUid() + "");
            }
        }
    }

    /**
     * The local uid is stamped on the result so that dealOrgListData can compare it with the
     * server's uid. The list, the mobile number and the person info are cached as the default
     * identity.
     */
    private static OrgListData getOrgListData(String ucUid, String itemns) throws HTTPException {
        OrgListData obj = getMyOrgList("" + ucUid, itemns);
        if (obj != null) {
            obj.setUcLocalUid("" + ucUid);
            OrgData orgData = obj.getOrgData();

            if (orgData != null) {
                CloudOfficeVirtualUserInfo.Factory.instance().setOrgListData(orgData.getData());
                CloudOfficeVirtualUserInfo.Factory.instance().setsMobile(orgData.getMNo());
                CloudOfficeUserDeal.Factory.instance().setPersonInfo(orgData.getPersonInfo());
                if (orgData.getData() != null && orgData.getData().size() > 0) {
                    OrgItem selOg = CloudOfficeUserDeal.Factory.instance().getSelOrg();
                    if (selOg != null) {
                        boolean isMyOrg = false;
                        for (int i = 0; i < orgData.getData().size(); i++) {
                            // A previously selected org counts as mine only if both its ucuid and
                            // its orgId match an item. For example, a selected org with ucuid 5
                            // and orgId "A" matches an item with 5 and "A", and its user rule then
                            // replaces the default person info set above.
                            if ((orgData.getData().get(i).getUcuid() - selOg.getUcuid()) == 0 && orgData.getData().get(i).getOrgId().equals(selOg.getOrgId())) {
                                isMyOrg = true;
                                break;
                            }
                        }
                        if (isMyOrg) {//选中的组织是我可以查看的组织
                            CloudOfficeUserDeal.Factory.instance().setPersonInfo(selOg.getUserRule());
                        }
                    }
                }
            }
        }
        return obj;
    }
}
