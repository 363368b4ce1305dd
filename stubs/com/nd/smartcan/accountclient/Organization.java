package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sign-in service's organisation directory (the maker's, not rebuilt here): the
 * signed-in user's organisation, its departments and their members. Like the stand-in's signed-in
 * user, it is a small fixed organisation around that user.
 */
public final class Organization {
	private static final Organization INSTANCE = new Organization();

	/** One department. */
	public static final class Node {
		private final long mId;
		private final String mName;

		Node(long id, String name) {
			mId = id;
			mName = name;
		}

		public long getId() {
			return mId;
		}

		public String getName() {
			return mName;
		}
	}

	private final List<Node> mNodes = new ArrayList<>();
	private final Map<Long, User> mUsers = new LinkedHashMap<>();
	private final Map<Long, Long> mNodeOfUser = new LinkedHashMap<>();

	private Organization() {
		mNodes.add(new Node(101, "教学部"));
		mNodes.add(new Node(102, "后勤部"));
		add(101, 20001L, "Tester");
		add(101, 20002L, "李明");
		add(101, 20003L, "王芳");
		add(102, 20004L, "张伟");
		add(102, 20005L, "刘洋");
	}

	private void add(long node, long uid, String name) {
		User user = new User(uid, name);
		user.getOrgExInfo().put("org_user_code", String.valueOf(uid));
		user.getOrgExInfo().put("real_name", name);
		mUsers.put(uid, user);
		mNodeOfUser.put(uid, node);
	}

	public static Organization getInstance() {
		return INSTANCE;
	}

	public List<Node> getNodes() {
		return new ArrayList<>(mNodes);
	}

	/** The department's members; with node id -1, everyone in the organisation. */
	public List<User> getUsers(long nodeId) {
		List<User> users = new ArrayList<>();
		for (Map.Entry<Long, Long> e : mNodeOfUser.entrySet()) {
			if (nodeId == -1 || e.getValue() == nodeId) {
				users.add(mUsers.get(e.getKey()));
			}
		}
		return users;
	}

	/** The user's department, or -1 for a user outside the organisation. */
	public long getNodeOf(long uid) {
		Long node = mNodeOfUser.get(uid);
		return node == null ? -1 : node;
	}

	/** The member with that uid, or null. */
	public User getUser(long uid) {
		return mUsers.get(uid);
	}
}
