package com.nd.social3.org;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the org SDK (the maker's org service, not rebuilt): one organisation (node 1, type
 * "ORG") with one department (node 2) that the signed-in user belongs to. A user's info is the
 * sign-in service's org info of that user, with the department's name as "org.node_name"; users
 * other than the signed-in one are unknown (null).
 */
public final class Org {
	static final long ORG_NODE = 1L;
	static final long DEPARTMENT_NODE = 2L;
	static final String DEPARTMENT_NAME = "Department";

	private static final IOrgManager MANAGER = new IOrgManager() {
		@Override
		public UserInfo getUserInfo(long uid) {
			CurrentUser current = UCManager.getInstance().getCurrentUser();
			if (current == null || current.getUser().getUid() != uid) {
				return null;
			}
			User user = current.getUser();
			Map<String, Object> ext = new HashMap<>(user.getOrgExInfo());
			ext.put("org.node_name", DEPARTMENT_NAME);
			Object realName = ext.get("real_name");
			return new UserInfo(uid, realName == null ? user.getNickName() : String.valueOf(realName), ORG_NODE,
					Collections.singletonList(new NodeItem(DEPARTMENT_NODE)), ext);
		}

		@Override
		public List<Long> getParentNodes(long nodeId) {
			return nodeId == DEPARTMENT_NODE ? Collections.singletonList(ORG_NODE) : Collections.<Long>emptyList();
		}

		@Override
		public NodeInfo getNode(long nodeId) throws OrgException {
			if (nodeId == ORG_NODE) {
				return new NodeInfo(ORG_NODE, "ORG");
			}
			if (nodeId == DEPARTMENT_NODE) {
				return new NodeInfo(DEPARTMENT_NODE, "DEPT");
			}
			throw new OrgException("no node " + nodeId);
		}
	};

	private Org() {
	}

	public static IOrgManager getIOrgManager() {
		return MANAGER;
	}
}
