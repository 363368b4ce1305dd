package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表数据的数据源接口
 */
public interface IListDataSource extends IDataSource {

    /**
     * 分页查询
     * @param iListDataRetrieveListener
     *            数据返回后的回调接口
     * @param inOption
     *            其他查询属性的字典
     */
    public void nextPage(IListDataRetrieveListener<IDataItem> iListDataRetrieveListener,
                         HashMap<String, Object> inOption);

    /**
     * 重新查询
     * @param iListDataRetrieveListener
     *            数据返回后的回调接口
     * @param inCondition
     *            查询条件的字典
     * @param inOption
     *            其他查询属性的字典
     */
    public void list(IListDataRetrieveListener<IDataItem> iListDataRetrieveListener,
                     Map<String, Object> inCondition, HashMap<String, Object> inOption);
}
