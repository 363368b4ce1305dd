package com.cloudoffice.smarttablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudoffice.smarttablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stand-in for the maker's sliding tab bar (a fork of FlycoTabLayout's SlidingTabLayout; not
 * served): one tab a page of the pager, whose fragments live in the given fragment's child
 * fragment manager. A tab can show a count after its title, or a dot.
 */
public class SmartSlidingTabLayout extends LinearLayout {
	private static final int SELECTED = Color.rgb(0x1E, 0x88, 0xE5);
	private static final int NORMAL = Color.rgb(0x66, 0x66, 0x66);
	private ViewPager mViewPager;
	private OnTabSelectListener mListener;
	private final ArrayList<TextView> mTitles = new ArrayList<>();
	private final ArrayList<View> mDots = new ArrayList<>();

	public SmartSlidingTabLayout(Context context) {
		this(context, null);
	}

	public SmartSlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager viewPager, String[] titles, Fragment fragment, final ArrayList<Fragment> fragments) {
		mViewPager = viewPager;
		viewPager.setAdapter(new FragmentPagerAdapter(fragment.getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		removeAllViews();
		mTitles.clear();
		mDots.clear();
		int dotSize = dp(6);
		for (int i = 0; i < titles.length; i++) {
			final int position = i;
			FrameLayout tab = new FrameLayout(getContext());
			TextView title = new TextView(getContext());
			title.setText(titles[i]);
			title.setGravity(Gravity.CENTER);
			title.setPadding(0, dp(10), 0, dp(10));
			tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			View dot = new View(getContext());
			GradientDrawable red = new GradientDrawable();
			red.setShape(GradientDrawable.OVAL);
			red.setColor(Color.RED);
			dot.setBackground(red);
			dot.setVisibility(GONE);
			FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END);
			dotParams.setMargins(0, dp(6), dp(6), 0);
			tab.addView(dot, dotParams);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mViewPager.getCurrentItem() == position) {
						if (mListener != null) {
							mListener.onTabReselect(position);
						}
					} else {
						mViewPager.setCurrentItem(position);
						if (mListener != null) {
							mListener.onTabSelect(position);
						}
					}
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mTitles.add(title);
			mDots.add(dot);
		}
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markSelected(position);
			}
		});
		markSelected(viewPager.getCurrentItem());
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		mListener = listener;
	}

	/** The tab shows its title with the count after it, or the title alone for 0. */
	public void showCount(int position, String title, int count) {
		if (position >= 0 && position < mTitles.size()) {
			mTitles.get(position).setText(count > 0 ? title + "(" + count + ")" : title);
		}
	}

	public void showDot(int position) {
		if (position >= 0 && position < mDots.size()) {
			mDots.get(position).setVisibility(VISIBLE);
		}
	}

	public void hideMsg(int position) {
		if (position >= 0 && position < mDots.size()) {
			mDots.get(position).setVisibility(GONE);
		}
	}

	private void markSelected(int selected) {
		for (int i = 0; i < mTitles.size(); i++) {
			mTitles.get(i).setTextColor(i == selected ? SELECTED : NORMAL);
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
