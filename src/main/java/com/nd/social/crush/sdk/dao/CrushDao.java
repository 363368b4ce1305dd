package com.nd.social.crush.sdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.crush.sdk.VirtualOrgHelper;
import com.nd.social.crush.sdk.bean.CrushInfo;
import com.nd.social.crush.sdk.bean.CrushResult;
import com.nd.social.crush.sdk.bean.CrushRule;
import com.nd.social.crush.sdk.bean.UnCrushResult;
import com.nd.social.crush.sdk.config.CrushSdkConfig;

/**
 * 点赞信息管理类
 */
public class CrushDao extends RestDao<String> {

    public CrushDao() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The result ends with "v0.1/", so endpoint paths are appended directly.
        return CrushSdkConfig.getServerUrl();
    }

    /**
     * 获取点赞规则
     *
     * @return  点赞规则
     * @throws  DaoException    dao异常
     */
    public CrushRule getCrushRule() throws DaoException {
        String uri = getResourceUri() + CrushSdkConfig.API_GET_CRUSH_RULE;
        return get(uri, null, CrushRule.class);
    }

    /**
     * 获取点赞信息
     *
     * @return  点赞信息
     * @throws  DaoException    dao异常
     */
    public CrushInfo getCrushInfo() throws DaoException {
        String uri = getResourceUri() + CrushSdkConfig.API_GET_CRUSH_INFO;
        return get(uri, null, CrushInfo.class);
    }

    /**
     * 点赞
     *
     * @param uid       点赞id
     * @param orgId     当前组织id
     * @param vOrgId    虚拟组织id
     * @return          点赞信息
     * @throws          DaoException    dao异常
     */
    public CrushResult doCrush(long uid, long orgId, long vOrgId) throws DaoException {
        // uid is a path segment: with uid 42, orgId 1 and vOrgId 2, the URL is
        // ".../v0.1/crushes/42?orgId=1&vorgId=2".
        String str = getResourceUri() + CrushSdkConfig.API_CRUSH_PEOPLE + uid;
        String uri = VirtualOrgHelper.addVirtualOrg(str, orgId, vOrgId);
        // Nothing is sent in the body; the target user is carried in the path.
        return post(uri, null, null, CrushResult.class);
    }

    /**
     * 取消点赞
     *
     * @param uid       点赞id
     * @param orgId     当前组织id
     * @param vOrgId    虚拟组织id
     * @return          点赞信息
     * @throws          DaoException    dao异常
     */
    public UnCrushResult cancelCrush(long uid, long orgId, long vOrgId) throws DaoException {
        String str = getResourceUri() + CrushSdkConfig.API_CANCEL_CRUSH + uid;
        String uri = VirtualOrgHelper.addVirtualOrg(str, orgId, vOrgId);
        // This is the same URL as doCrush. Only DELETE instead of POST makes it a cancel.
        return delete(uri, null, UnCrushResult.class);
    }
}
