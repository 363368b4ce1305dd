/*
 * Hosts the ESOP home screen, where four tabs (document center, my approvals, my applications,
 * sent documents) each swap a fresh fragment into the container. A tab click changes selection
 * flags and calls sendChangeFragmentMsg, which posts to a Handler; the Handler replaces the
 * fragment and then calls getFormCenterCount. That method loads pending counts on an IO thread,
 * writes them into the tab badges and passes the current tab's badge to the shown fragment.
 * mCurFragmentId and mMode are state shared by click, key, keyboard and fragment callbacks.
 * Subscriptions and the broadcast receiver are set up in onCreate and released in onDestroy.
 */
package com.erp.android.sop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.android.sop.bz.EsopGetBz;
import com.erp.android.sop.entity.FormCenterCount;
import com.erp.android.sop.widget.KeyboardListenLinearLayout;
import com.erp.common.util.BaseHelper;
import com.erp.common.util.UpAndDownAnim;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.accountclient.core.User;

import http.HTTPException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The activity passes itself to the fragments it creates, as their load listener and as their
 * search-result listener.
 */
public class EsopHomeActivity extends BaseAppCompatActivity implements View.OnClickListener, KeyboardListenLinearLayout.IOnKeyboardStateChangedListener,
        EsopFragment.OnLoadListener, EsopFragment.OnSearchResultGetListener {

	private LinearLayout mLlytMenu;
	private LinearLayout mLlytContainer;
	private LinearLayout mLlytTop;
	private RelativeLayout mRlytApprovalOrder;
	private RelativeLayout mRlytMyApply;
	private RelativeLayout mRlytOrderCenter;
	private RelativeLayout mRlytSendOrder;
	private ImageView mIvShortTopSearch;
	private TextView mTvApprovalOrder;
	private TextView mTvMyApply;
	private TextView mTvSendOrder;
	private ImageView mIvBack;
	private TextView mTvTitle;
	private UpAndDownAnim mMenuUpAndDownAnim;
	private Animation titleAnimation;
	private KeyboardListenLinearLayout keyboardListenLinearLayout;

	private ColorStateList tabTextColor;
	/**
	 * Tab labels and their underline views; both arrays are only used to apply the skin colors
	 * once, in initComponents.
	 */
	private TextView[] mTabSelectViews;
	private TextView[] mTabLineViews;

	private String tipMyApply;
	private String tipMyApproval;
	private String tipMySend;

	/**
	 * Duration handed to the menu's UpAndDownAnim.
	 */
	private final int ANIMTIME = 500;
	/**
	 * Holds the view id of the selected tab (an R.id.rlyt_* value), not a fragment id; it is
	 * updated at click time, before the posted fragment swap runs.
	 */
	private int mCurFragmentId;
	/**
	 * Set to 1 by changeToGeneralMode, 2 by changeToSearchMode and 3 by onSearchResultGet; a
	 * search-icon tap leaves search only when the value is 2.
	 */
	private int mMode = 1;
	private User user;

	/**
	 * Collects every Rx subscription so that onDestroy can cancel them all at once.
	 */
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	/**
	 * Message what 0 is a fragment switch: arg1 holds the tab id and arg2 is 1 when the activity
	 * should be the new fragment's load listener. Running the switch from the queue lets
	 * sendChangeFragmentMsg drop a switch that has not run yet.
	 */
	private Handler changeFragmentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				int id = msg.arg1;
				if (msg.arg2 == 1) {
					changeFragment(id, true);
				} else {
					changeFragment(id, false);
				}

				// Counts are refreshed after every switch, so the new fragment receives its tab's
				// count through setFragmentCount.
				getFormCenterCount();
			}
		}
	};

	/**
	 * On the collect-change action, the document center fragment is rebuilt only while that tab is
	 * shown, with the activity as its load listener; on other tabs the broadcast is ignored.
	 */
	private BroadcastReceiver mCollectChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.android.esop.collectformChangeAction")) {
				if (mCurFragmentId == R.id.rlyt_orderCenter) {
					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
					fragmentTransaction.replace(R.id.llyt_container, EsopFormCenterFragment.newInstance(EsopHomeActivity.this));
					fragmentTransaction.commitAllowingStateLoss();
				}
			}
		}
	};

	/**
	 * Called by a list fragment once search results arrive. Mode 3 makes the next icon tap call
	 * changeToSearchMode, which then skips the menu slide because the mode is not 1.
	 */
	@Override
	public void onSearchResultGet() {
		mIvShortTopSearch.setImageResource(R.drawable.selector_esop_search);
		mTvTitle.setText(getResources().getString(R.string.ERP_ESOP_Search_Result));
		mMode = 3;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_esop_home);

		// The document center is the starting tab; initComponents posts its first fragment switch.
		mCurFragmentId = R.id.rlyt_orderCenter;
		tipMyApply = getResources().getString(R.string.ERP_ESOP_Tip_MyApply);
		tipMyApproval = getResources().getString(R.string.ERP_ESOP_Tip_MyApproval);
		tipMySend = getResources().getString(R.string.ERP_ESOP_Tip_MySend);
		// Built before initComponents, which applies it to every tab label.
		tabTextColor = createTabTextColor();
		// Must run before initComponents, which dereferences every view found here.
		findViews();

		initComponents();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initComponents() {
		// The first fragment gets the activity as load listener, so onLoadFinished sets the title
		// and search icon visibility.
		sendChangeFragmentMsg(R.id.rlyt_orderCenter, true);
		// Without a cached user id, counts are requested only after initUserInfo succeeds;
		// otherwise they are requested at once.
		if (TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
			initUserInfo();
		} else {
			getFormCenterCount();
		}

		mRlytApprovalOrder.setOnClickListener(this);
		mRlytMyApply.setOnClickListener(this);
		mRlytOrderCenter.setOnClickListener(this);
		mRlytSendOrder.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mTvTitle.setOnClickListener(this);
		mIvShortTopSearch.setOnClickListener(this);
		// Selecting the RelativeLayout also selects its child views, so the label and underline
		// state lists show the selected colors.
		mRlytOrderCenter.setSelected(true);

		initTopAnim();
		keyboardListenLinearLayout.setOnKeyboardStateChangedListener(this);

		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mCollectChangeReceiver, new IntentFilter("com.android.esop.collectformChangeAction"));

		for (TextView tvTab : mTabSelectViews) {
			tvTab.setTextColor(tabTextColor);
		}
		for (TextView tvLine : mTabLineViews) {
			// A new drawable per view, because a StateListDrawable keeps its current state and can
			// only track one view.
			tvLine.setBackground(createTabUnderLineDrawable());
		}
	}

	private void initUserInfo() {
		// On success the counts are loaded and a user-info broadcast is sent for other listeners;
		// a failure, and the uid/oid callback, are ignored.
		Subscription subscription = CloudPersonInfoBz.initUserInfo(this, new CloudPersonInfoBz.OnUserExternalInfoGetListener() {
			@Override
			public void onUserExternalInfoGetted(boolean isSuccess) {
				if (isSuccess) {
					getFormCenterCount();
					sendBroadcast(new Intent("com.nd.erp.UserInfoGetAction"));
				}
			}

			@Override
			public void onUidAndOidGetted(boolean isSuccess) {

			}

		});
		mCompositeSubscription.add(subscription);
	}

	private void initTopAnim() {
		titleAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_top_text);
		// The menu view is animated with 44dp converted to pixels and 0 as its two heights.
		mMenuUpAndDownAnim = new UpAndDownAnim(mLlytMenu, (int)BaseHelper.dip2px(this, 44f), 0);
		mMenuUpAndDownAnim.setAnimTime(ANIMTIME);
		mMenuUpAndDownAnim.setIsMaxHeight(true);
	}

	private void findViews() {
		mRlytOrderCenter = (RelativeLayout) findViewById(R.id.rlyt_orderCenter);
		mRlytApprovalOrder = (RelativeLayout) findViewById(R.id.rlyt_approvalOrder);
		mRlytMyApply = (RelativeLayout) findViewById(R.id.rlyt_myApply);
		mRlytSendOrder = (RelativeLayout) findViewById(R.id.rlyt_sendOrder);
		mTvApprovalOrder = (TextView) findViewById(R.id.tv_approvalOrder);
		mTvMyApply = (TextView) findViewById(R.id.tv_myApply);
		mTvSendOrder = (TextView) findViewById(R.id.tv_sendOrder);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mLlytTop = (LinearLayout) findViewById(R.id.llyt_top);
		mIvShortTopSearch = ((ImageView) findViewById(R.id.iv_shortTopSearch));
		mTvTitle = ((TextView) findViewById(R.id.tv_title));
		mLlytMenu = (LinearLayout) findViewById(R.id.llyt_menu);
		mLlytContainer = (LinearLayout) findViewById(R.id.llyt_container);
		keyboardListenLinearLayout = (KeyboardListenLinearLayout) findViewById(R.id.keyboardListenerLayout);

		mTabSelectViews = new TextView[4];
		mTabSelectViews[0] = ((TextView) findViewById(R.id.tv_erp_esop_approval_documents));
		mTabSelectViews[1] = ((TextView) findViewById(R.id.tv_erp_esop_document_center));
		mTabSelectViews[2] = ((TextView) findViewById(R.id.tv_erp_esop_my_application));
		mTabSelectViews[3] = ((TextView) findViewById(R.id.tv_erp_esop_send_documents));

		mTabLineViews = new TextView[4];
		mTabLineViews[0] = ((TextView) findViewById(R.id.tv_erp_esop_approval_documents_line));
		mTabLineViews[1] = ((TextView) findViewById(R.id.tv_erp_esop_document_center_line));
		mTabLineViews[2] = ((TextView) findViewById(R.id.tv_erp_esop_my_application_line));
		mTabLineViews[3] = ((TextView) findViewById(R.id.tv_erp_esop_send_documents_line));
	}

	@Override
	public void onClick(View v) {
		// For each tab, the click updates the four selection flags and switches only if the tab
		// changed. Moves into or out of the document center attach the load listener
		// (changeToShortTop and changeToLongTop both pass true); moves between the other three
		// pass false, so onLoadFinished is not called and the title and icon keep their
		// visibility.
		int id = v.getId();
		if (id == R.id.rlyt_approvalOrder) {
			// 点击我的审批
			mRlytApprovalOrder.setSelected(true);
			mRlytMyApply.setSelected(false);
			mRlytOrderCenter.setSelected(false);
			mRlytSendOrder.setSelected(false);
			if (mCurFragmentId != id) {
				if (mCurFragmentId == R.id.rlyt_orderCenter) {
					// 长变短
					changeToShortTop(id);
				} else {
					// 直接切换
					sendChangeFragmentMsg(id, false);
				}

				mCurFragmentId = id;
			}

		} else if (id == R.id.rlyt_myApply) {
			// 点击我的申请
			mRlytApprovalOrder.setSelected(false);
			mRlytMyApply.setSelected(true);
			mRlytOrderCenter.setSelected(false);
			mRlytSendOrder.setSelected(false);
			if (mCurFragmentId != id) {
				if (mCurFragmentId == R.id.rlyt_orderCenter) {
					// 长变短
					changeToShortTop(id);
				} else {
					// 直接切换
					sendChangeFragmentMsg(id, false);
				}
				mCurFragmentId = id;
			}

		} else if (id == R.id.rlyt_orderCenter) {
			mRlytApprovalOrder.setSelected(false);
			mRlytMyApply.setSelected(false);
			mRlytOrderCenter.setSelected(true);
			mRlytSendOrder.setSelected(false);
			if (mCurFragmentId != id) {
				changeToLongTop(id);
				mCurFragmentId = id;
			}

		} else if (id == R.id.rlyt_sendOrder) {
			mRlytApprovalOrder.setSelected(false);
			mRlytMyApply.setSelected(false);
			mRlytOrderCenter.setSelected(false);
			mRlytSendOrder.setSelected(true);
			if (mCurFragmentId != id) {
				if (mCurFragmentId == R.id.rlyt_orderCenter) {
					// 长变短
					changeToShortTop(id);
				} else {
					// 直接切换
					sendChangeFragmentMsg(id, false);
				}
				mCurFragmentId = id;
			}

		} else if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.iv_shortTopSearch) {
			// 切换搜索模式与普通模式
			if (mMode != 2) {
				changeToSearchMode();
			} else {
				changeToGeneralMode();
			}
		}
	}

	/**
	 * Restores the "ESOP" title, slides the menu down, puts the current fragment in general mode
	 * and restores the home search icon.
	 */
	private void changeToGeneralMode() {
		mTvTitle.setText("ESOP");
		mMenuUpAndDownAnim.startDownAnim(0);

		EsopBaseFragment fragment = (EsopBaseFragment) getSupportFragmentManager().findFragmentById(R.id.llyt_container);
		fragment.changeToGeneralMode();

		mIvShortTopSearch.setImageResource(R.drawable.selector_esop_home_search);

		mMode = 1;
	}

	private void changeToSearchMode() {
		// Only a switch from mode 1 slides the menu up; entering from mode 3 leaves it unchanged.
		if (mMode == 1) {
			mMenuUpAndDownAnim.startUpAnim(0);
		}

		// On the document center tab no tip applies, so the title is left as it is.
		if (mCurFragmentId == R.id.rlyt_approvalOrder) {
			mTvTitle.setText(tipMyApproval);
		} else if (mCurFragmentId == R.id.rlyt_myApply) {
			mTvTitle.setText(tipMyApply);
		} else if (mCurFragmentId == R.id.rlyt_sendOrder) {
			mTvTitle.setText(tipMySend);
		}

		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.llyt_container);
		// Only EsopBaseFragment subclasses have a search mode to switch to.
		if (fragment instanceof EsopBaseFragment) {
			((EsopBaseFragment) fragment).changeToSearchMode();
		}

		mIvShortTopSearch.setImageResource(R.drawable.selector_esop_top_cancel);
		mMode = 2;
	}

	/**
	 * Each call builds a new fragment for the tab and replaces the container's content; the three
	 * list tabs receive their badge text as the initial count and the activity as search-result
	 * listener. commitAllowingStateLoss commits even after state has been saved, without an
	 * exception, but the change may be lost when state is restored.
	 */
	private void changeFragment(int id, boolean needLoadFinishListener) {
		// 切换内容区域的view
		EsopFragment.OnLoadListener onLoadListener;
		// With false, the new fragment gets no load listener, so onLoadFinished is not called for
		// it.
		if (needLoadFinishListener) {
			onLoadListener = this;
		} else {
			onLoadListener = null;
		}

		if (id == R.id.rlyt_orderCenter) {
			// 单据中心
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.llyt_container, EsopFormCenterFragment.newInstance(onLoadListener));
			fragmentTransaction.commitAllowingStateLoss();

		} else if (id == R.id.rlyt_approvalOrder) {
			// 我的审批
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.llyt_container,
					EsopApprovalFormFragment.newInstance(mTvApprovalOrder.getText().toString(), onLoadListener, this));
			fragmentTransaction.commitAllowingStateLoss();

		} else if (id == R.id.rlyt_myApply) {
			// 我的申请
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.llyt_container,
					EsopMyApplyFormFragment.newInstance(mTvMyApply.getText().toString(), onLoadListener, this));
			fragmentTransaction.commitAllowingStateLoss();

		} else if (id == R.id.rlyt_sendOrder) {
			// 我的下发
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.llyt_container,
					EsopSendFormFragment.newInstance(mTvSendOrder.getText().toString(), onLoadListener, this));
			fragmentTransaction.commitAllowingStateLoss();

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press (repeat count 0) on the document center tab is checked: if
		// hideSearchLay returns true the key is consumed; otherwise the default handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (mCurFragmentId == R.id.rlyt_orderCenter) {
				EsopFormCenterFragment esopFormCenterFragment = (EsopFormCenterFragment) getSupportFragmentManager().findFragmentById(
						R.id.llyt_container);
				if (esopFormCenterFragment.hideSearchLay()) {
					return true;
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	private void changeToShortTop(int id) {
		sendChangeFragmentMsg(id, true);
	}

	private void changeToLongTop(int id) {
		sendChangeFragmentMsg(id, true);
	}

	/**
	 * Fetches the counts on the IO scheduler and applies them on the main thread. An HTTPException
	 * becomes a null result; the finally block emits the result and completes, and onNext ignores
	 * null, so the badges keep their old values.
	 */
	public void getFormCenterCount() {

		Subscription subscriptions = Observable.create(new Observable.OnSubscribe<FormCenterCount>() {
			@Override
			public void call(Subscriber<? super FormCenterCount> subscriber) {
				FormCenterCount formCenterCount = null;
				try {
					formCenterCount = EsopGetBz.getFormCenterCount();
				} catch (HTTPException e) {
					formCenterCount = null;
					e.printStackTrace();
				} finally {
					subscriber.onNext(formCenterCount);
					subscriber.onCompleted();
				}
			}

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FormCenterCount>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(FormCenterCount finalFormCenterCount) {
				// A zero count clears the text and makes the badge invisible; a count shows it again.
				if (finalFormCenterCount != null) {
					// Undone forms go to the approval badge, unfinished ones to my-applications
					// and unread ones to sent. Example: counts 5, 0, 2 give "5", a hidden badge
					// and "2".
					if (finalFormCenterCount.getFormSelfUnDoneCount() != 0) {
						mTvApprovalOrder.setText(finalFormCenterCount.getFormSelfUnDoneCount() + "");
						mTvApprovalOrder.setVisibility(View.VISIBLE);
					} else {
						mTvApprovalOrder.setText("");
						mTvApprovalOrder.setVisibility(View.INVISIBLE);
					}

					if (finalFormCenterCount.getFormSelfUnFinishCount() != 0) {
						mTvMyApply.setText(finalFormCenterCount.getFormSelfUnFinishCount() + "");
						mTvMyApply.setVisibility(View.VISIBLE);
					} else {
						mTvMyApply.setText("");
						mTvMyApply.setVisibility(View.INVISIBLE);
					}

					if (finalFormCenterCount.getFormSelfUnReadCount() != 0) {
						mTvSendOrder.setText(finalFormCenterCount.getFormSelfUnReadCount() + "");
						mTvSendOrder.setVisibility(View.VISIBLE);
					} else {
						mTvSendOrder.setText("");
						mTvSendOrder.setVisibility(View.INVISIBLE);
					}

					// Runs after the badges are set, so the fragment reads the new values.
					setFragmentCount();
				}
			}
		});
		// Cancelled by onDestroy if the request is still running, so no callback updates views
		// after destroy.
		mCompositeSubscription.add(subscriptions);
	}

	/**
	 * Copies the selected tab's badge text into the shown fragment; on the document center tab it
	 * passes "".
	 */
	private void setFragmentCount() {
		String count = "";
		if (mCurFragmentId == R.id.rlyt_approvalOrder) {
			count = mTvApprovalOrder.getText().toString();
		} else if (mCurFragmentId == R.id.rlyt_myApply) {
			count = mTvMyApply.getText().toString();
		} else if (mCurFragmentId == R.id.rlyt_sendOrder) {
			count = mTvSendOrder.getText().toString();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager != null) {
			EsopFragment esopFragment = (EsopFragment) fragmentManager.findFragmentById(R.id.llyt_container);
			if (esopFragment != null) {
				esopFragment.setCount(count);
			}
		}
	}

	@Override
	public void onKeyboardStateChanged(int state) {
		// A keyboard that opens on the document center tab reveals that fragment's search layout;
		// other states and tabs are ignored.
		if (state == KeyboardListenLinearLayout.KEYBOARD_STATE_SHOW) {
			if (mCurFragmentId == R.id.rlyt_orderCenter) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				if (fragmentManager != null) {
					EsopFormCenterFragment esopFormCenterFragment = (EsopFormCenterFragment) fragmentManager.findFragmentById(R.id.llyt_container);
					if (esopFormCenterFragment != null) {
						esopFormCenterFragment.showSearchlay();
					}
				}
			}
		}
	}

	@Override
	public void onLoadFinished(int type) {
		mTvTitle.setVisibility(View.VISIBLE);
		if (type != 0) {
			mIvShortTopSearch.setVisibility(View.VISIBLE);
		} else {
			mIvShortTopSearch.setVisibility(View.INVISIBLE);
		}
	}

	private void sendChangeFragmentMsg(int id, boolean loadListen) {
		// Removes a pending switch, so among rapid requests only the last one queued is carried
		// out.
		changeFragmentHandler.removeMessages(0);
		Message msg = changeFragmentHandler.obtainMessage(0);
		msg.arg1 = id;
		if (loadListen) {
			// Message args are ints, so the flag is stored as 1 or 0 and decoded in handleMessage.
			msg.arg2 = 1;
		} else {
			msg.arg2 = 0;
		}
		changeFragmentHandler.sendMessage(msg);
	}

	@Override
	/**
	 * 注销事件
	 */
	protected void onDestroy() {
		// Cancels pending requests and removes the receiver registered in initComponents.
		mCompositeSubscription.clear();
		unregisterReceiver(mCollectChangeReceiver);
		super.onDestroy();
	}

	private ColorStateList createTabTextColor() {
		int foucused = CommonSkinUtils.getColor(getApplicationContext(), R.color.navigation_title_second_pressed_color);
		int normal = CommonSkinUtils.getColor(getApplicationContext(), R.color.navigation_title_second_color);
		// A ColorStateList uses the first state set that matches, so selected and pressed map to
		// the focused color; the empty set matches everything and must stay last.
		int[] colors = new int[] { foucused, foucused, normal };
		int[][] states = new int[3][];
		states[0] = new int[] { android.R.attr.state_selected };
		states[1] = new int[] { android.R.attr.state_pressed };
		states[2] = new int[] {};
		ColorStateList colorList = new ColorStateList(states, colors);
		return colorList;
	}

	private StateListDrawable createTabUnderLineDrawable() {
		Drawable line = CommonSkinUtils.getDrawable(getApplicationContext(), R.color.navigation_title_second_line_color);
		Drawable underline = CommonSkinUtils.getDrawable(getApplicationContext(), R.color.navigation_title_second_bg_color);
		StateListDrawable st = new StateListDrawable();
		// As with the text colors, the first matching state wins, so the empty default state is
		// added last.
		st.addState(new int[] { android.R.attr.state_selected }, line);
		st.addState(new int[] { android.R.attr.state_pressed }, line);
		st.addState(new int[] {}, underline);
		return st;
	}
}
