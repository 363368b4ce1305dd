package com.nd.smartcan.appfactory.js;

/**
 * Stand-in for the App Factory host's JS module (AppFactory, sdp.appfactory; the maker's, not
 * served). Not rebuilt: nothing in the project calls it, so it offers the page no methods.
 */
public class AppFactoryJsInterfaceImp {
}
