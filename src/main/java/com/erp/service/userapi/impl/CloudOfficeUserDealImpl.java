/*
 * Keeps the signed-in user's cloud-office state in CloudOfficeRemember storage, directly for flags
 * and the org selection, and through the CloudOfficeVirtualUserInfo and CloudOfficeSoildUserInfo
 * singletons for the person fields. Selecting an org stores it as JSON and copies its user rule
 * into the person fields. Then, on the main thread, sendUCReLoginMsg may set the relogin flag,
 * clear the person fields and fire the uc_set_current_user event. clearPersonInfo reads that
 * relogin flag to decide whether the stored org selection survives. setSelOrg and clearPersonInfo
 * do their work on an io thread and drop any error in an empty onError.
 */
package com.erp.service.userapi.impl;

import android.content.Context;
import android.text.TextUtils;

import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.entity.OrgItem;
import com.erp.service.entity.PersonInfo;
import com.erp.service.userapi.CloudOfficeRememberUtil;
import com.erp.service.userapi.CloudOfficeSoildUserInfo;
import com.erp.service.userapi.CloudOfficeUserDeal;
import com.erp.service.userapi.CloudOfficeVirtualUserInfo;
import com.erp.service.util.CloudOfficeRemember;
import com.erp.service.util.JSONHelper;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公有云用户信息处理
 */
public class CloudOfficeUserDealImpl implements CloudOfficeUserDeal {

    /**
     * sItems 用户唯一标识数据集合，以逗号分隔（注：当前登录用户唯一标识为passportId（为0时用uid），其他关联用户唯一标识为uid）
     *
     * @return 逗号分隔的用户标识
     */
    @Override
    public String getSItems(CurrentUser userInfo) {
        // Builds a comma-separated id list: passportId then uid, or only uid when passportId is 0,
        // followed by each associated user id. For example, passportId 9, uid 5 and associates [7,
        // 8] give "9,5,7,8", while passportId 0 gives "5,7,8".
        String sItems = "";
        List<Long> uidList = userInfo.getAssociateUsers();

        if (userInfo.getPassportId() == 0) {
            sItems += userInfo.getUser().getUid() + ",";
        } else {
            sItems += userInfo.getPassportId() + ",";

            sItems += userInfo.getUser().getUid() + ",";
        }

        if (uidList != null) {
            for (int i = 0; i < uidList.size(); i++) {
                sItems += (String.valueOf(uidList.get(i))) + ",";
            }
        }
        // Every id is appended with a trailing comma, so this removes the last one. At least one
        // id is always appended above, so the string is never empty here.
        if (sItems.length() > 0) {
            sItems = sItems.substring(0, sItems.length() - 1);
        }
        return sItems;
    }

    @Override
    public boolean isGetOrgData() {
        // Reads false until setIsGetOrgData(true) has been stored; clearPersonInfo writes false
        // again.
        CloudOfficeRememberUtil.checkRememberInit();
        return CloudOfficeRemember.getBoolean("isGetOrgData", false);
    }

    @Override
    public void setIsGetOrgData(boolean isGetOrgData) {
        Logger.i("CloudOfficeUserInit", "--------setIsGetOrgData---state ");
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putBoolean("isGetOrgData", isGetOrgData);
    }

    @Override
    public OrgItem getSelOrg() {
        // Returns null both when nothing was ever stored and when selOrg holds the empty string
        // that clearPersonInfo writes on a plain logout.
        OrgItem orgItem = null;
        CloudOfficeRememberUtil.checkRememberInit();

        String org = CloudOfficeRemember.getString("selOrg", "");
        if (!TextUtils.isEmpty(org)) {
            orgItem = (OrgItem) JSONHelper.deserialize(OrgItem.class, org);
        }
        return orgItem;
    }

    @Override
    public void setSelOrg(final OrgItem orgItem, final Context context) {
        // Storing the org and calling setPersonInfo happen on an io thread, and the relogin
        // message is sent from the main thread only after they finish. A null orgItem emits
        // nothing, so nothing is stored and no relogin message is sent.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (orgItem != null) {
                    CloudOfficeRemember.putString("selOrg", JSONHelper.serialize(orgItem));
                    setPersonInfo(orgItem.getUserRule());
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures while storing the org or copying the person fields end here and are
                    // dropped without logging.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The ucuid is turned into the string that sendUCReLoginMsg parses back
                        // with Long.parseLong; a non-numeric value throws NumberFormatException
                        // there.
                        String uid = "" + orgItem.getUcuid();
                        Logger.i("CloudOfficeUserInit", "--------setSelOrg---sendUCReLoginMsg ");
                        sendUCReLoginMsg(uid, context);
                    }
                });
    }

    @Override
    public void setOidAndUserCodeByOldMethod(CurrentUser userInfo) throws AccountException {
        //通过Org组件获取oid并保存
        try {
            // Does nothing when there is no user or user info. DaoException and OrgException from
            // the org lookup are printed and swallowed, which leaves the stored oids unchanged.
            if (userInfo != null && userInfo.getUserInfo() != null) {
                UserInfo userDetialInfo = Org.getIOrgManager().getUserInfo(userInfo.getUserId());
                if (userDetialInfo != null) {
                    String orgid = "" + userDetialInfo.getOrgId();
                    Logger.i("CloudOfficeUserInit", "--------orgId is " + orgid);

                    // The same org id is written as both the Nd oid and the Uc oid.
                    CloudOfficeSoildUserInfo.Factory.instance().setNdOid(orgid);
                    CloudOfficeVirtualUserInfo.Factory.instance().setUcOid(orgid);
                } else {
                    Logger.i("CloudOfficeUserInit", "--------userInfo is null");
                }
            }
        } catch (DaoException e) {
            e.printStackTrace();
        } catch (OrgException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendUCReLoginMsg(String uid, Context context) {
        // The relogin runs only when the uc component's v_org value is VTESTCO or VCO. Any other
        // value, including the default empty string, makes this method a no-op.
        String operateType = CloudConfigManager.getInstance().getComProperty("com.nd.sdp.uc_component", "v_org", "");
        if ("VTESTCO".equals(operateType) || "VCO".equals(operateType)) {
            // The flag is written before clearPersonInfo runs. That method reads isRelogin later
            // on its io thread, so it sees true and keeps the stored selOrg.
            setIsRelogin(true);

            MapScriptable<String, Object> param = new MapScriptable<>();
            param.put("uid", Long.parseLong(uid));
            Logger.i("CloudOfficeUserInit", "--------sendUCReLoginMsg---clearPersonInfo ");
            // clearPersonInfo returns at once and clears on an io thread, so the event below may
            // fire before the fields are cleared. It clears the person, company and department
            // fields but leaves UcUid and UcOid as they are.
            clearPersonInfo();
            //设置uc重登标志
            CloudPersonInfoBz.setReLoginClearPersonInfo(false);
            AppFactory.instance().triggerEvent(context, "uc_set_current_user", param);
        }
    }


    @Override
    public void setPersonInfo(PersonInfo obj) {
        // A null PersonInfo is ignored and leaves the stored fields as they are. The fields are
        // written on the caller's thread, so they are stored, in call order, when this returns.
        if (obj != null) {
            // When reached from setSelOrg, this runs on that method's io thread; only the empty
            // subscriber callbacks move to the main thread.
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {

                    // UcUid and UcOid are taken from the PersonInfo here, while clearPersonInfo
                    // leaves both keys untouched.
                    CloudOfficeVirtualUserInfo.Factory.instance().setUcUid(obj.getUcUid());
                    CloudOfficeVirtualUserInfo.Factory.instance().setUcOid(obj.getUcOid());
                    CloudOfficeVirtualUserInfo.Factory.instance().setPersonId(obj.getPersonId());
                    CloudOfficeVirtualUserInfo.Factory.instance().setComId(obj.getComId());
                    CloudOfficeVirtualUserInfo.Factory.instance().setDeptId(obj.getDeptId());
                    CloudOfficeVirtualUserInfo.Factory.instance().setPersonName(obj.getPersonName());
                    CloudOfficeVirtualUserInfo.Factory.instance().setComName(obj.getComName());
                    CloudOfficeVirtualUserInfo.Factory.instance().setDeptName(obj.getDeptName());
                    CloudOfficeVirtualUserInfo.Factory.instance().setIsAdmin(obj.isAdmin());
                    CloudOfficeVirtualUserInfo.Factory.instance().setDeptRules(obj.getDeptRules());
                    CloudOfficeVirtualUserInfo.Factory.instance().setsMobile(obj.getMNo());

                    subscriber.onNext(true);
                    subscriber.onCompleted();

                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                        }
                    });
        }
    }

    @Override
    public boolean isRelogin() {
        // sendUCReLoginMsg sets this flag to true, and no method in this class writes false to it.
        CloudOfficeRememberUtil.checkRememberInit();
        return CloudOfficeRemember.getBoolean("isRelogin", false);
    }

    @Override
    public void setIsRelogin(boolean isRelogin) {
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putBoolean("isRelogin", isRelogin);
    }


    @Override
    public void clearPersonInfo() {
        // Returns immediately while the clearing runs on an io thread, so a caller that reads the
        // person fields right afterwards may still see the old values.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Logger.d("CloudOfficeUserInit", "登出清空");
                //个人专属clear掉
                CloudOfficeVirtualUserInfo.Factory.instance().setPersonId("");
                CloudOfficeVirtualUserInfo.Factory.instance().setComId("");
                CloudOfficeVirtualUserInfo.Factory.instance().setDeptId("");
                CloudOfficeVirtualUserInfo.Factory.instance().setPersonName("");
                CloudOfficeVirtualUserInfo.Factory.instance().setComName("");
                CloudOfficeVirtualUserInfo.Factory.instance().setDeptName("");
                CloudOfficeVirtualUserInfo.Factory.instance().setIsAdmin(false);
                CloudOfficeVirtualUserInfo.Factory.instance().setDeptRules("");

                //登出，清空uid
                CloudOfficeSoildUserInfo.Factory.instance().setNdUid("");
                CloudOfficeSoildUserInfo.Factory.instance().setNdOid("");
                //登出，清空电话号
                CloudOfficeVirtualUserInfo.Factory.instance().setsMobile("");
                CloudOfficeSoildUserInfo.Factory.instance().setUserId("");
                CloudOfficeSoildUserInfo.Factory.instance().setOrgDepName("");
                CloudOfficeSoildUserInfo.Factory.instance().setOrgUserName("");

                //登出，清空组织列表
                CloudOfficeVirtualUserInfo.Factory.instance().setOrgListData(null);
                // The org selection is kept across a relogin started by sendUCReLoginMsg and
                // cleared on any other call.
                if (!isRelogin()) {
                    Logger.d("CloudOfficeUserInit", "清空selOrg");
                    CloudOfficeRemember.putString("selOrg", "");
                }
                // Resets the flag so that isGetOrgData reports false until setIsGetOrgData(true)
                // is called again.
                setIsGetOrgData(false);

                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
    }
}
