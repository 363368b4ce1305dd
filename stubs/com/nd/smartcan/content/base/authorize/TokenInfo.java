package com.nd.smartcan.content.base.authorize;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Stand-in for the content-service SDK's access token (the maker's, not served): what the app's
 * token endpoints answer, handed to the SDK as it came.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenInfo {
}
