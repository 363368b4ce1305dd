package com.nd.social3.org;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Stand-in for the org SDK's directory (the maker's, not served).
 */
public interface IOrgManager {
	UserInfo getUserInfo(long uid) throws OrgException, DaoException;

	/** The ancestors of a node, from the root down. */
	List<Long> getParentNodes(long nodeId) throws OrgException, DaoException;

	NodeInfo getNode(long nodeId) throws OrgException, DaoException;
}
