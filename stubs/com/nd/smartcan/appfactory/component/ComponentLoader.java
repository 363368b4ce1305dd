package com.nd.smartcan.appfactory.component;

import android.content.Context;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Part of the App Factory host stand-in: how the host creates a component and hands it an event.
 */
public final class ComponentLoader {
	private ComponentLoader() {
	}

	/** Creates the component of that class, or answers null when the class is not in the build. */
	public static ComponentBase create(String className, Context context, String id, ProtocolConstant.ENV_TYPE environment) {
		Class<?> cls;
		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException | LinkageError e) {
			return null;
		}
		if (!ComponentBase.class.isAssignableFrom(cls)) {
			return null;
		}
		try {
			ComponentBase component = (ComponentBase) cls.newInstance();
			component.attach(context, id, environment);
			return component;
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalStateException("cannot create " + className, e);
		}
	}

	public static MapScriptable dispatch(ComponentBase component, Context context, String methodName, MapScriptable param) {
		return component.dispatch(new SmcContext(context), methodName, param);
	}
}
