package com.nd.cloud.org.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Stand-in for the org library's person row holder (the maker's, not served).
 */
public class PeopleViewHolder {
	public TextView name;
	public CheckBox checked;
}
