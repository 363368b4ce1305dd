package com.nd.smartcan.content.base.authorize;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Stand-in for the content-service SDK's access token (the maker's, not served): what the app's
 * token endpoints answer, handed to the SDK as it came; the SDK sends its token with the upload.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenInfo {
	@JsonProperty("token")
	private String token;

	public String getToken() {
		return token;
	}
}
