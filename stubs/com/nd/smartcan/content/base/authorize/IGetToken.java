package com.nd.smartcan.content.base.authorize;

/**
 * Stand-in for the content-service SDK's token source (the maker's, not served): the SDK asks the
 * app for a token before an upload or a download.
 */
public interface IGetToken {
	enum TokenType {
		UPLOAD, DOWNLOAD
	}

	TokenInfo getToken(TokenType tokenType, String paths, String dentryId, String csToken);
}
