/*
 * Builds the two list endpoints of the crush service and sends them through RestDao. One is a
 * paged GET of crush entries; the other is a POST asking which of the given ids have been crushed.
 * Both add the org parameters through VirtualOrgHelper.
 */
package com.nd.social.crush.sdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.crush.sdk.VirtualOrgHelper;
import com.nd.social.crush.sdk.bean.CrushItemList;
import com.nd.social.crush.sdk.bean.CrushedItemList;
import com.nd.social.crush.sdk.config.CrushSdkConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 列表信息管理类
 */
public class CrushListDao extends RestDao<String> {

    public CrushListDao() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return CrushSdkConfig.getServerUrl();
    }

    /**
     * 获取点赞列表
     *
     * @param offset    列表开始偏移
     * @param limit     分页
     * @param orgId     当前组织id
     * @param vOrgId    虚拟组织id
     * @return          点赞列表信息
     * @throws          DaoException    dao异常
     */
    public CrushItemList getCrushItemList(int offset, int limit, long orgId, long vOrgId) throws DaoException {
        // The template already holds "?", so org parameters join with "&". Base "H/v0.1/" with
        // orgId 3 and vOrgId 7 gives
        // "H/v0.1/crushes?$count=true&$offset=${offset}&$limit=${limit}&orgId=3&vorgId=7".
        String str = getResourceUri() + CrushSdkConfig.API_GET_CRUSH_ITEMS + "?$count=true&$offset=${offset}&$limit=${limit}";
        String uri = VirtualOrgHelper.addVirtualOrg(str, orgId, vOrgId);
        // Values keyed offset and limit, matching the ${offset} and ${limit} names in the
        // template, are passed to get along with the uri.
        Map<String, Object> map = new HashMap<>();
        map.put("offset", offset);
        map.put("limit", limit);
        return get(uri, map, CrushItemList.class);
    }

    /**
     * 获取点赞列表（拿到什么人点赞了）
     *
     * @param ids       人员id列表
     * @param orgId     当前组织id
     * @param vOrgId    虚拟组织id
     * @return          已点赞id列表
     * @throws          DaoException    dao异常
     */
    public List<Long> getCrushedList(List<Long> ids, long orgId, long vOrgId) throws DaoException {
        // This path has no "?", so the org parameters are added after a new "?".
        String str = getResourceUri() + CrushSdkConfig.API_BATCH_GET_CRUSHED;
        String uri = VirtualOrgHelper.addVirtualOrg(str, orgId, vOrgId);
        JSONObject jsonObject;
        try {
            // For ids 1 and 2 the request body is {"ids":[1,2]}.
            jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < ids.size(); i++) {
                jsonArray.put(ids.get(i));
            }
            jsonObject.put("ids", jsonArray);
        } catch (Exception e) {
            // Any failure building the body, including a null ids list, surfaces as DaoException
            // code 1000.
            throw new DaoException(1000, null);
        }
        CrushedItemList result = post(uri, jsonObject.toString(), null, CrushedItemList.class);
        // A null response yields null rather than an empty list.
        return result != null ? result.getIds() : null;
    }
}
