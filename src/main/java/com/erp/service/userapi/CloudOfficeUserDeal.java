package com.erp.service.userapi;

import android.content.Context;

import com.erp.service.entity.OrgItem;
import com.erp.service.entity.PersonInfo;
import com.erp.service.userapi.impl.CloudOfficeUserDealImpl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.core.AccountException;

/**
 * 用户逻辑处理接口
 */
public interface CloudOfficeUserDeal {

    /**
     * 设置选中身份
     *
     * @param item
     * @param context
     */
    void setSelOrg(OrgItem item, Context context);

    /**
     * 获取选中身份
     *
     * @return
     */
    OrgItem getSelOrg();

    /**
     * 清除当前登录人身份
     */
    void clearPersonInfo();


    /**
     * 获取当前用户身份信息,获取权限需要
     *
     * @param userInfos
     */
    void setPersonInfo(PersonInfo userInfos);

    /**
     * 发送切换身份广播
     *
     * @param ucUid
     * @param context
     */
    void sendUCReLoginMsg(String ucUid, Context context);

    /**
     * 是否获取了用户信息
     *
     * @return
     */
    boolean isGetOrgData();

    /**
     * 设置是否获取了获取了用户信息
     *
     * @param isGetOrgData
     */
    void setIsGetOrgData(boolean isGetOrgData);

    /**
     * 是否重新登陆
     *
     * @return
     */
    boolean isRelogin();

    /**
     * 设置是否重新登陆
     *
     * @param isRelogin
     */
    void setIsRelogin(boolean isRelogin);

    /**
     * 旧方式获取SItems用来获取权限
     *
     * @param user
     * @return
     */
    String getSItems(CurrentUser user);

    /**
     * 旧方法获取OID和USERCODE
     *
     * @param user
     * @throws AccountException
     */
    void setOidAndUserCodeByOldMethod(CurrentUser user) throws AccountException;


    /**
     * instance() builds a new CloudOfficeUserDealImpl on every call. No caller here keeps it, so
     * each flag read or written, such as isGetOrgData, goes through a fresh object.
     */
    final class Factory {
        public static CloudOfficeUserDeal instance() {
            return new CloudOfficeUserDealImpl();
        }

        /**
         * The private constructor leaves instance() as the only entry point. The block guarded by
         * false never runs.
         */
        private Factory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
