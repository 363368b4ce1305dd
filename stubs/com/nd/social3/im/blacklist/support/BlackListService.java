package com.nd.social3.im.blacklist.support;

import android.content.Context;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IM component's blacklist query (the maker's, not served). The IM blacklist is
 * not rebuilt here: every user asked about gets an entry, and no one is on it.
 */
public class BlackListService {

	public Map<String, BlackListInfo> queryBlackInfo(Context context, List<String> uids) throws DaoException {
		Map<String, BlackListInfo> infos = new HashMap<>();
		if (uids != null) {
			for (String uid : uids) {
				infos.put(uid, new BlackListInfo());
			}
		}
		return infos;
	}
}
