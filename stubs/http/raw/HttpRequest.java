package http.raw;

import com.alibaba.fastjson.JSON;

import http.HTTPException;
import http.HTTPMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the maker's HTTP client (not served): real HTTP with HttpURLConnection. The
 * parameters go in the query, a non-empty body is sent as JSON, and answers are read with
 * fastjson. An answer outside 2xx, or no answer, throws HTTPException.
 */
public class HttpRequest {

	public String sendRequest(HTTPMethod method, String url, Map<String, String> params, String body,
			Map<String, String> headers) throws HTTPException {
		int status = 0;
		String answer = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(withQuery(url, params)).openConnection();
			connection.setRequestMethod(method.name());
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					if (header.getValue() != null) {
						connection.setRequestProperty(header.getKey(), header.getValue());
					}
				}
			}
			if (body != null && !body.isEmpty()) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			status = connection.getResponseCode();
			answer = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
		} catch (IOException e) {
			throw new HTTPException(status, answer, e);
		}
		if (status < 200 || status >= 300) {
			throw new HTTPException(status, answer, null);
		}
		return answer;
	}

	public <T> T sendRequestForEntity(String url, Map<String, String> params, Map<String, String> headers,
			Class<T> cls) throws HTTPException {
		return JSON.parseObject(sendRequest(HTTPMethod.GET, url, params, "", headers), cls);
	}

	public <T> ArrayList<T> sendRequestForEntityList(String url, Map<String, String> params, Map<String, String> headers,
			Class<T> cls) throws HTTPException {
		java.util.List<T> list = JSON.parseArray(sendRequest(HTTPMethod.GET, url, params, "", headers), cls);
		return list == null ? null : new ArrayList<>(list);
	}

	public <T> T sendPostRequestForEntity(HTTPRequestParam param, Class<T> cls) throws HTTPException {
		return JSON.parseObject(sendRequest(param.mMethod, param.mUrl, param.mParams, param.mBodyData, param.mHeaders), cls);
	}

	private static String withQuery(String url, Map<String, String> params) throws IOException {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> p : params.entrySet()) {
			query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
		}
		return url + (url.contains("?") ? "&" : "?") + query;
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = input.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
