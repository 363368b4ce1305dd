package com.nd.smartcan.appfactory.businessInterface;

/**
 * Stand-in for the App Factory host's JS call-back (the maker's, not served): the answer of an
 * asynchronous JS SDK call. Only its type is named here.
 */
public interface IJsCallBack {
}
