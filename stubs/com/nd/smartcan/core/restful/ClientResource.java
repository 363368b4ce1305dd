package com.nd.smartcan.core.restful;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's REST client (not served): one HTTP resource. It does real HTTP with
 * Jackson: "${name}" in the address is filled by bindArgument, the field is sent as the JSON
 * body, and an error answer's {"code","message"} body becomes the ResourceException's
 * ExtraErrorInfo. Like the maker's client, it tells the server who calls: the signed-in user's id
 * goes in the Authorization header as "uid=<id>".
 */
public class ClientResource {
	private final String mUrl;
	private final Map<String, String> mHeaders = new LinkedHashMap<>();
	private final Map<String, Object> mArguments = new LinkedHashMap<>();
	private Object mField;
	private int mConnectionTimeout = 20000;

	public ClientResource(String url) {
		mUrl = url;
	}

	public void setCustomRequestHead(String name, String value) {
		mHeaders.put(name, value);
	}

	public void addHeader(String name, String value) {
		mHeaders.put(name, value);
	}

	public void setRetryAttempts(int attempts) {
	}

	public void setRetryDelay(int delay) {
	}

	public void setConnectionTimeout(int timeout) {
		mConnectionTimeout = timeout;
	}

	public void bindArgument(String name, Object value) {
		mArguments.put(name, value);
	}

	public void addField(Object field) {
		mField = field;
	}

	public <T> T get(Class<T> cls) throws ResourceException {
		return parse(request("GET", null), cls);
	}

	public String get() throws ResourceException {
		return request("GET", null);
	}

	public <T> T post(Class<T> cls) throws ResourceException {
		return parse(request("POST", mField), cls);
	}

	public String post() throws ResourceException {
		return request("POST", mField);
	}

	public <T> T post(Object body, Class<T> cls) throws ResourceException {
		return parse(request("POST", body), cls);
	}

	public <T> T put(Object body, Class<T> cls) throws ResourceException {
		return parse(request("PUT", body), cls);
	}

	public <T> T delete(Class<T> cls) throws ResourceException {
		return parse(request("DELETE", null), cls);
	}

	/** The address with every "${name}" replaced by its bound argument. */
	String address() {
		String url = mUrl;
		for (Map.Entry<String, Object> e : mArguments.entrySet()) {
			url = url.replace("${" + e.getKey() + "}", String.valueOf(e.getValue()));
		}
		return url;
	}

	private String request(String method, Object body) throws ResourceException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(address()).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(mConnectionTimeout);
			conn.setReadTimeout(mConnectionTimeout);
			conn.setRequestProperty("Accept", "application/json");
			CurrentUser user = UCManager.getInstance().getCurrentUser();
			if (user != null) {
				conn.setRequestProperty("Authorization", "uid=" + user.getUser().getUid());
			}
			for (Map.Entry<String, String> h : mHeaders.entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
			if (body != null) {
				byte[] bytes = (body instanceof String ? (String) body : ClientResourceUtils.MAPPER.writeValueAsString(body)).getBytes(StandardCharsets.UTF_8);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(bytes);
				}
			}
			int code = conn.getResponseCode();
			String text = read(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
			if (code >= 400) {
				ExtraErrorInfo info = null;
				try {
					info = text.isEmpty() ? null : ClientResourceUtils.MAPPER.readValue(text, ExtraErrorInfo.class);
				} catch (IOException ignored) {
					// not an error body: the status alone tells
				}
				throw new ResourceException(new Status(code), info, null);
			}
			return text;
		} catch (ConnectException | UnknownHostException e) {
			throw new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED, null, e);
		} catch (SocketTimeoutException e) {
			throw new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT, null, e);
		} catch (IOException e) {
			throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, null, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try (InputStream is = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T parse(String text, Class<T> cls) throws ResourceException {
		if (cls == String.class) {
			return (T) text;
		}
		if (text == null || text.trim().isEmpty() || cls == null || cls == Void.class) {
			return null;
		}
		return ClientResourceUtils.stringToObj(text, cls);
	}
}
