package com.nd.smartcan.appfactory.component;

import android.content.Context;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the App Factory host's component base class (the maker's, not served). The host
 * creates each configured component, sets its context, id and environment, and drives it through
 * these methods.
 */
public abstract class ComponentBase {
	private Context mContext;
	private String mId;
	private ProtocolConstant.ENV_TYPE mEnvironment;

	public abstract void onInit();

	public abstract void onDestroy();

	public abstract void goPage(Context context, PageUri pageUri);

	public abstract PageWrapper getPage(Context context, PageUri pageUri);

	public abstract void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

	public void afterInit() {
	}

	public void afterInitByAsyn() {
	}

	public void loginEvent(MapScriptable param) {
	}

	public void loginInEvent(MapScriptable param) {
	}

	public void loginOutEvent(MapScriptable param) {
	}

	public void logOutEvent(MapScriptable param) {
	}

	protected MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable param) {
		return receiveEvent(context.getContext(), methodName, param);
	}

	/**
	 * An event that the subclass does not handle goes to its public method of that name, taking
	 * (Context, MapScriptable) or (MapScriptable). A void method answers null.
	 */
	protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
		for (Method m : getClass().getMethods()) {
			if (!m.getName().equals(methodName)) {
				continue;
			}
			Class<?>[] types = m.getParameterTypes();
			Object[] args;
			if (types.length == 2 && types[0] == Context.class && types[1] == MapScriptable.class) {
				args = new Object[]{context, param};
			} else if (types.length == 1 && types[0] == MapScriptable.class) {
				args = new Object[]{param};
			} else {
				continue;
			}
			try {
				Object result = m.invoke(this, args);
				return result instanceof MapScriptable ? (MapScriptable) result : null;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
			}
		}
		return null;
	}

	public Context getContext() {
		return mContext;
	}

	public String getId() {
		return mId;
	}

	public ProtocolConstant.ENV_TYPE getEnvironment() {
		return mEnvironment;
	}

	final void attach(Context context, String id, ProtocolConstant.ENV_TYPE environment) {
		mContext = context;
		mId = id;
		mEnvironment = environment;
	}

	final MapScriptable dispatch(SmcContext context, String methodName, MapScriptable param) {
		return receiveEvent(context, methodName, param);
	}
}
