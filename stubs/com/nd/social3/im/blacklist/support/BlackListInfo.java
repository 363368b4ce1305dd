package com.nd.social3.im.blacklist.support;

/**
 * Stand-in for the IM component's blacklist entry (the maker's, not served): whether the signed-in
 * user has put that user on the blacklist.
 */
public class BlackListInfo {
	public boolean blackHer;
}
