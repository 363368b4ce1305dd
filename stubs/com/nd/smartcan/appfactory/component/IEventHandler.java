package com.nd.smartcan.appfactory.component;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Stand-in for the App Factory host's event handler (the maker's, not served).
 */
public interface IEventHandler {
	MapScriptable receiveEvent(SmcContext context, String method, MapScriptable data);
}
