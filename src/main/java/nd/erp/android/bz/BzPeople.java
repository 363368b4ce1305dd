/*
 * Asks the ERP People service which UC accounts belong to a list of work ids, sending all ids as
 * one parameter.
 */
package nd.erp.android.bz;

import android.text.TextUtils;

import java.util.List;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.entity.EnWorkIdAndIdsGet;
import nd.erp.android.util.net.HttpParams;

/**
 * 人员相关的业务
 */
public class BzPeople {

    /**
     * 按工号查询 UC 账号；请求失败时返回 null
     */
    public static EnWorkIdAndIdsGet getUcIdByWorkId(List<String> workIds) {
        HttpParams params = new HttpParams();
        // For example ["A1", "B2"] is sent as "A1,B2", and an empty list sends an empty string.
        params.add("sPersonCodes", TextUtils.join(",", workIds));
        try {
            return BizJSONRequest.sendForEntity(SysContext.getServerURL("People") + "GetUcIdByWorkId", params, EnWorkIdAndIdsGet.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
