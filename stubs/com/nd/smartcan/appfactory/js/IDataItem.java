package com.nd.smartcan.appfactory.js;

/**
 * Stand-in for the App Factory host's JS data item (the maker's, not served): one item that a
 * data source returns.
 */
public interface IDataItem {
}
