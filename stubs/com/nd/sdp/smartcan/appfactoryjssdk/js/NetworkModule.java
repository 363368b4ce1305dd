package com.nd.sdp.smartcan.appfactoryjssdk.js;

/**
 * Stand-in for the maker's App Factory JS SDK network module (sdp.network) (not served). Not rebuilt: nothing in the
 * project calls it, so it offers the page no methods.
 */
public class NetworkModule {
}
