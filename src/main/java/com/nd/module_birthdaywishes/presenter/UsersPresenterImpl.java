/*
 * Loads the birthday-user list for the view in stages and keeps avatar images and their download
 * records up to date. getBirthdayWishesUsers is the entry point. It first shows data from the
 * in-memory cache or the local preload table, then calls loadBirthdayUsersRemote. That method
 * fetches from the server on a new thread, saves avatar records and preload rows, drops
 * blacklisted users and hands the result to the view on the main thread. refreshAvatarState then
 * deletes expired avatars, downloads missing ones and decides whether loadBirthdayUsers must
 * refetch by date. Both stages add their chains to the shared subscriptions set, and image loads
 * report through UserAvatarLoadListener.
 */
package com.nd.module_birthdaywishes.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.cache.BirthdayWishesCache;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.db.operators.AvatarInfoOperator;
import com.nd.module_birthdaywishes.db.operators.PreloadInfoOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesAvatar;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.presenter.UsersPresenter;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.sdk.image.AvatarImageUtils;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.module_birthdaywishes.sdk.util.CurrentUserHelper;
import com.nd.module_birthdaywishes.sdk.util.ErrorMessageUtil;
import com.nd.module_birthdaywishes.sdk.util.RxUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.im.blacklist.support.BlackListInfo;
import com.nd.social3.im.blacklist.support.BlackListService;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UsersPresenterImpl implements UsersPresenter {

    /**
     * Collects the chains started by getBirthdayWishesUsers, loadBirthdayUsersRemote,
     * refreshAvatarState and loadBirthdayUsers so unsubscribe() can stop them together;
     * loadUserAvatars and downloadAvatars subscribe outside this set.
     */
    public CompositeSubscription subscriptions;
    public UsersPresenter.UsersView view;

    public UsersPresenterImpl(UsersPresenter.UsersView view) {
        this.view = view;
        // Runs before any method calls add, so every later add goes to the set prepared here.
        subscriptions = RxUtils.ensureSubscription(subscriptions);
    }

    /**
     * 加载已有的头像缓存到自定义目录
     */
    public void loadUserAvatars(final Context context, BirthdayWishesUsers birthdayUsers) {
        // Returns without work for a null or empty list, so an Observable is only built when there
        // is at least one user.
        if (birthdayUsers == null || birthdayUsers.getItems() == null
                || birthdayUsers.getItems().isEmpty()) {
            return;
        }

        // No scheduler is set, so each user is emitted synchronously on the calling thread; when
        // called from loadBirthdayUsers' onNext, that is the main thread.
        Observable.from(birthdayUsers.getItems())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        loadUserAvatar((BirthdayWishesUser) o);
                    }

                    // Null entries are skipped; each other user gets its own listener so the
                    // callbacks know which record to update.
                    private void loadUserAvatar(BirthdayWishesUser user) {
                        if (user == null) {
                            return;
                        }

                        String userId = user.getUser_id();
                        AvatarImageUtils.loadAvatar(context, userId,
                                new UserAvatarLoadListener(context, userId));
                    }
                });
    }

    /**
     * 按日期拉取生日用户，按需保存头像信息和预加载数据
     */
    public void loadBirthdayUsers(final Context context, final String date, final boolean saveAvatars, final boolean savePreload,
                                  final String currentUserId, final String env) {
        // Fetches the list for one day, optionally writes avatar records and preload rows in map,
        // then caches avatars on the main thread; refreshAvatarState calls it with the two flags
        // it computed.
        subscriptions.add(Observable.create(new Observable.OnSubscribe<BirthdayWishesUsers>() {

                    @Override
                    public void call(Subscriber<? super BirthdayWishesUsers> subscriber) {
                        try {
                            // A null response becomes onError with the localized failure text, so
                            // onNext only ever receives a non-null list.
                            BirthdayWishesUsers birthdayUsersByDate = BirthdayWishesApi.getBirthdayUsersByDate(date, 0);
                            if (birthdayUsersByDate != null) {
                                subscriber.onNext(birthdayUsersByDate);
                            } else {
                                subscriber.onError(new Throwable(context.getString(R.string.birthdaywishes_get_birthday_users_fail)));
                            }
                        } catch (ResourceException e) {
                            Log.i("BWUsersPresenterImpl", "getBirthdayUsers: ", e);
                            subscriber.onError(e);
                        } finally {
                            // onCompleted is signalled on every path, including after onError.
                            subscriber.onCompleted();
                        }

                    }
                })
                .map(new Func1<BirthdayWishesUsers, Object>() {
                    @Override
                    public Object call(BirthdayWishesUsers usersList) {
                        // map runs on the new thread chosen by subscribeOn (observeOn comes after
                        // it), so both database writes stay off the main thread.
                        if (usersList != null) {
                            if (saveAvatars) {
                                //保存头像信息
                                saveAvatarInfo(usersList);
                            }

                            if (savePreload){
                                //保存联系人在线数据
                                try {
                                    // date must be a numeric string for Long.parseLong; a
                                    // ResourceException from the preload write is only printed, so
                                    // the list still reaches onNext and avatar caching.
                                    PreloadInfoOperator.insertOrUpdateBirthdayWishesUsers(context, Long.parseLong(date), usersList, currentUserId, env);
                                } catch (ResourceException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return usersList;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged here; the view is not told. ErrorMessageUtil's
                        // text is preferred, falling back to the exception's own message.
                        String message = ErrorMessageUtil.getErrorMessage(context, e);
                        if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        Log.i("BWUsersPresenterImpl", "getBirthdayUsers: " + message);

                    }

                    @Override
                    public void onNext(Object o) {
                        BirthdayWishesUsers usersList = (BirthdayWishesUsers) o;

                        // Avatar images are cached only when saveAvatars is true, matching the
                        // avatar records written in map.
                        if (saveAvatars) {
                            //缓存头像
                            loadUserAvatars(context, usersList);
                        }
                    }
                }));
    }

    /**
     * Removes, in place, each user whose blacklist entry has blackHer set; users without an entry
     * stay. Example: items A, B, C with map {B: blackHer true, C: blackHer false} leaves A and C.
     * A null list, null item list, or null or empty map leaves the list unchanged, and
     * Iterator.remove avoids a ConcurrentModificationException.
     */
    public static void removeBlackUsers(BirthdayWishesUsers usersList, Map<String, BlackListInfo> blackInfoMap) {
        if (usersList == null || usersList.getItems() == null || blackInfoMap == null || blackInfoMap.size() <= 0) {
            return;
        }
        Iterator<BirthdayWishesUser> iterator = usersList.getItems().iterator();
        while (iterator.hasNext()) {
            BirthdayWishesUser next = iterator.next();
            BlackListInfo blackListInfo = blackInfoMap.get(next.getUser_id());
            if (blackListInfo != null && blackListInfo.blackHer) {
                iterator.remove();
            }
        }
    }

    /**
     * Per-user image callback: after a load, or a fallback download, it passes the image to
     * copyCachedAvatar and marks that user's avatar record with download state 1, the state
     * refreshAvatarState treats as finished.
     */
    private class UserAvatarLoadListener implements ImageLoadingListener {

        private String userId;
        private Context context;

        UserAvatarLoadListener(Context context, String userId) {
            this.context = context;
            this.userId = userId;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(final String s, View view, FailReason failReason) {
            Log.i("BWUsersPresenterImpl", "onLoadingFailed(LoadUserAvatarListener.java:483): " + s);
            // On failure with a non-empty userId a separate async download is tried and its file
            // path, not the failed URI, is stored; if that download also fails nothing is
            // recorded, so the record keeps its earlier state and a later refresh picks it up
            // again.
            if (!TextUtils.isEmpty(userId)) {
                AvatarImageUtils.downloadAvatarAsync(userId, new AvatarImageUtils.AvatarCallback() {
                    @Override
                    public void onSuccess(final String path) {
                        AvatarImageUtils.copyCachedAvatar(userId,
                                path,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        AvatarInfoOperator.updateBirthdayWishesAvatar(AppFactory.instance().getApplicationContext(),
                                                userId,
                                                path,
                                                1);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String err) {
                    }
                });
            }
        }

        @Override
        public void onLoadingComplete(final String imageUri, View view, Bitmap bitmap) {
            Log.i("BWUsersPresenterImpl", "onLoadingComplete(LoadUserAvatarListener.java:467): " + imageUri);
            // The record update is handed to copyCachedAvatar as a Runnable rather than run here,
            // so its timing is left to that helper.
            AvatarImageUtils.copyCachedAvatar(userId,
                    imageUri,
                    new Runnable() {
                        @Override
                        public void run() {
                            AvatarInfoOperator.updateBirthdayWishesAvatar(AppFactory.instance().getApplicationContext(),
                                    userId,
                                    imageUri,
                                    1);
                        }
                    });
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

    }

    /**
     * Collects IDs in list order for the blacklist query; null data or a null item list gives an
     * empty list.
     */
    private List<String> getUserIds(BirthdayWishesUsers usersData) {
        List<String> userIds = new ArrayList<>();
        if (usersData != null && usersData.getItems() != null) {
            for (BirthdayWishesUser user : usersData.getItems()) {
                userIds.add(user.getUser_id());
            }
        }
        return userIds;
    }

    @Override
    public void getBirthdayWishesUsers(final Context context) {
        // Read once so the memory lookup, database query and putUsers all use the same key.
        final String localNowTimeStamp = AvatarSizeHolder.getLocalNowTimeStamp();

        subscriptions.add(Observable.create(new Observable.OnSubscribe<BirthdayWishesUsers>() {
            @Override
            public void call(Subscriber<? super BirthdayWishesUsers> subscriber) {
                try {
                    // Lookup order is memory first, then the preload table for the current user
                    // and env; whatever the query returns is stored under the same key in memory.
                    BirthdayWishesUsers users = BirthdayWishesCache.getInstance().getUsers(localNowTimeStamp);
                    Log.i("David", "getBirthdayWishesUsers :: localNowTimeStamp-->" + localNowTimeStamp);

                    if (users == null) {
                        //先从数据库中获取缓存数据
                        users = PreloadInfoOperator.queryBirthdayWishesUsers(context, Long.parseLong(localNowTimeStamp), CurrentUserHelper.getCurrentUserId(), BirthdayWishesCache.getInstance().getEnv());

                        //放入内存缓存中
                        BirthdayWishesCache.getInstance().putUsers(localNowTimeStamp, users);
                    }
                    if (users != null) {
                        Log.i("BWUsersPresenterImpl", "get cached birthday users :: SUCCESS,localNowTimeStamp=" + localNowTimeStamp);

                        // Blacklisted users are removed before emitting and the map is attached,
                        // so the view receives the filtered list along with the blacklist info.
                        List<String> userIds = getUserIds(users);
                        Map<String, BlackListInfo> blackInfoMap = new BlackListService().queryBlackInfo(context, userIds);
                        removeBlackUsers(users, blackInfoMap);
                        users.setBlackInfoMap(blackInfoMap);

                        subscriber.onNext(users);
                    } else {
                        // Missing cached data is reported as onError, which the main-thread
                        // handler treats as a signal to show loading and go remote rather than as
                        // a failure.
                        subscriber.onError(new Throwable(context.getString(R.string.birthdaywishes_get_birthday_users_empty)));
                    }
                } catch (DaoException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BirthdayWishesUsers>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                //从缓存中获取数据失败，load效果显示，等远程数据返回后再结束
                view.loading(true);
                // Passing false means loadBirthdayUsersRemote's onError never takes the 1001/1002
                // shortcut, so with nothing on screen every remote failure ends in a toast.
                loadBirthdayUsersRemote(context, false);
            }

            @Override
            public void onNext(BirthdayWishesUsers usersData) {
                //只是读缓存的数据
                view.setData(usersData, false);

                // The create step only emits non-null lists, so true is passed: with cached data
                // already shown, a remote error with status 1001 or 1002 ends loading without a
                // toast.
                loadBirthdayUsersRemote(context, usersData != null);
            }
        }));

    }

    /**
     * True for a null or empty list, or a single entry whose ID equals the current user's.
     * Example: [current] gives true, [current, other] gives false.
     */
    private boolean isOnlySelf(List<BirthdayWishesUser> items) {
        if (items == null || items.isEmpty()) {
            return true;
        }
        if (items.size() == 1 && items.get(0).getUser_id().equals(CurrentUserHelper.getCurrentUserId())) {
            return true;
        }
        return false;
    }

    /**
     * Parses exp and money as ints, treating empty or unparsable text as 0. Example: exp "0",
     * money "5" gives true; exp "abc", money "" gives false.
     */
    private boolean hasExpOrMoney(BirthdayWishesUsers data) {
        int exp = 0;
        if (!TextUtils.isEmpty(data.getExp())) {
            try {
                exp = Integer.valueOf(data.getExp());
            } catch (NumberFormatException e) {
                Log.e("BWUsersPresenterImpl", "data.getExp() number format error: ", e);
            }
        }

        int money = 0;
        if (!TextUtils.isEmpty(data.getMoney())) {
            try {
                money = Integer.valueOf(data.getMoney());
            } catch (NumberFormatException e) {
                Log.e("BWUsersPresenterImpl", "data.getMoney() number format error: ", e);
            }
        }
        if (exp > 0 || money > 0) {
            return true;
        }
        return false;
    }

    private void loadBirthdayUsersRemote(final Context context, final boolean showErrorToast) {
        // The cache's disabled flag is cleared before the request starts and set again in
        // onCompleted below.
        BirthdayWishesCache.getInstance().setDisabled(false);
        subscriptions.add(Observable.create(new Observable.OnSubscribe<BirthdayWishesUsers>() {
            @Override
            public void call(Subscriber<? super BirthdayWishesUsers> subscriber) {
                try {
                    // On the new thread this saves avatar records and preload rows, then filters
                    // blacklisted users, before anything reaches the main thread.
                    BirthdayWishesUsers usersData = BirthdayWishesApi.getBirthdayUsers(1);
                    if (usersData != null) {
                        Log.i("BWUsersPresenterImpl", "getBirthdayUsersRemote response, users no null");

                        if (usersData != null) {
                            saveAvatarInfo(usersData);

                            //保存联系人在线数据
                            try {
                                // The preload row is keyed by the server's update_time converted
                                // with toTimeStamp, the same conversion onNext uses for the
                                // memory-cache key.
                                String updateTimeStamp = AvatarSizeHolder.toTimeStamp(usersData.getUpdate_time());
                                Log.i("David", "getBirthdayUsersRemote :: updateTimeStamp-->" + updateTimeStamp);
                                PreloadInfoOperator.insertOrUpdateBirthdayWishesUsers(context, Long.parseLong(updateTimeStamp), usersData, CurrentUserHelper.getCurrentUserId(), BirthdayWishesCache.getInstance().getEnv());
                                Log.i("BWUsersPresenterImpl", "insertOrUpdateBirthdayWishesUsers success");
                            } catch (ResourceException e) {
                                // A failed preload write is only logged; the list is still
                                // filtered and emitted.
                                Log.i("BWUsersPresenterImpl", "save cache BirthdayWishesUsers error", e);
                            }
                        }

                        List<String> userIds = getUserIds(usersData);
                        Map<String, BlackListInfo> blackInfoMap = new BlackListService().queryBlackInfo(context, userIds);
                        removeBlackUsers(usersData, blackInfoMap);

                        usersData.setBlackInfoMap(blackInfoMap);

                        subscriber.onNext(usersData);
                    } else {
                        subscriber.onError(new Throwable(context.getString(R.string.birthdaywishes_get_birthday_users_fail)));
                    }
                } catch (DaoException e) {
                    subscriber.onError(e);
                } catch (ResourceException e) {
                    Log.i("BWUsersPresenterImpl", "getBirthdayUsersRemote error1", e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BirthdayWishesUsers>() {
            @Override
            public void onCompleted() {
                BirthdayWishesCache.getInstance().setDisabled(true);

            }

            @Override
            public void onError(Throwable e) {
                Log.w("BWUsersPresenterImpl", "getBirthdayUsersRemote error2", e);
                // Only when showErrorToast is true and the status code is 1001 or 1002 does
                // loading stop without a toast; every other error falls through to the toast.
                if (showErrorToast && e instanceof ResourceException) {
                    ResourceException e1 = (ResourceException) e;
                    if (e1.getStatus() != null && (e1.getStatus().getCode() == 1002 || e1.getStatus().getCode() == 1001)) {
                        view.loading(false);
                        return;
                    }
                }

                // Message fallback order: ErrorMessageUtil, then the exception's message, then the
                // generic failure string.
                String message = ErrorMessageUtil.getErrorMessage(context, e);
                if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(e.getMessage())) {
                    message = e.getMessage();
                }
                if (TextUtils.isEmpty(message)) {
                    message = context.getString(R.string.birthdaywishes_get_birthday_users_fail);
                }
                if (!TextUtils.isEmpty(message)) {
                    view.toast(message);
                }
                view.loading(false);
            }

            @Override
            public void onNext(BirthdayWishesUsers users) {
                // The fresh list replaces the memory cache under its update time and is shown with
                // true, then refreshAvatarState cleans and downloads avatars for that date.
                if (users != null) {
                    //更新缓存
                    String updateTime = AvatarSizeHolder.toTimeStamp(users.getUpdate_time());
                    BirthdayWishesCache.getInstance().putUsers(updateTime, users);

                    view.setData(users, true);
                    refreshAvatarState(context, users.getUpdate_time());

                    List<BirthdayWishesUser> items = users.getItems();
                    // isOnlySelf runs after blacklist filtering, so the task-over broadcast is
                    // sent when no one else remains and the response carries positive exp or
                    // money.
                    boolean allBless = isOnlySelf(items);
                    //广播祝福任务完成
                    if (allBless && hasExpOrMoney(users)) {
                        BirthdayWishesComponent.broadcastBlessTaskOver(context);
                    }
                }
                // Loading is ended even when users is null.
                view.loading(false);
            }
        }));
    }

    /**
     * 保存头像信息
     */
    private void saveAvatarInfo(BirthdayWishesUsers usersList) {
        // Builds one record per non-null user with download state 0 and the bless day as
        // update_time (empty text when bless info is missing), then writes all of them in one
        // call.
        if (usersList != null && usersList.getItems() != null && !usersList.getItems().isEmpty()) {
            List<BirthdayWishesAvatar> avatars = new ArrayList<>();

            for (BirthdayWishesUser user : usersList.getItems()) {
                if (user == null) {
                    continue;
                }

                BirthdayWishesAvatar avatar = new BirthdayWishesAvatar();
                avatar.setUser_id(user.getUser_id());
                avatar.setAvatar_url(AvatarImageUtils.getAvatarUri(user.getUser_id()));
                avatar.setDownload_state(0);
                avatar.setUpdate_time(user.getBless_info() == null ? "" : user.getBless_info().getBless_day());

                avatars.add(avatar);
            }

            AvatarInfoOperator.insertOrUpdateBirthdayWishesAvatar(AppFactory.instance().getApplicationContext(), avatars);
        }
    }

    /**
     * 检查头像是否都已经下载，并按需更新名单
     */
    private void refreshAvatarState(final Context context, final Date date) {
        // Day stamp of the server's update date: compared with each avatar record's update_time,
        // used as the preload key and passed to loadBirthdayUsers as its date.
        final String updateTime = AvatarSizeHolder.toDayStamp(date);
        final String currentUserId = CurrentUserHelper.getCurrentUserId();
        final String env = BirthdayWishesCache.getInstance().getEnv();

        subscriptions.add(Observable.create(new Observable.OnSubscribe<Pair<Boolean, Boolean>>() {
            @Override
            public void call(Subscriber<? super Pair<Boolean, Boolean>> subscriber) {
                //第一步，删除过期头像cache
                List<BirthdayWishesAvatar> expireAvatars = AvatarInfoOperator.getBirthdayWishesAvatarByBeforeToday(context, date);
                // Stays true when no avatar records remain for today onward, which makes
                // loadBirthdayUsers save avatars again.
                boolean needReloadAvatar = true;
                if (expireAvatars != null && !expireAvatars.isEmpty()) {
                    //删掉过期的头像
                    AvatarImageUtils.deleteAvatarCache(expireAvatars);

                    // Cached files are deleted first, then the expired records.
                    AvatarInfoOperator.deleteBirthdayWishesAvatar(context, date);
                }

                //第二步，显示用户头像，没有的下载
                List<BirthdayWishesAvatar> usersAvatars = AvatarInfoOperator.getBirthdayWishesAvatarTodayAndAfterDay(context, date);
                if (usersAvatars != null && !usersAvatars.isEmpty()) {
                    Iterator<BirthdayWishesAvatar> iterator = usersAvatars.iterator();
                    needReloadAvatar = true;
                    while (iterator.hasNext()) {
                        BirthdayWishesAvatar avatar = iterator.next();
                        if (avatar == null) {
                            continue;
                        }

                        // Records whose file exists and whose state is 1 are removed from the
                        // list, so only missing or unfinished avatars go to downloadAvatars.
                        File avatarFile = AvatarImageUtils.getAvatarFile(avatar.getUser_id());
                        int downloadState = avatar.getDownload_state();
                        //查看下载状态和文件是否已经下载
                        if (avatarFile != null && avatarFile.exists() && downloadState == 1) {
                            iterator.remove();
                        }
                        // Becomes false once any record, removed or not, carries today's day
                        // stamp. Example: records stamped D-1 and D with updateTime D give false,
                        // so avatars are not saved again.
                        if (needReloadAvatar && avatar.getUpdate_time().equals(updateTime)) {
                            //头像是最新的，无需下载
                            needReloadAvatar = false;
                        }
                    }

                    //下载剩着的头像
                    downloadAvatars(context, usersAvatars);
                }

                //第三步，判断名单是否需要更新
                boolean needReloadUsers = !PreloadInfoOperator.hasBirthdayWishesUsers(context, Long.parseLong(updateTime), currentUserId, env);

                // Pair order is (reload avatars, reload users), read back in the same order by
                // onNext below.
                subscriber.onNext(new Pair<>(needReloadAvatar, needReloadUsers));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Pair<Boolean, Boolean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Pair<Boolean, Boolean> result) {
                if (result != null) {
                    boolean refreshAvatar = result.first;
                    boolean refreshUsers = result.second;

                    // Refetches the list for the same day, saving avatars and preload rows only
                    // where the flags computed above ask for it.
                    loadBirthdayUsers(context, updateTime, refreshAvatar, refreshUsers, currentUserId, env);
                }
            }
        }));
    }

    /**
     * 下载头像
     */
    public void downloadAvatars(final Context context, List<BirthdayWishesAvatar> usersAvatars) {
        // Returns without work for a null or empty list.
        if (usersAvatars == null || usersAvatars.isEmpty()) {
            return;
        }

        // Emits synchronously on the caller's thread; from refreshAvatarState that is its
        // background thread.
        Observable.from(usersAvatars)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        downloadAvatar((BirthdayWishesAvatar) o);
                    }

                    private void downloadAvatar(BirthdayWishesAvatar avatar) {
                        if (avatar == null) {
                            return;
                        }

                        String userId = avatar.getUser_id();
                        AvatarImageUtils.loadAvatar(context, userId,
                                new UserAvatarLoadListener(context, userId));
                    }
                });

    }

    @Override
    public void unsubscribe() {
        // Only the shared set is passed, so avatar loads started by loadUserAvatars or
        // downloadAvatars are not stopped here.
        RxUtils.unsubscribeQuietly(subscriptions);
    }

}
