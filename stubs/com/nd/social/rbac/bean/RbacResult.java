package com.nd.social.rbac.bean;

/**
 * Stand-in for the RBAC SDK's permission result (the maker's, not served). The RBAC service is
 * not rebuilt here: the signed-in user's result grants every permission code.
 */
public class RbacResult {

	public boolean isGranted(String code) {
		return code != null;
	}
}
