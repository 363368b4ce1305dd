/*
 * Process-wide holder with static flags for settings and submit state, plus one instance from
 * getInstance that keeps per-tenant user lists and a set of pending ids. Callers mark ids with
 * addPendingId. On the next putUsers for any tenant with ids pending, blessed state is copied from
 * the stored list onto the incoming one before it replaces the stored list, and the set is then
 * emptied. setDisabled(true) stops new ids being recorded. clear drops lists and ids but leaves
 * the static flags and env.
 */
package com.nd.module_birthdaywishes.cache;

import android.text.TextUtils;

import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BirthdayWishesCache {

    private static BirthdayWishesCache instance = null;
    /**
     * The static flags are volatile, so the unsynchronized getters see values written by the
     * synchronized setters on other threads.
     */
    private static volatile boolean webpEnable = false;
    private static volatile boolean redPackageSendEnable = false;
    private static volatile boolean submitting = false;
    private static volatile int webConfigExpire;
    private volatile String env;
    //生日列表
    private Map<String, BirthdayWishesUsers> users = Collections.synchronizedMap(new HashMap<>());
    //需要刷新的id
    private Set<String> pendingIds = new HashSet<>();
    //是否禁用动态刷新
    private boolean disabled;

    public BirthdayWishesCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance on the first call, and later calls return the same object.
     */
    public static BirthdayWishesCache getInstance() {
        if (instance == null) {
            instance = new BirthdayWishesCache();
        }
        return instance;
    }

    public static synchronized void setWebpEnable(boolean webpEnable) {
        BirthdayWishesCache.webpEnable = webpEnable;
    }

    public static synchronized void setRedPackageSendEnable(boolean redPackageSendEnable) {
        BirthdayWishesCache.redPackageSendEnable = redPackageSendEnable;
    }

    public static synchronized void setSubmitting(boolean submitting) {
        BirthdayWishesCache.submitting = submitting;
    }

    public static synchronized void setWebConfigExpire(int webConfigExpire) {
        BirthdayWishesCache.webConfigExpire = webConfigExpire;
    }

    public static boolean isWebpEnable() {
        return BirthdayWishesCache.webpEnable;
    }

    public static boolean isRedPackageSendEnable() {
        return BirthdayWishesCache.redPackageSendEnable;
    }

    public static boolean isSubmitting() {
        return BirthdayWishesCache.submitting;
    }

    public static int getWebConfigExpire() {
        return BirthdayWishesCache.webConfigExpire;
    }

    public BirthdayWishesUsers getUsers(String tenant) {
        // Returns null for an unknown tenant. The stored object itself is returned, so callers
        // share it with the cache.
        return (users != null && users.containsKey(tenant)) ? users.get(tenant) : null;
    }

    public void putUsers(String tenant, BirthdayWishesUsers users) {
        if (users == null) {
            return;
        }
        // The merge must run before the put below, because mergeBlessingState reads this tenant's
        // old list through getUsers. The pending ids only trigger the merge; their values are
        // never matched against users.
        if (hasPendingIds()) {
            //合并
            mergeBlessingState(tenant, users);
            clearPendingIds();
        }
        if (this.users != null) {
            this.users.put(tenant, users);
        }
    }

    /**
     * For each old user marked blessed, finds the new user with the same id, sets is_blessed to 1
     * and copies the old bless count, stopping at the first match. Example: if the old list has A
     * blessed with count 3 and B not blessed, then A in the new list becomes blessed with count 3
     * and B keeps its incoming values. The new list is changed in place.
     */
    private void mergeBlessingState(String tenant, BirthdayWishesUsers usersNew) {
        BirthdayWishesUsers usersOld = getUsers(tenant);
        if (usersOld != null && usersOld.getItems() != null) {
            for (BirthdayWishesUser userOld : usersOld.getItems()) {
                if (userOld.getBless_info().isBlessed()) {
                    if (usersNew.getItems() != null) {
                        for (BirthdayWishesUser userNew : usersNew.getItems()) {
                            if (userNew.getUser_id().equals(userOld.getUser_id())) {
                                userNew.getBless_info().setIs_blessed(1);
                                userNew.getBless_info().setBless_count(userOld.getBless_info().getBless_count());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    public void setEnv(ProtocolConstant.ENV_TYPE env) {
        // Stores the enum constant's name, or null for a null argument.
        if (env != null && !TextUtils.isEmpty(env.name())) {
            this.env = env.name();
        } else {
            this.env = null;
        }
    }

    public String getEnv() {
        return this.env;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Ignored while disabled, and duplicate ids collapse into one entry in the set.
     */
    public void addPendingId(String id) {
        if (disabled) {
            return;
        }
        if (pendingIds != null) {
            pendingIds.add(id);
        }
    }

    private boolean hasPendingIds() {
        return (this.pendingIds == null || !this.pendingIds.isEmpty());
    }

    private void clearPendingIds() {
        if (this.pendingIds != null) {
            this.pendingIds.clear();
        }
    }

    public void clear() {
        this.users.clear();
        clearPendingIds();
    }

}
