package com.nd.smartcan.appfactory.businessInterface;

import java.util.ArrayList;

/**
 * Stand-in for the App Factory host's config interface (the maker's, not served): a generated
 * config class that supplies one list.
 */
public interface IJsonListCreator {
	ArrayList<Object> createList();
}
