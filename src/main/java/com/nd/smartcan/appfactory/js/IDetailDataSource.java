package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 单个Item数据的数据源接口
 */
public interface IDetailDataSource extends IDataSource {

    /**
     * 请求细节数据的接口
     * @param iDataRetriever
     *            数据返回后的回调接口
     * @param inCondition
     *            查询条件的字典
     * @param inOption
     *            其他查询属性的字典
     */
    public void getDetail(IDataRetrieveListener<IDataItem> iDataRetriever,
                          Map<String, Object> inCondition, HashMap<String, Object> inOption);

}
