package com.nd.smartcan.appfactory.vm;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the App Factory host's page address (the maker's, not served):
 * {@code <protocol>://<component id>/<page name>?<params>}. The parameters are an empty map when
 * the address has no query.
 */
public class PageUri {
	private final String mProtocol;
	private final String mPluginId;
	private final String mPageName;
	private Map<String, String> mParam = new LinkedHashMap<>();

	public PageUri(String url) {
		String rest = url.trim();
		int scheme = rest.indexOf("://");
		mProtocol = scheme < 0 ? "" : rest.substring(0, scheme);
		rest = scheme < 0 ? rest : rest.substring(scheme + 3);
		int query = rest.indexOf('?');
		String path = query < 0 ? rest : rest.substring(0, query);
		int slash = path.indexOf('/');
		mPluginId = slash < 0 ? path : path.substring(0, slash);
		mPageName = slash < 0 ? "" : path.substring(slash + 1);
		if (query >= 0) {
			for (String pair : rest.substring(query + 1).split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				mParam.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
			}
		}
	}

	public String getProtocol() {
		return mProtocol;
	}

	/** The component id: namespace + "." + name. */
	public String getPluginId() {
		return mPluginId;
	}

	public String getPageName() {
		return mPageName;
	}

	public Map<String, String> getParam() {
		return mParam;
	}

	public void setParam(Map<String, String> param) {
		mParam = param;
	}

	public String getParamHaveURLDecoder(String key) {
		String value = mParam == null ? null : mParam.get(key);
		if (value == null) {
			return null;
		}
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return value;
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(mProtocol).append("://").append(mPluginId);
		if (!mPageName.isEmpty()) {
			sb.append('/').append(mPageName);
		}
		if (mParam != null) {
			char sep = '?';
			for (Map.Entry<String, String> e : mParam.entrySet()) {
				sb.append(sep).append(e.getKey()).append('=').append(e.getValue());
				sep = '&';
			}
		}
		return sb.toString();
	}
}
