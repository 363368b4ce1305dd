package com.nd.smartcan.webview.outerInterface;

/**
 * Stand-in for the maker's web container SSL error (not served). No caller reads it.
 */
public interface ISslError {
}
