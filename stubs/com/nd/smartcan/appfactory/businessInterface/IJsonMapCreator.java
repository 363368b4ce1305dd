package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * Stand-in for the App Factory host's config interface (the maker's, not served): a generated
 * config class that supplies one map.
 */
public interface IJsonMapCreator {
	Map<String, Object> createMap();
}
