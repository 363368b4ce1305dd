package com.nd.smartcan.appfactory.businessInterface;

/**
 * Stand-in for the App Factory host's container mark (the maker's, not served): an activity that
 * shows other activities inside its own screen. The code only tests for the type.
 */
public interface IContainInterface {
}
