package com.nd.cloud.org.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloud.org.entity.OrgPeople;

import java.util.List;

/**
 * Stand-in for the org library's favourite people adapter (the maker's, not served): a row per
 * person with the name and, in multi-choice mode, a check box. Each row carries its person under
 * the tag R.id.data and its holder under R.id.holder; the row, not the check box, takes the tap.
 */
public class FavoritesPeopleAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<OrgPeople> mPeople;
	private final boolean mMultiChoice;

	public FavoritesPeopleAdapter(Context context, List<OrgPeople> people, boolean multiChoice) {
		mContext = context;
		mPeople = people;
		mMultiChoice = multiChoice;
	}

	@Override
	public int getCount() {
		return mPeople == null ? 0 : mPeople.size();
	}

	@Override
	public OrgPeople getItem(int position) {
		return mPeople.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getUid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		PeopleViewHolder holder;
		if (row == null) {
			LinearLayout layout = new LinearLayout(mContext);
			int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			layout.setPadding(pad, pad, pad, pad);
			holder = new PeopleViewHolder();
			holder.checked = new CheckBox(mContext);
			holder.checked.setFocusable(false);
			holder.checked.setClickable(false);
			holder.checked.setVisibility(mMultiChoice ? View.VISIBLE : View.GONE);
			holder.name = new TextView(mContext);
			layout.addView(holder.checked);
			layout.addView(holder.name);
			row = layout;
			row.setTag(R.id.holder, holder);
		} else {
			holder = (PeopleViewHolder) row.getTag(R.id.holder);
		}
		OrgPeople people = getItem(position);
		holder.name.setText(people.getName());
		holder.checked.setChecked(people.isSelect());
		row.setTag(R.id.data, people);
		return row;
	}
}
