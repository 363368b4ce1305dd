package retrofit.http.util;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Stand-in for the maker's Retrofit wrapper's body utility (not served): an object as a JSON
 * request body.
 */
public final class RequestBodyUtil {
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private RequestBodyUtil() {
	}

	public static RequestBody getRequestBody(Object body) {
		return RequestBody.create(JSON, new Gson().toJson(body));
	}
}
