package com.nd.cloudoffice.common.sdk.virtual;

/**
 * Stand-in for the cloud-office SDK's virtual-organisation sync (the maker's, not rebuilt). It
 * syncs the user of a virtual organisation (the uc_component's v_org); this app configures none,
 * so syncUser has nothing to do.
 */
public final class VirtualOrgManager {
	private static final VirtualOrgManager INSTANCE = new VirtualOrgManager();

	private VirtualOrgManager() {
	}

	public static VirtualOrgManager getInstance() {
		return INSTANCE;
	}

	public void syncUser() {
	}
}
