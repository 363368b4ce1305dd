package com.nd.smartcan.appfactory.businessInterface;

/**
 * Stand-in for the App Factory host's container mark (the maker's, not served): an activity
 * that holds other pages' activities implements it.
 */
public interface IContainInterface {
}
