package com.nd.social.rbac;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbacsdk.bean.RbacRoleInfo;
import com.nd.social.rbacsdk.bean.RbacRoleList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Stand-in for the RBAC SDK and its role service (the maker's, not rebuilt): the roles given to
 * each user, kept in memory. Nobody has a role until one is assigned (an administrator's act;
 * only tests call assignRoles). getMyRbacRoleList answers the signed-in user's roles when it is
 * subscribed to.
 */
public final class RbacManager {
	private static final RbacManager INSTANCE = new RbacManager();
	private final ResourceManager mResourceManager = new ResourceManager();

	private RbacManager() {
	}

	public static RbacManager instance() {
		return INSTANCE;
	}

	public ResourceManager getResourceManager() {
		return mResourceManager;
	}

	public static final class ResourceManager {
		private final Map<Long, List<String>> mRoles = new HashMap<>();

		private ResourceManager() {
		}

		public synchronized void assignRoles(long uid, String... codes) {
			mRoles.put(uid, new ArrayList<>(Arrays.asList(codes)));
		}

		public Observable<RbacRoleList> getMyRbacRoleList(boolean refresh, boolean withResources, boolean withOrgRoles,
				String appId, long orgId) {
			return Observable.fromCallable(new Callable<RbacRoleList>() {
				@Override
				public RbacRoleList call() {
					List<RbacRoleInfo> roles = new ArrayList<>();
					synchronized (ResourceManager.this) {
						List<String> codes = mRoles.get(AppFactory.instance().getUid());
						for (String code : codes == null ? Collections.<String>emptyList() : codes) {
							roles.add(new RbacRoleInfo(code));
						}
					}
					return new RbacRoleList(roles);
				}
			});
		}
	}
}
