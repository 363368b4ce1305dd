package com.nd.smartcan.appfactory.dynamicModule;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Stand-in for the App Factory host's dynamic module helper (the maker's, not served). App
 * bundles are off, so a component's module is installed when the host has the component.
 */
public class DynamicModuleUtils {
	public static boolean isDynamicModuleInstalled(Context context, String componentId) {
		return AppFactory.instance().getComponent(componentId) != null;
	}

	/** The module of a component: its id with '.' and '-' as '_'. */
	public static String componentId2ModuleName(String componentId) {
		return componentId.replace('.', '_').replace('-', '_');
	}
}
