package com.nd.smartcan.appfactory.dataProvider;

/**
 * Stand-in for the App Factory host's list data provider base (the maker's, not served): a
 * component's list provider that the host's data center serves. Only its type is named here.
 */
public abstract class ListDataProviderBase {
}
