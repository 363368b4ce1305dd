package com.nd.smartcan.appfactory.js;

/**
 * Stand-in for the App Factory host's JS data source (the maker's, not served): the base type of
 * the detail and list data sources.
 */
public interface IDataSource {
}
