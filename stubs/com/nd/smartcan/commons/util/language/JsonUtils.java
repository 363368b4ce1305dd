package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the maker's JSON utilities (not served), with Jackson.
 */
public final class JsonUtils {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private JsonUtils() {
	}

	public static Map<String, Object> json2map(String json) throws IOException {
		return MAPPER.readValue(json, new TypeReference<Map<String, Object>>() {
		});
	}

	public static String map2jsonStr(Map<String, Object> map) throws IOException {
		return MAPPER.writeValueAsString(map);
	}
}
