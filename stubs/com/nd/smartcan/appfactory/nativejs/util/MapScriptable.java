package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;

/**
 * Stand-in for the App Factory host's event parameter map (the maker's, not served): a plain map
 * that events carry between components.
 */
public class MapScriptable<K, V> extends HashMap<K, V> {
}
