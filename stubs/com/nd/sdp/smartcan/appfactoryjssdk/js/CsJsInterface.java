package com.nd.sdp.smartcan.appfactoryjssdk.js;

/**
 * Stand-in for the maker's App Factory JS SDK content service module (cs) (not served). Not rebuilt: nothing in the
 * project calls it, so it offers the page no methods.
 */
public class CsJsInterface {
}
