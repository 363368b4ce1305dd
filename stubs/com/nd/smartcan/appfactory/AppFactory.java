package com.nd.smartcan.appfactory;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nd.cloud.base.util.ThreadUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.component.ComponentLoader;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the App Factory host (the maker's, not served). It reads the generate/ configs,
 * creates every configured component whose class is in the build, routes page addresses
 * {@code cmp://<component id>/<page>?<params>} to them, carries events between them and serves
 * their configs and data providers. The views that the code asks for (getIApfPage, getIApfEvent,
 * getIApfApplication, getDataCenter) are this object itself.
 */
public class AppFactory {
	private static final String TAG = "AppFactory";
	/** The host's own event: {key_js_name, key_js_object} registers a JS bridge for web pages. */
	private static final String EVENT_REGISTER_JSBRIDGE = "event_register_appfactory_jsbridge";
	private static final AppFactory INSTANCE = new AppFactory();

	private Application mApplication;
	private HostConfig mConfig;
	private final Map<String, ComponentBase> mComponents = new LinkedHashMap<>();
	private final Map<String, List<String[]>> mEvents = new HashMap<>();
	private final Map<String, IEventHandler> mEventHandlers = new HashMap<>();
	private final Map<String, KvDataProviderBase> mKvDataProviders = new HashMap<>();
	private final Map<String, Object> mJsBridges = new HashMap<>();
	private final ExecutorService mAsyncInit = Executors.newSingleThreadExecutor();

	public static AppFactory instance() {
		return INSTANCE;
	}

	/** Boots the host: creates and initialises the configured components, then sends login events. */
	synchronized void start(Application application) {
		mApplication = application;
		mConfig = new HostConfig();
		mComponents.clear();
		mEvents.clear();
		mEventHandlers.clear();
		mKvDataProviders.clear();
		mJsBridges.clear();
		ProtocolConstant.ENV_TYPE environment = "release".equalsIgnoreCase(mConfig.getEnvironment("stage"))
				? ProtocolConstant.ENV_TYPE.RELEASE : ProtocolConstant.ENV_TYPE.DEBUG;
		for (Map.Entry<String, String> e : mConfig.componentClasses().entrySet()) {
			ComponentBase component = ComponentLoader.create(e.getValue(), application, e.getKey(), environment);
			if (component != null) {
				mComponents.put(e.getKey(), component);
			}
		}
		System.out.println("AppFactory: components created: " + mComponents.keySet());
		final List<ComponentBase> components = new ArrayList<>(mComponents.values());
		for (ComponentBase c : components) {
			c.onInit();
		}
		for (ComponentBase c : components) {
			c.afterInit();
		}
		mAsyncInit.execute(new Runnable() {
			@Override
			public void run() {
				for (ComponentBase c : components) {
					try {
						c.afterInitByAsyn();
					} catch (RuntimeException e) {
						Log.e(TAG, "afterInitByAsyn " + c.getId(), e);
					}
				}
			}
		});
		if (UCManager.getInstance().getCurrentUser() != null) {
			onLogin();
		}
	}

	/** Called by the sign-in service after a user signs in; the login event carries the user's uid. */
	public void onLogin() {
		MapScriptable param = new MapScriptable();
		param.put("uid", getUid());
		for (ComponentBase c : new ArrayList<>(mComponents.values())) {
			c.loginEvent(param);
			c.loginInEvent(param);
		}
		triggerEvent(mApplication, "uc_on_login_success", new MapScriptable());
	}

	/** Called by the sign-in service after the user signs out. */
	public void onLogout() {
		MapScriptable param = new MapScriptable();
		for (ComponentBase c : new ArrayList<>(mComponents.values())) {
			c.logOutEvent(param);
			c.loginOutEvent(param);
		}
	}

	public Context getApplicationContext() {
		return mApplication;
	}

	public long getUid() {
		CurrentUser user = UCManager.getInstance().getCurrentUser();
		return user == null ? 0 : user.getUser().getUid();
	}

	public String getEnvironment(String key) {
		return mConfig.getEnvironment(key);
	}

	/** A *.example host in the default is pointed at the local servers, like the configured values. */
	public String getEnvironment(String key, String defaultValue) {
		String value = mConfig.getEnvironment(key);
		return value == null ? HostConfig.localHost(defaultValue) : value;
	}

	public IConfigManager getConfigManager() {
		return mConfig;
	}

	public ComponentBase getComponent(String id) {
		return mComponents.get(id);
	}

	public AppFactory getIApfPage() {
		return this;
	}

	public AppFactory getIApfEvent() {
		return this;
	}

	public AppFactory getIApfApplication() {
		return this;
	}

	public AppFactory getDataCenter() {
		return this;
	}

	public AppFactory getIApfJs() {
		return this;
	}

	/** The host's event manager that a web container takes as its dispatcher (see getJsBridges). */
	public AppFactory getAppFactoryEventManger() {
		return this;
	}

	/** Registers a component's JS module for the host's web pages, under its entry name. */
	public synchronized void injectJsModule(IJsModule module) {
		mJsBridges.put(module.getEntryName(), module);
	}

	/** The JS bridges and modules registered so far, by name. */
	public synchronized Map<String, Object> getJsBridges() {
		return new HashMap<>(mJsBridges);
	}

	public synchronized void addKvDataProvider(KvDataProviderBase provider) {
		mKvDataProviders.put(provider.getProviderName(), provider);
	}

	// ---- pages ----

	private PageUri resolve(String url) {
		return new PageUri(mConfig.route(url));
	}

	private ComponentBase componentOf(PageUri uri) {
		return "cmp".equals(uri.getProtocol()) ? mComponents.get(uri.getPluginId()) : null;
	}

	public boolean isValidPageUrl(String url) {
		return url != null && componentOf(resolve(url)) != null;
	}

	public void goPage(Context context, String url) {
		if (url == null) {
			return;
		}
		PageUri uri = resolve(url);
		ComponentBase component = componentOf(uri);
		if (component == null) {
			notFound(context, uri);
			return;
		}
		component.goPage(context, uri);
	}

	public PageWrapper getPage(Context context, PageUri pageUri) {
		PageUri uri = resolve(pageUri.toString());
		ComponentBase component = componentOf(uri);
		return component == null ? null : component.getPage(context, uri);
	}

	public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
		PageUri uri = resolve(pageUri.toString());
		ComponentBase component = componentOf(uri);
		if (component == null) {
			Context context = callBackListener == null ? null : callBackListener.getActivityContext();
			notFound(context == null ? mApplication : context, uri);
			return;
		}
		component.goPageForResult(uri, callBackListener);
	}

	private void notFound(final Context context, PageUri uri) {
		final String message = "Page not available: " + uri;
		System.out.println("AppFactory: " + message);
		ThreadUtil.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// ---- events ----

	public synchronized void registerEvent(Context context, String event, String componentId, String methodName, boolean sync) {
		List<String[]> handlers = mEvents.get(event);
		if (handlers == null) {
			handlers = new ArrayList<>();
			mEvents.put(event, handlers);
		}
		handlers.add(new String[]{componentId, methodName});
	}

	public synchronized void unRegisterEvent(Context context, String event, String componentId, String methodName, boolean sync) {
		List<String[]> handlers = mEvents.get(event);
		if (handlers == null) {
			return;
		}
		for (Iterator<String[]> it = handlers.iterator(); it.hasNext(); ) {
			String[] h = it.next();
			if (h[0].equals(componentId) && h[1].equals(methodName)) {
				it.remove();
			}
		}
	}

	public void triggerEvent(Context context, String event, MapScriptable param) {
		if (EVENT_REGISTER_JSBRIDGE.equals(event) && param != null) {
			synchronized (this) {
				mJsBridges.put(String.valueOf(param.get("key_js_name")), param.get("key_js_object"));
			}
		}
		dispatch(context, event, param);
	}

	/** The JS bridge that a component registered under that name, for the host's web pages. */
	public synchronized Object getJsBridge(String name) {
		return mJsBridges.get(name);
	}

	/** The handlers' answers; when no handler answers, one empty answer. */
	public MapScriptable[] triggerEventSync(Context context, String event, MapScriptable param) {
		List<MapScriptable> results = dispatch(context, event, param);
		return results.isEmpty() ? new MapScriptable[]{new MapScriptable()} : results.toArray(new MapScriptable[0]);
	}

	private List<MapScriptable> dispatch(Context context, String event, MapScriptable param) {
		List<String[]> handlers;
		synchronized (this) {
			handlers = mEvents.containsKey(event) ? new ArrayList<>(mEvents.get(event)) : new ArrayList<String[]>();
		}
		List<MapScriptable> results = new ArrayList<>();
		for (String[] h : handlers) {
			ComponentBase component = mComponents.get(h[0]);
			if (component != null) {
				MapScriptable result = ComponentLoader.dispatch(component, context == null ? mApplication : context, h[1], param);
				if (result != null) {
					results.add(result);
				}
			}
		}
		return results;
	}

	public synchronized IEventHandler getEventHandler(String key) {
		return mEventHandlers.get(key);
	}

	public synchronized void addEventHandler(String key, IEventHandler handler) {
		mEventHandlers.put(key, handler);
	}
}
