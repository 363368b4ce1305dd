package http.raw;

import http.HTTPMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's HTTP client request (not served): method, address, query parameters,
 * headers and a text body.
 */
public class HTTPRequestParam {
	final HTTPMethod mMethod;
	final String mUrl;
	Map<String, String> mParams = new HashMap<>();
	Map<String, String> mHeaders = new HashMap<>();
	String mBodyData = "";

	public HTTPRequestParam(HTTPMethod method, String url) {
		mMethod = method;
		mUrl = url;
	}

	public void setBodyData(String bodyData) {
		mBodyData = bodyData;
	}

	public void setHeaders(Map<String, String> headers) {
		mHeaders = headers;
	}

	public void setParams(Map<String, String> params) {
		mParams = params;
	}
}
