/*
 * Holds a user's uid, org code and real name in a Serializable value so it can travel in intents,
 * and builds it from the account client's User records. Static helpers join lists of wrappers into
 * comma-separated id or name strings and open contact-chooser pages, with users chosen earlier
 * passed as checkUids. Fragment overloads go through ShadowActivity with a "goPageUri" extra,
 * while Activity overloads use AppFactory.goPageForResult. The result Intent is turned back into
 * wrappers by onUserChoice or onUsersChoice, which look users up and so are marked for worker
 * threads.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.WorkerThread;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserWrapper implements Serializable {
	
	/**
	 * Null when the wrapper was made by wrap().
	 */
	public final String id;
	public final String code;
	public final String name;

	public UserWrapper(String id, String code, String name) {
		this.id = id;
		this.code = code;
		this.name = name;
	}

	/**
	 * Code and name come from the "org_user_code" and "real_name" keys of the user's org extra
	 * info.
	 */
	public UserWrapper(User user){
		this.id = String.valueOf(user.getUid());
		this.code = (String) user.getOrgExInfo().get("org_user_code");
		this.name = (String) user.getOrgExInfo().get("real_name");
	}
	
	public static UserWrapper wrap(String code, String name) {
		return new UserWrapper(null, code, name);
	}

	/**
	 * Returns null on any failure, including a null or non-numeric id, since Long.valueOf throws
	 * inside the try.
	 */
	public static UserWrapper id2User(String userId) {
		UserWrapper wrapper;
		try {
			User user = UCDaoFactory.getInstance().newUserDao().get(Long.valueOf(userId), null);
			wrapper = new UserWrapper(user);
		} catch (Exception e){
			e.printStackTrace();
			wrapper = null;
		}
		return  wrapper;
	}

	/**
	 * A null list gives an empty result. A non-numeric id throws out of this method because
	 * parsing sits outside the try, while a failed lookup is logged and returns whatever was added
	 * before it.
	 */
	public static ArrayList<UserWrapper> id2Users(List<String> userIds) {

		ArrayList<UserWrapper> ret = new ArrayList<>();
		if (userIds != null) {
			long[] ucIds = new long[userIds.size()];

			for (int i = 0; i < userIds.size(); i++) {
				ucIds[i] = Long.parseLong(userIds.get(i));
			}
			try {
				List<User> users = User.getUserInfo(ucIds, null);

				for (User user : users) {
					ret.add(new UserWrapper(user));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Joins ids in list order, e.g. users with ids 1 and 2 give "1,2"; a null or empty list gives
	 * "".
	 */
	public static String getReceiverId(List<UserWrapper> users){
		if(users == null || users.size() == 0){
			return "";
		}else{
			ArrayList<String> ids = new ArrayList<>();
			for(UserWrapper r : users){
				ids.add(r.id);
			}
			return TextUtils.join(",", ids);
		}
	}

	public static String getReceiverName(List<UserWrapper> users){
		if(users == null || users.size() == 0){
			return "";
		}else{
			ArrayList<String> names = new ArrayList<>();
			for(UserWrapper r : users){
				names.add(r.name);
			}
			return TextUtils.join(",", names);
		}
	}

	/**
	 * Returns a new list each time, empty for null or empty input.
	 */
	public static List<String> getReceiverCode(List<UserWrapper> users){
		if(users == null || users.size() == 0){
			return new ArrayList<>();
		}else{
			List<String> codes = new ArrayList<>();
			for(UserWrapper r : users){
				codes.add(r.code);
			}
			return codes;
		}
	}

	/**
	 * Builds the multi-select chooser URI by hand. For example, title "A" and ids 1 and 2 give
	 * contact_choose_multi?contactSelectProvider=com.nd.erp.groupselect&title=A&checkUids=1,2,
	 * with the title not URL-encoded. The request code goes both into the extra and into
	 * startActivityForResult.
	 */
	public static void startActivityForUsers(Fragment fragment, List<UserWrapper> users, String title, int requestCode) {

		StringBuilder builder = new StringBuilder("cmp://com.nd.social.im/contact_choose_multi");
		builder.append("?contactSelectProvider=").append("com.nd.erp.groupselect");
		if (!TextUtils.isEmpty(title)) {
			builder.append("&title=").append(title);
		}

		String checkUids = getReceiverId(users);
		if (!TextUtils.isEmpty(checkUids)) {
			builder.append("&checkUids=").append(checkUids);
		}

		Intent intent = new Intent(fragment.getActivity(), ShadowActivity.class);
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("goPageUri", builder.toString());

		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * Passes the same query values as a parameter map; the provider is always set, while title and
	 * checkUids are set only when non-empty.
	 */
	public static void startActivityForUsers(final Activity activity, List<UserWrapper> users, String title, final int requestCode) {
		PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose_multi");

		Map<String, String> param = new HashMap<String, String>(); 
		if (!TextUtils.isEmpty(title)){
			param.put("title", title);
		}

		param.put("contactSelectProvider", "com.nd.erp.groupselect");

		String checkUids = getReceiverId(users);
		if(!TextUtils.isEmpty(checkUids)) {
			param.put("checkUids", getReceiverId(users));
		}
		pageUri.setParam(param);
		
		AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {

			@Override
			public int getRequestCode() {
				return requestCode;
			}

			@Override
			public Activity getActivityContext() {
				return activity;
			}
		});
	}

	/**
	 * Single-select chooser; the title is its only parameter, so it opens the query with "?".
	 */
	public static void startActivityForUser(Fragment fragment, String title, int requestCode){

		StringBuilder builder = new StringBuilder("cmp://com.nd.social.im/contact_choose");
		if (!TextUtils.isEmpty(title)) {
			builder.append("?title=").append(title);
		}

		Intent intent = new Intent(fragment.getActivity(), ShadowActivity.class);
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("goPageUri", builder.toString());

		fragment.startActivityForResult(intent, requestCode);
	}

	public static void startActivityForUser(final Activity activity, String title, final int requestCode){

		PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose");
		Map<String,String> param = new HashMap<>();
		if (!TextUtils.isEmpty(title)) {
			param.put("title", title);
		}

		pageUri.setParam(param);

		AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {

			@Override
			public int getRequestCode() {
				return requestCode;
			}

			@Override
			public Activity getActivityContext() {
				return activity;
			}
		});
	}

	/**
	 * Reads the "uid" extra; the result is null when the lookup fails.
	 */
	@WorkerThread
	public static UserWrapper onUserChoice(Intent data){
		String uid = data.getStringExtra("uid");
		return id2User(uid);
	}

	/**
	 * Reads the "uids" extra; a missing list gives an empty result.
	 */
	@WorkerThread
	public static List<UserWrapper> onUsersChoice(Intent data){
		ArrayList<String> uids = data.getStringArrayListExtra("uids");
		return id2Users(uids);
	}
}
