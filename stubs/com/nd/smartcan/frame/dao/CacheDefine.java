package com.nd.smartcan.frame.dao;

/**
 * Stand-in for the maker's data cache definitions (not served): the call-backs through which a
 * data source answers. Only their types are named here.
 */
public class CacheDefine {
	public interface IDataRetrieveListener<T> {
	}

	public interface IListDataRetrieveListener<T> {
	}
}
