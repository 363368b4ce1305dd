package com.nd.social3.org;

/**
 * Stand-in for the org SDK's membership of a user in a node (the maker's, not served).
 */
public class NodeItem {
	private final long mNodeId;

	public NodeItem(long nodeId) {
		mNodeId = nodeId;
	}

	public long getNodeId() {
		return mNodeId;
	}
}
