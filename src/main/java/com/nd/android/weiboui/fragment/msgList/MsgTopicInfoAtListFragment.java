/*
 * Shows a pull-to-refresh list of the microblogs that mention the current user, fetched ten at a
 * time by a background MicroblogLoadTask. A pull or the first view creation calls loadMicroblogs,
 * which fetches from Long.MAX_VALUE and replaces the list. Reaching the last row fetches from the
 * last item's irtId and appends the result. loadState ties these together: it stops a second
 * refresh from starting, blocks load-more while any load runs, and is reset in onPostExecute.
 * Local broadcasts about follow, reward and refresh changes are forwarded to the adapter, and
 * reward data fetched after each load triggers a redraw through a weakly held subscriber.
 */
package com.nd.android.weiboui.fragment.msgList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.AsyncLoadTask;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.MicroblogTask;
import com.nd.android.weiboui.MicroblogTaskHelper;
import com.nd.android.weiboui.MicroblogUpdateListener;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.fragment.PullToRefreshListFragment;
import com.nd.android.weiboui.utils.ActivityUtils;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.android.weiboui.utils.weibo.ErrorMessageUtils;
import com.nd.android.weiboui.utils.weibo.MicroblogInfoHelper;
import com.nd.android.weiboui.utils.weibo.MicroblogRequestHelper;
import com.nd.android.weiboui.utils.weibo.StatisticsUtils;
import com.nd.android.weiboui.utils.weibo.WbUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.SingleSubscriber;

/**
 * <p>Title: MsgTopicInfoAtListFragment</p>
 * <p>Description: @我的微博</p>
 */
public class MsgTopicInfoAtListFragment extends PullToRefreshListFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
		MicroblogTask.MicroblogTaskCallback {

	/**
	 * Receives the async reward lookup result and holds the fragment only weakly, so a pending
	 * lookup does not keep a destroyed fragment reachable.
	 */
	private static class FragmentUpdateSubscriber extends SingleSubscriber {

		private WeakReference<MsgTopicInfoAtListFragment> fragmentRef;

		public FragmentUpdateSubscriber(MsgTopicInfoAtListFragment fragment) {
			this.fragmentRef = new WeakReference<MsgTopicInfoAtListFragment>(fragment);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onSuccess(Object value) {
			// The list is passed on, but refreshAdapter does not use it; it only asks the adapter
			// to redraw.
			final List<MicroblogInfoExt> microblogInfoExtList = (List) value;
			refreshAdapter(microblogInfoExtList);

		}

		/**
		 * Errors are dropped, so the list stays as it is without the reward data.
		 */
		@Override
		public void onError(Throwable error) {
		}

		public void refreshAdapter(List<MicroblogInfoExt> value) {
			// get() returns null once the fragment has been collected, and then nothing is
			// redrawn.
			if (null != fragmentRef.get()) {
				fragmentRef.get().adapter.notifyDataSetChanged();
			}
		}
	}


	private View footerView;
	private TextView footerText;
	private PullToRefreshListView listView;
	private MicroblogListAdapter adapter;
	private TextView loadingText;
	private MicroblogLoadTask loadTask;
	/**
	 * Set when a load returns an empty list, which stops onLastItemVisible from paging until a
	 * later load returns items.
	 */
	private boolean noMoreData = false;
	private MicroblogUpdateListener microblogListener = new MicroblogUpdateListener(this);
	/**
	 * One of the TASK_STATE_* values: NEW while a refresh runs, MORE while a load-more runs, NONE
	 * when idle. onPostExecute reads it to choose between replacing and appending.
	 */
	private int loadState = TASK_STATE_NONE;

	private static final int TASK_STATE_NONE = 0;
	private static final int TASK_STATE_NEW = 1;
	private static final int TASK_STATE_MORE = 2;
	/**
	 * Set from outside through setPendingUpdateCount and reset to zero when the list view is next
	 * created.
	 */
	private int pendingUpdateCount;

	private BroadcastReceiver followRewardReceiver = new BroadcastReceiver() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("microblog_eventbus_key_follow_changed")){
				// adapter is created only in onCreatePullToRefreshListView, after this receiver is
				// registered in onCreate, so it can still be null here.
				if (adapter != null) {
					adapter.onFollowChanged(intent);
				}
			}else if(intent.getAction().equals("microblog_eventbus_key_reward_changed")){
				if (adapter != null) {
					adapter.onRewardChanged(intent);
				}
			}

		}
	};
	public MsgTopicInfoAtListFragment() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy.
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("microblog_eventbus_key_follow_changed");
		intentFilter.addAction("microblog_eventbus_key_reward_changed");
		localBroadcastManager.registerReceiver(followRewardReceiver,intentFilter);
	}

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		// 初始提示信息tip
		View headerView = inflater.inflate(R.layout.weibo_msg_list_header, null);
		// The header starts with the loading text; onPostExecute later hides it or swaps in the
		// no-data text.
		loadingText = (TextView) headerView.findViewById(R.id.no_file);
		loadingText.setText(getActivity().getResources().getString(R.string.weibo_loading));
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setVisibility(View.VISIBLE);

		// 初始化listview
		adapter = new MicroblogListAdapter(getActivity(),ViewConfig.createMsgAtMeListConfig());
		footerView = inflater.inflate(R.layout.weibo_list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.text_footer);
		listView = new PullToRefreshListView(this.getActivity());

		listView.setOnItemClickListener(this);

		listView.getRefreshableView().setDivider(null);
		listView.getRefreshableView().setSelector(android.R.color.transparent);
		listView.getRefreshableView().setBackgroundResource(R.drawable.weibo_main_tile_background);
		listView.getRefreshableView().addHeaderView(headerView);
		listView.getRefreshableView().addFooterView(footerView);
		setListAdapter(adapter);

		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		// Registered each time the view is built and unregistered in onDestroyView, so it follows
		// the view's lifecycle rather than the fragment's.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				refreshReceiver, new IntentFilter("com.nd.android.weibo.refresh_microblog"));
		boolean isNeedRefresh = false;
		if(this.pendingUpdateCount > 0){
			isNeedRefresh = true;
			this.pendingUpdateCount = 0;
		}
		this.loadMicroblogs(isNeedRefresh);
		return listView;
	}

	@Override
	public void onMicroblogTask(MicroblogTask task) {
		// Task callbacks are ignored once the activity is gone or finishing.
		if (this.getActivity() != null && !this.getActivity().isFinishing())
		{
			MicroblogTaskHelper.handleTask(this.adapter,
					task, ActivityUtils.getCurrentUid(getActivity()), null);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMicroblogs(true);
	}

	public void loadMicroblogs(boolean isPullFromTop){
		// Only a running refresh blocks this call. A running load-more task is cancelled below,
		// and because loadState is now NEW, the new task's result is handled as a refresh.
		if (loadState == TASK_STATE_NEW) {
			return;
		}
		loadState = TASK_STATE_NEW;
		footerText.setText(R.string.weibo_foot_loading);
		footerView.setVisibility(View.GONE);
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
		// The largest possible maxId, used for a full reload; load-more passes the last item's
		// irtId instead.
		loadTask = new MicroblogLoadTask(Long.MAX_VALUE);
		AsyncLoadTask.executeTask(loadTask, new Void[0]);
	}


	@Override
	public void onLastItemVisible() {
		if (!noMoreData && adapter != null) {
			// Load-more starts only from idle, so it never overlaps a refresh or another
			// load-more.
			if (loadState == TASK_STATE_NONE) {
				loadState = TASK_STATE_MORE;
				MicroblogInfoExt item = adapter.getLastItem();
				if (item != null) {
					footerView.setVisibility(View.VISIBLE);
					// The last shown item's irtId becomes maxId, so the next page continues from
					// it.
					loadTask = new MicroblogLoadTask(item.getIrtId());
					AsyncLoadTask.executeTask(loadTask, new Void[0]);
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(refreshReceiver);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(followRewardReceiver);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		MicroblogInfoExt obj = (MicroblogInfoExt) l.getAdapter().getItem(position);
		WeiboActivityUtils.openMicroblogDetail(getActivity(), obj,false, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MicroblogInfoExt obj = (MicroblogInfoExt) parent.getAdapter().getItem(position);
		WeiboActivityUtils.openMicroblogDetail(getActivity(), obj,false, false);
	}

	@SuppressWarnings("rawtypes")
	private class MicroblogLoadTask extends AsyncLoadTask {
		/**
		 * Asks for ten items per request; AsyncLoadTask keeps the given maxId.
		 */
		public MicroblogLoadTask(long maxId) {
			super(MsgTopicInfoAtListFragment.this.getActivity(), maxId);
			this.pageSize = 10;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected List<MicroblogInfoExt> doInBackground(Void... params) {
			List<MicroblogInfoExt> mItems = null;

			MicroblogExtOption option = MicroblogExtOption.createDefault();
			// A DaoException is kept in exception and leaves mItems null, which onPostExecute
			// treats as a failed load.
			try {
				MicroblogInfoExtList microblogList = MicroblogManager.INSTANCE.getMicroBlogService().getAtMeMicroblogs(maxId,
						pageSize, option);
				if(microblogList != null)
				{
					mItems = microblogList.getItems();
					MicroblogInfoHelper.prepareMicroblogs(mItems, true, ActivityUtils.getCurrentUid(getActivity()));
				}

			} catch (DaoException e) {
				e.printStackTrace();
				exception = e;
			}
			//标记登录用户是否关注了此人
			markFollowedUsers(mItems);
			if (mItems != null) {
				// Extra info is requested with the same option, and its updates arrive through
				// microblogListener.
				MicroblogRequestHelper.requestExtInfo(microblogListener, mItems, option);
			}
			return mItems;
		}

		@Override
		protected void onPostExecute(List<MicroblogInfoExt> result) {
			super.onPostExecute(result);
			// The branch is picked by the state that was current when the task finished. If
			// neither branch matches, the list is left unchanged, but the timing log and the
			// unlock and reward steps below still run.
			if (this.isAttached() && loadState == TASK_STATE_NEW) {
				if (listView != null) {
					listView.onRefreshComplete();
				}
				// On failure the toast shows the stored exception's message, the loading text is
				// hidden and the existing rows are kept.
				if (result == null) {
					MessageUtils.showToast(
							getActivity(), ErrorMessageUtils.getErrorMessage(this.taskType, exception));
					loadingText.setVisibility(View.GONE);
				} else if (result.size() == 0) {
					// 下拉后没有新的数据
					adapter.clearItems();
					adapter.notifyDataSetChanged();
					// An empty refresh clears the list, stops paging and shows the no-data text in
					// the header.
					noMoreData = true;
					loadingText.setVisibility(View.VISIBLE);
					loadingText.setText(R.string.weibo_no_data_now);
				} else {
					// 下拉刷新更新数据
					noMoreData = false;
					adapter.setItems(result);
					adapter.notifyDataSetChanged();
					footerView.setVisibility(View.GONE);
					loadingText.setVisibility(View.GONE);
				}
				// Returning to NONE lets the next pull or scroll to the end start a load.
				loadState = TASK_STATE_NONE;

			} else if (this.isAttached() && loadState == TASK_STATE_MORE) {
				// 加载更多
				footerView.setVisibility(View.GONE);
				if (result != null) {
					// An empty page ends paging. On an error noMoreData is left as it was, so
					// scrolling to the end again retries the load.
					if (result.size() <= 0) {
						noMoreData = true;
					} else {
						noMoreData = false;
						adapter.appendItems(result);
						adapter.notifyDataSetChanged();
					}
				} else {
					// 加载更多错误提示
					MessageUtils.showToast(getActivity(), ErrorMessageUtils.getErrorMessage(this.taskType,exception));
				}
				loadState = TASK_STATE_NONE;
			}

			StatisticsUtils.logLoadTime("@我的微博列表", startTime);
			if(result!=null){
				// Runs after either kind of load, but only when the result is not null.
				SecretUnlockManager.updateUnlockState(result);
				loadRewardInfo(result);
			}
		}

		private void loadRewardInfo(List<MicroblogInfoExt> microblogInfoExtList) {
			// The reward lookup runs when rewards are supported or the hide-visible property is
			// enabled; its result only triggers a redraw.
			if(RewardManager.INSTANCE.isRewardSupported() || WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
				RewardManager.getRewardPersonAsync(microblogInfoExtList, new FragmentUpdateSubscriber(MsgTopicInfoAtListFragment.this));
			}
		}

		/**
		 * 标记登录用户是否关注了此人
		 *
		 * @param mItems
		 */
		private void markFollowedUsers(List<MicroblogInfoExt> mItems) {

			if (mItems != null && !mItems.isEmpty()) {

				List<Long> uids = new ArrayList<Long>();
				for (MicroblogInfoExt extInfo : mItems) {
					// Only authors of items whose visibility type is "follow" are collected for
					// the lookup.
					if (extInfo.getMicroblogVisibility() != null && extInfo.getMicroblogVisibility().getType().equals("follow")) {
						uids.add(extInfo.getUser().getUid());
					}
				}

				if (!uids.isEmpty()) {
					try {
						// One batched lookup is made. Every item whose author appears in the reply
						// is marked, even items without follow visibility. For example, if user 7
						// wrote a "follow" item and a public item, and 7 is returned, both items
						// are marked.
						List<Long> followUsers = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFollowedUids(uids);
						if (!followUsers.isEmpty()) {
							for (MicroblogInfoExt infoExt : mItems) {
								if (followUsers.contains(infoExt.getUser().getUid())) {
									infoExt.setMyFollowed(true);
								}
							}
						}
					} catch (DaoException e) {
						// A failed lookup is only logged; the items stay unmarked and the load
						// still goes on.
						Logger.e("MsgTopicInfoAtListFragment", e.getMessage());
					}
				}
			}
		}
	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			int updateType = intent.getIntExtra("broadcast_action_type", 0);
			// TYPE_NEW is not forwarded; every other value, including a missing extra (0), updates
			// the adapter.
			if (updateType != WbUtils.TYPE_NEW) {
				// adapter is already set here, because this receiver is registered in the same
				// method, after the adapter is created.
				adapter.onMicroblogChanged(intent);
			}
		}
	};

	/**
	 * The count is only read the next time the list view is created; a positive value there resets
	 * it to zero.
	 */
	public void setPendingUpdateCount(int count){
		this.pendingUpdateCount = count;
	}

}
