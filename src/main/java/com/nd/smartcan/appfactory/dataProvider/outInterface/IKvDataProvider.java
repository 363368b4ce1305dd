/*
 * Contract for a key-value data source. Observers register for a single key or for a list of keys,
 * and removal takes only the observer. Values are read by key as strings or as parsed numbers,
 * which may throw NumberFormatException. The provider also reports its own name and a filter list.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;

public interface IKvDataProvider {
	void addObserver(List<String> keys, IKvDataObserver observer);

	void addObserver(String key, IKvDataObserver observer);

	void removeObserver(IKvDataObserver observer);

	String getString(String key);

	Integer getInt(String key) throws NumberFormatException;

	Long getLong(String key) throws NumberFormatException;

	Float getFloat(String key) throws NumberFormatException;

	String getProviderName();

	List<String> getProviderFilter();
}
