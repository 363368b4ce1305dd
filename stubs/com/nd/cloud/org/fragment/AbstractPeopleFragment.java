package com.nd.cloud.org.fragment;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.nd.cloud.org.entity.OrgPeople;

import java.util.List;

/**
 * Stand-in for the org library's people picker tab (the maker's, not served). The picker that
 * holds the tab (its activity or parent fragment) implements OnPeopleSelectedListener; the
 * argument {@link #ARG_MULTI_CHOICE} turns on multi-choice.
 */
public abstract class AbstractPeopleFragment extends Fragment {
	public static final String ARG_MULTI_CHOICE = "multi_choice";

	public interface OnPeopleSelectedListener {
		void onSelectPeople(OrgPeople people);

		void onRemovePeople(OrgPeople people);

		void onPeopleSelectedComplete();

		List<OrgPeople> getPeoplesByDepId(long depId) throws Exception;
	}

	public OnPeopleSelectedListener getOnPeopleSelectedListener() {
		if (getParentFragment() instanceof OnPeopleSelectedListener) {
			return (OnPeopleSelectedListener) getParentFragment();
		}
		return (OnPeopleSelectedListener) getActivity();
	}

	public boolean isMultiChoice() {
		return getArguments() != null && getArguments().getBoolean(ARG_MULTI_CHOICE, false);
	}

	public abstract BaseAdapter getMemberAdapter();
}
