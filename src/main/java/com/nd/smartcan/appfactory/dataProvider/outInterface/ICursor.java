/*
 * Contract for a row cursor: advance with moveToNext, read fields by key as a string or as a
 * parsed number, get a count, close, or copy the fields into a map.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.Map;

public interface ICursor {
	String getString(String key);

	Long getLong(String key) throws NumberFormatException;

	Integer getInt(String key) throws NumberFormatException;

	Float getFloat(String key) throws NumberFormatException;

	boolean moveToNext();

	void close();

	int getCount();

	Map<String, String> toMap();
}
