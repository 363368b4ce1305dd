package com.nd.smartcan.appfactory.Config.Bean;

/**
 * Stand-in for the App Factory host's config bean (the maker's, not served): the properties of a
 * service, component or page, all held as strings.
 */
public interface IConfigBean {
	String getProperty(String key, String defaultValue);

	boolean getPropertyBool(String key, boolean defaultValue);

	int getPropertyInt(String key, int defaultValue);
}
