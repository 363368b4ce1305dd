package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Locale;

/**
 * Stand-in for the maker's REST client utilities (not served): JSON conversion with Jackson, and
 * the Accept-Language the client sends.
 */
public final class ClientResourceUtils {
	static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private ClientResourceUtils() {
	}

	public static String getAppMafAcceptLanguage() {
		return Locale.getDefault().toLanguageTag();
	}

	public static <T> T stringToObj(String json, Class<T> cls) throws ResourceException {
		try {
			return MAPPER.readValue(json, cls);
		} catch (IOException e) {
			throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, null, e);
		}
	}

	public static String turnObjectToJsonParams(Object object) throws ResourceException {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (IOException e) {
			throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, null, e);
		}
	}
}
