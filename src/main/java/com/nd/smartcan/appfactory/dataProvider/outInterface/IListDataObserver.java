/*
 * Callback that receives the list data provider whose contents it reports as changed.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;

public interface IListDataObserver {
    public void onChange(ListDataProviderBase dataProvider);
}
