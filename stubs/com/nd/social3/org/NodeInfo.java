package com.nd.social3.org;

/**
 * Stand-in for the org SDK's node of the organisation tree (the maker's, not served): its id and
 * type, "ORG" for an organisation.
 */
public class NodeInfo {
	private final long mNodeId;
	private final String mNodeType;

	public NodeInfo(long nodeId, String nodeType) {
		mNodeId = nodeId;
		mNodeType = nodeType;
	}

	public long getNodeId() {
		return mNodeId;
	}

	public String getNodeType() {
		return mNodeType;
	}
}
