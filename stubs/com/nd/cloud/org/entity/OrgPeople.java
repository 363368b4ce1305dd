package com.nd.cloud.org.entity;

/**
 * Stand-in for the org library's person (the maker's, not served): a member of the organisation
 * as a picker lists it, with whether it is selected.
 */
public class OrgPeople {
	private final long mUid;
	private final String mName;
	private boolean mSelect;

	public OrgPeople(long uid, String name) {
		mUid = uid;
		mName = name;
	}

	public long getUid() {
		return mUid;
	}

	public String getName() {
		return mName;
	}

	public boolean isSelect() {
		return mSelect;
	}

	public void setSelect(boolean select) {
		mSelect = select;
	}
}
