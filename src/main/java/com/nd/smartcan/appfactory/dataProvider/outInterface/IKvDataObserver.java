/*
 * Callback that a key-value provider calls with itself, a key and a value.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

public interface IKvDataObserver {
	void onChange(KvDataProviderBase provider, String key, String value);
}
