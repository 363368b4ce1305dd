package com.nd.smartcan.appfactory;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.generate.Announce;
import com.nd.smartcan.appfactory.generate.Components;
import com.nd.smartcan.appfactory.generate.Config;
import com.nd.smartcan.appfactory.generate.G_app_announce;
import com.nd.smartcan.appfactory.generate.G_app_config;
import com.nd.smartcan.appfactory.generate.G_app_routes;
import com.nd.smartcan.appfactory.generate.G_zhCN_pages_pages;
import com.nd.smartcan.appfactory.generate.Pages_zhCN;
import com.nd.smartcan.appfactory.generate.Service;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the App Factory host stand-in: what the host reads from the generate/ configs. The
 * *.example hosts in them are placeholders; when the system property
 * {@value #SERVICE_HOST_PROPERTY} is set (for example http://127.0.0.1:8080), every such host is
 * rewritten to it, with the original host name kept as the first path segment.
 */
class HostConfig implements IConfigManager {
	static final String SERVICE_HOST_PROPERTY = "appfactory.service.host";
	private static final Pattern PLACEHOLDER_HOST = Pattern.compile("https?://([A-Za-z0-9.-]+\\.example)(?=[/?#:]|$)(?::\\d+)?");

	private final Map<String, Object> mAppConfig = new G_app_config().createMap();
	private final Map<String, Object> mOldAppConfig = new Config().createMap();
	private final Map<String, Object> mRoutes = new G_app_routes().createMap();
	private final Map<String, Map<String, Object>> mServices = new LinkedHashMap<>();
	private final Map<String, Object> mPages = new LinkedHashMap<>();

	HostConfig() {
		for (Object o : new Service().createList()) {
			Map<String, Object> entry = (Map<String, Object>) o;
			mServices.put(componentId(entry.get("component")), (Map<String, Object>) entry.get("properties"));
		}
		mPages.putAll(new Pages_zhCN().createMap());
		mPages.putAll(new G_zhCN_pages_pages().createMap());
	}

	/** Component id to Android class, the union of the new and the older component lists. */
	Map<String, String> componentClasses() {
		Map<String, String> classes = new LinkedHashMap<>();
		addAnnounced(classes, new G_app_announce().createMap());
		addAnnounced(classes, new Announce().createMap());
		for (Object o : new Components().createList()) {
			Map<String, Object> entry = (Map<String, Object>) o;
			Object android = entry.get("native-android");
			if (android instanceof Map) {
				putClass(classes, componentId(entry.get("component")), ((Map<String, Object>) android).get("class"));
			}
		}
		return classes;
	}

	private static void addAnnounced(Map<String, String> classes, Map<String, Object> announce) {
		Object natives = announce.get("native");
		if (natives instanceof List) {
			for (Object o : (List<Object>) natives) {
				Map<String, Object> entry = (Map<String, Object>) o;
				putClass(classes, componentId(entry.get("component")), entry.get("android"));
			}
		}
	}

	private static void putClass(Map<String, String> classes, String id, Object cls) {
		if (id != null && cls instanceof String && !((String) cls).isEmpty() && !classes.containsKey(id)) {
			classes.put(id, (String) cls);
		}
	}

	private static String componentId(Object component) {
		if (!(component instanceof Map)) {
			return null;
		}
		Map<String, Object> c = (Map<String, Object>) component;
		return c.get("namespace") + "." + c.get("name");
	}

	/** Applies G_app_routes to the address without its query, keeping the query. */
	String route(String url) {
		String address = url.trim();
		int q = address.indexOf('?');
		String base = q < 0 ? address : address.substring(0, q);
		Object target = mRoutes.get(base);
		if (target == null) {
			return address;
		}
		return q < 0 ? (String) target : target + (((String) target).contains("?") ? "&" : "?") + address.substring(q + 1);
	}

	String getEnvironment(String key) {
		Object value = mAppConfig.containsKey(key) ? mAppConfig.get(key) : mOldAppConfig.get(key);
		return value == null ? null : localHost(String.valueOf(value));
	}

	@Override
	public IConfigBean getServiceBean(String componentId) {
		Map<String, Object> properties = mServices.get(componentId);
		return properties == null ? null : new ConfigBean(properties);
	}

	@Override
	public IConfigBean getComponentConfigBean(String componentId) {
		return getServiceBean(componentId);
	}

	@Override
	public IConfigBean getPageConfigBean(String pageUri) {
		Object page = mPages.get(pageUri);
		if (!(page instanceof Map)) {
			return null;
		}
		Object properties = ((Map<String, Object>) page).get("properties");
		return new ConfigBean(properties instanceof Map ? (Map<String, Object>) properties : new LinkedHashMap<String, Object>());
	}

	static String localHost(String value) {
		String local = System.getProperty(SERVICE_HOST_PROPERTY);
		if (local == null || local.isEmpty() || value == null) {
			return value;
		}
		Matcher m = PLACEHOLDER_HOST.matcher(value);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(local + "/" + m.group(1)));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	private static class ConfigBean implements IConfigBean {
		private final Map<String, Object> mProperties;

		ConfigBean(Map<String, Object> properties) {
			mProperties = properties;
		}

		@Override
		public String getProperty(String key, String defaultValue) {
			Object value = mProperties.get(key);
			return value == null ? defaultValue : localHost(String.valueOf(value));
		}

		@Override
		public boolean getPropertyBool(String key, boolean defaultValue) {
			String value = getProperty(key, null);
			return value == null || value.isEmpty() ? defaultValue : Boolean.parseBoolean(value.trim());
		}

		@Override
		public int getPropertyInt(String key, int defaultValue) {
			String value = getProperty(key, null);
			try {
				return value == null ? defaultValue : Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
	}
}
