package com.nd.smartcan.appfactory.keying;

/**
 * Stand-in for the App Factory host's constants (the maker's, not served). The environment a
 * component runs in comes from the "stage" of the app config.
 */
public class ProtocolConstant {
	public enum ENV_TYPE {
		DEBUG, RELEASE
	}
}
