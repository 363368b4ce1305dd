/*
 * Connects the birthday wishes module to the app factory framework. onInit adds a KV data
 * provider. afterInit copies component config flags into static caches and registers framework
 * events. loginInEvent preloads the birthday user list from the local database into
 * BirthdayWishesCache. Page requests go through getPage and goPage, which map page names to
 * activities. receiveEvent switches on the method names passed to registerEvent, while
 * queryBlessCount and onPaymentResult carry the names registered for the bless-count and payment
 * events. Static helpers let other classes fire framework events and post text, audio or video
 * messages to the IM component.
 */
package com.nd.module_birthdaywishes.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.cache.BirthdayWishesCache;
import com.nd.module_birthdaywishes.db.operators.PreloadInfoOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessInfo;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.sdk.config.WebConfigManager;
import com.nd.module_birthdaywishes.sdk.provider.BirthdayWishesKvDataProvider;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesRxApi;
import com.nd.module_birthdaywishes.sdk.image.ImageUtils;
import com.nd.module_birthdaywishes.sdk.permission.rbac.RbacPermissionChecker;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.module_birthdaywishes.sdk.util.CurrentUserHelper;
import com.nd.module_birthdaywishes.sdk.util.ErrorMessageUtil;
import com.nd.module_birthdaywishes.sdk.util.FeatureSwitchUtil;
import com.nd.module_birthdaywishes.sdk.util.MimeUtils;
import com.nd.module_birthdaywishes.sdk.helper.CurrencyDisplayUtil;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesBlessListActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesEffectBlessActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesPlaySurpriseActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesRedenvelopeActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesRemindActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesSurpriseActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesSurprisesMainActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesUsersActivityV2;
import com.nd.module_birthdaywishes.view.activity.debug.BaseBirthdayWishesDebugActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.social3.im.blacklist.support.BlackListTask;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import utils.StackManager;

/**
 * Lifecycle order matters here: afterInit fills the caches and registers events, loginInEvent
 * starts the preload held in mCompositeSubscription, and loginOutEvent and onDestroy clear the
 * cache again.
 */
public class BirthdayWishesComponent extends ComponentBase {
    public BirthdayWishesComponent() {
    }

    public static final String COMPONENT_ID = "com.nd.social.birthdaywishes";
    /**
     * Only this component's config is read in loginEvent, to pick up the wallet e-money display
     * name.
     */
    private static final String WALLET_COMPONENT_ID = "com.nd.sdp.component.wallet";
    /**
     * Registered in registerComponentEvents whatever the lazy init setting is, and bound to the
     * public onPaymentResult method.
     */
    public static final String PAYMENT_EVENT_PAY_RESULT = "payment_event_pay_result";
    private static final String TAG = "BirthdayWishesComponent";

    /**
     * getPage matches these page names ignoring case, but goPage sends only the exact lowercase
     * users name to BirthdayWishesRouter.
     */
    public static final String PAGE_BIRTHDAYWISHES_USERS = "birthdaywishes_users";
    private static final String PAGE_BIRTHDAYWISHES_BLESS_LIST = "birthdaywishes_bless_list";
    private static final String PAGE_BIRTHDAYWISHES_BLESS_MIME = "birthdaywishes_bless_mine";
    private static final String PAGE_BIRTHDAYWISHES_DEBUG = "birthdaywishes_debug";

    /**
     * getPage has no wrapper for these three names, so goPage handles them in its own branches
     * after getPage returns null.
     */
    private static final String PAGE_BIRTHDAYWISHES_RECEIVED_BLESS = "birthdaywishes_received_bless";
    private static final String PAGE_BIRTHDAYWISHES_EFFECT_BLESS = "birthdaywishes_effect_bless";
    private static final String PAGE_BIRTHDAYWISHES_MAKE_SURPRISE = "birthdaywishes_make_bless";

    /**
     * Each MEDTHODNAME/EVENT pair binds a framework event to a method name in registerEvent, and
     * receiveEvent switches on that method name.
     */
    private static final String MEDTHODNAME_SURPRISE_REMIND = "methodname_surpriseremind";
    private static final String EVENT_SURPRISE_REMIND = "com.nd.social.birthdaywishes_surpriseremind";

    private static final String MEDTHODNAME_VIP_GUIDE = "methodname_vip_guide";
    private static final String EVENT_VIP_GUIDE = "birthdaywishes_vip_guide";

    /**
     * needShowVipGuide fires this event with result 0.
     */
    private static final String EVENT_VIP_GUIDE_RESULT = "birthdaywishes_vip_guide_result";

    private static final String MEDTHODNAME_START_BLESS = "methodname_start_bless";
    private static final String EVENT_START_BLESS = "birthdaywishes_start_bless";

    /**
     * startBless fires this event with result 0 on a non-null bless, -2 when the error message
     * equals IMB_HAS_BLESSED, and -1 otherwise.
     */
    private static final String EVENT_START_BLESS_RESULT = "birthdaywishes_start_bless_result";

    private static final String EVENT_QUERY_BLESSCOUNT = "birthdaywishes_query_blesscount";
    /**
     * The value equals the public method name queryBlessCount, so this registration targets that
     * method rather than a case in receiveEvent.
     */
    private static final String MEDTHODNAME_QUERY_BLESSCOUNT = "queryBlessCount";

    /**
     * The method name and the event name are the same string.
     */
    private static final String MEDTHODNAME_REFRESH_FLOWER_RECEIVE_COUNT = "f_refresh_flower_receive_count";
    private static final String EVENT_REFRESH_FLOWER_RECEIVE_COUNT = "f_refresh_flower_receive_count";

    /**
     * These events are only fired by the static notify helpers; this class registers no handler
     * for them.
     */
    private static final String EVENT_CLICK_GET_AWARD = "birthdaywishes_click_get_award";
    private static final String EVENT_CLICK_PORTRAIT = "birthdaywishes_click_portrait";

    /**
     * The value matches the public method onPaymentResult(Context, MapScriptable).
     */
    private static final String MEDTHODNAME_ON_PAYMENT_RESULT = "onPaymentResult";

    /**
     * receiveEvent handles these two keys, but registerComponentEvents never registers them, so
     * they arrive only when a caller uses these keys directly.
     */
    private static final String HANDLE_BIRTHDAYWISHES_USERS = "gotoBirthdayWishesUsersPage";
    private static final String HANDLE_BIRTHDAYWISHES_BLESS_LIST = "gotoBirthdayWishesBlessListPage";
    /**
     * Boolean and int properties read from this component's config in afterInit; every boolean
     * defaults to false when absent.
     */
    private static final String PROPERTY_RBAC_SUPPORT_ENABLE = "rbac_support_enable";
    private static final String PROPERTY_REDPACKAGE_SEND_ENABLE = "redpackage_send_enable";
    private static final String PROPERTY_WEBCONFIG_EXPIRE = "webconfig_expire";
    private static final String PROPERTY_WEBCONFIG_ENABLE = "webconfig_enable";
    private static final String PROPERTY_WEBP_ENABLE = "webp_enable";
    /**
     * Read from the wallet component's config, not this one, in loginEvent.
     */
    private static final String BIRTHDAY_PROPERTY_WALLET_EMONEY_NAME = "wallet_emoney_name";

    private static final String EVENT_CLICK_SENDFLOWER = "birthdaywishes_click_sendflower";

    /**
     * Null until the first loginInEvent. unsubscribeSubscriptions unsubscribes it and sets it back
     * to null, so it holds at most the latest preload.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Sends a local broadcast with completion type 0. It carries the resolved activity's
     * toString() as ACTIVITY_CONTEXT, or an empty string when the context is not an activity or
     * resolving it throws. Nothing is sent for a null context.
     */
    public static void broadcastBlessTaskOver(Context context) {
        if (context != null) {
            String activityContext = "";
            try {
                Activity activity = StyleUtils.contextWrapperToActivity(context);
                if (activity != null) {
                    activityContext = activity.toString();
                }
            } catch (Exception ex) {
                Log.w(TAG, "broadcastBlessTaskOver Exception", ex);
            }

            Intent intent = new Intent("com.nd.module_birthdaywishes.view.widget.BirthdayWishesCompleteView");
            intent.putExtra("ACTIVITY_CONTEXT", activityContext);
            intent.putExtra("BIRTHDAYWISHES_COMPLETE_TYPE", 0);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Reads birthday_user_id from the uri parameters. It returns 0 when the map or key is missing,
     * the value is empty, or parsing throws: "123" gives 123 and "abc" gives 0. goPage treats 0 as
     * no user and opens nothing.
     */
    private long getUid(PageUri uri) {
        try {
            Map<String, String> param = uri.getParam();
            if (param != null) {
                String strUid = null;
                if (param.containsKey("birthday_user_id")) {
                    strUid = param.get("birthday_user_id");
                }

                if (!TextUtils.isEmpty(strUid)) {
                    return Long.parseLong(strUid);
                }
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    private void goBirthdayWishesBlessListActivity(Context context) {
        BirthdayWishesBlessListActivity.launch(context);
    }

    /**
     * Unlike the private overload, this passes uriStatus on to
     * BirthdayWishesBlessListActivity.launch.
     */
    public static void goBirthdayWishesBlessListActivity(Context context, int uriStatus){
        BirthdayWishesBlessListActivity.launch(context,uriStatus);
    }

    private void goBirthdayWishesUsersActivity(Context context) {
        Intent intent = new Intent(context, BirthdayWishesUsersActivityV2.class);
        context.startActivity(intent);
    }

    /**
     * Opens the surprise-making page only when birthday_user_id is non-empty. year and birthday
     * are optional, and birthday is passed on as null when absent.
     */
    private void goMakeBless(Context context, PageUri uri) {
        Map<String, String> param = uri.getParam();
        if (param != null) {
            String userId = null;
            if (param.containsKey("birthday_user_id")) {
                userId = param.get("birthday_user_id");
            }

            if (!TextUtils.isEmpty(userId)) {
                int year = 0;
                if (param.containsKey("year")) {
                    try {
                        year = Integer.parseInt(param.get("year"));
                    } catch (NumberFormatException nfEx) {
                        Log.w(TAG, "goPage parseInt:", nfEx);
                    }
                }
                // A missing, unparsable, zero or negative year falls back to the current calendar
                // year: "abc" or "-1" both become the current year.
                if (year <= 0) {
                    year = Calendar.getInstance().get(Calendar.YEAR);
                }

                String birthday = null;
                if (param.containsKey("birthday")) {
                    birthday = param.get("birthday");
                }

                BirthdayWishesSurpriseActivity.start(context, userId, year, birthday);
            }
        }
    }

    /**
     * The runnable is handed to BlackListTask.execute as its callback. goPage uses this to open
     * the make-surprise page for uid.
     */
    private void inBlackList(Context context, long uid, final Runnable runnable) {
        BlackListTask task = new BlackListTask(context, uid);
        task.execute(runnable::run);
    }

    /**
     * Answers the VIP guide request at once with result 0; the context is the only input used.
     */
    private void needShowVipGuide(Context context) {
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("result", 0);
        AppFactory.instance().triggerEvent(context, EVENT_VIP_GUIDE_RESULT, params);
    }

    /**
     * Fires the get-award event with an empty parameter map.
     */
    public static void notifyClickGetAward(Context context) {
        Log.w(TAG, "notifyClickGetAward:" + EVENT_CLICK_GET_AWARD);
        MapScriptable<String, Object> params = new MapScriptable<>();
        AppFactory.instance().triggerEvent(context, EVENT_CLICK_GET_AWARD, params);
    }

    /**
     * uid is sent as a long, so a non-numeric or null string makes Long.parseLong throw before the
     * event fires.
     */
    public static void notifyClickPortrait(Context context, String uid) {
        Log.w(TAG, "notifyClickPortrait:" + EVENT_CLICK_PORTRAIT);
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("uid", Long.parseLong(uid));
        AppFactory.instance().triggerEvent(context, EVENT_CLICK_PORTRAIT, params);
    }

    /**
     * Sends uid as a long together with the nickname and flower count. A non-numeric uid throws
     * before the event fires.
     */
    public static void notifyClickSendFlower(Context context, String uid, String name, int flowerCount) {
        Log.w(TAG, "notifyClickPortrait:" + EVENT_CLICK_SENDFLOWER);
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("uid", Long.parseLong(uid));
        params.put("nickname", name);
        params.put("flowercount", flowerCount);
        AppFactory.instance().triggerEvent(context, EVENT_CLICK_SENDFLOWER, params);
    }

    /**
     * Asks for the send-flower status through a synchronous event and reads "status" from the
     * first returned map. It returns false when the context is null, uid is empty, or that map has
     * no status key. Unlike the click helpers, uid is sent here as a string.
     */
    public static boolean notifyGetSendFlowerStatus(Context context, String uid) {
        boolean status = false;
        if (context != null && !TextUtils.isEmpty(uid)) {
            MapScriptable<String, Object> params = new MapScriptable<>();
            params.put("uid", uid);
            MapScriptable[] ms = AppFactory.instance().triggerEventSync(context, "f_get_send_flower_status", params);

            if (ms[0].containsKey("status")) {
                status = (Boolean) ms[0].get("status");
            } else {
                Log.e(TAG, "get send flower status error: ");
            }
        }

        return status;
    }

    /**
     * On a new thread, removes stale preloaded users for the current user and environment, then
     * reads the remaining ones. It stores them in BirthdayWishesCache under the current local
     * timestamp string. The returned Subscription is what loginInEvent adds to
     * mCompositeSubscription.
     */
    private Subscription preloadBirthdayWishesUsers(final Context context) {
        return Observable.create(new Observable.OnSubscribe<BirthdayWishesUsers>() {
            @Override
            public void call(Subscriber<? super BirthdayWishesUsers> subscriber) {

                // The same timestamp string is parsed to a long for the database calls and used
                // unparsed as the cache key, so it has to be numeric.
                String localNowTimeStamp = AvatarSizeHolder.getLocalNowTimeStamp();
                long timeStamp = Long.parseLong(localNowTimeStamp);
                String currentUserId = CurrentUserHelper.getCurrentUserId();
                String envName = getEnvironment().name();

                // Cleanup runs before the query on the same thread, so the query reads the table
                // after the old entries are removed.
                PreloadInfoOperator.cleanOldBirthdayWishesUsers(context, timeStamp, currentUserId, envName);

                BirthdayWishesUsers users = PreloadInfoOperator.queryBirthdayWishesUsers(context, timeStamp, currentUserId, envName);
                // A null result leaves the cache untouched for this timestamp.
                if (users != null) {
                    BirthdayWishesCache.getInstance().putUsers(localNowTimeStamp, users);
                    Log.i("David", "preloadBirthdayWishesUsers :: localNowTimeStamp-->" + localNowTimeStamp);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BirthdayWishesUsers>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BirthdayWishesUsers birthdayWishesUsers) {
                        onBirthdayWishesUsersLoaded(birthdayWishesUsers);
                    }

                    protected void onBirthdayWishesUsersLoaded(BirthdayWishesUsers birthdayWishesUsers) {

                    }
                });
    }

    /**
     * Makes a blocking call to BirthdayWishesApi and always returns a map with success,
     * bless_count, birthdayUserId, bless_day and is_blessed. A ResourceException gives success
     * false with a count of 0, an empty day and 0 for is_blessed. A null blessInfo still gives
     * success true with those same defaults.
     */
    private MapScriptable queryUserReceivedBlessCount(String birthdayUserId) {
        boolean success = false;
        int blessCount = 0;
        String blessDay = "";
        int is_blessed = 0;
        MapScriptable params = new MapScriptable();

        try {
            BirthdayWishesBlessInfo blessInfo = BirthdayWishesApi.getBlessInfo(String.valueOf(birthdayUserId));
            if (blessInfo != null) {
                // The long count is narrowed to int for the result map.
                blessCount = (int) blessInfo.getBless_count();
                blessDay = blessInfo.getBless_day();
                is_blessed = blessInfo.getIs_blessed();
            }
            success = true;
        } catch (ResourceException e) {
            Log.e(TAG, "getBirthdayWishesBlessLogs: ", e);
        } finally {
            params.put("success", success);
            params.put("bless_count", blessCount);
            params.put("birthdayUserId", birthdayUserId);
            params.put("bless_day", blessDay);
            params.put("is_blessed", is_blessed);
        }
        return params;
    }

    /**
     * Lazy init is on when either lazy_init or lazy_init_android is true, and then the five module
     * events are skipped. The payment result event is registered in every case. Without a config
     * manager or config bean, lazy init counts as off.
     */
    private void registerComponentEvents(Context context, String componentId) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();

        boolean bLazyInit = false;

        if (configManager != null) {
            IConfigBean componentConfigBean = configManager.getComponentConfigBean(componentId);
            if (componentConfigBean != null) {
                bLazyInit = componentConfigBean.getPropertyBool("lazy_init", false)
                        || componentConfigBean.getPropertyBool("lazy_init_android", false);
            }
        }

        Log.i("CompLoad", "生日祝福 组件 :: 是否开启延迟加载-->" + bLazyInit);

        if (!bLazyInit) {
            // add component events
            AppFactory.instance().registerEvent(context, EVENT_REFRESH_FLOWER_RECEIVE_COUNT, componentId, MEDTHODNAME_REFRESH_FLOWER_RECEIVE_COUNT, true);

            AppFactory.instance().registerEvent(context, EVENT_SURPRISE_REMIND, componentId, MEDTHODNAME_SURPRISE_REMIND, true);
            AppFactory.instance().registerEvent(context, EVENT_VIP_GUIDE, componentId, MEDTHODNAME_VIP_GUIDE, false);
            // 发起祝福
            AppFactory.instance().registerEvent(context, EVENT_START_BLESS, componentId, MEDTHODNAME_START_BLESS, true);

            AppFactory.instance().registerEvent(context, EVENT_QUERY_BLESSCOUNT, componentId, MEDTHODNAME_QUERY_BLESSCOUNT, true);
        }

        AppFactory.instance().registerEvent(context, PAYMENT_EVENT_PAY_RESULT, componentId, MEDTHODNAME_ON_PAYMENT_RESULT, false);
    }

    /**
     * Calls doBless for the user and reports the outcome through EVENT_START_BLESS_RESULT from
     * onError or onNext. receiveEvent passes an empty id when birthdayUserId is missing.
     */
    private void startBless(String birthdayUserId) {
        BirthdayWishesRxApi.doBless(getContext(), birthdayUserId)
                .subscribe(new Subscriber<BirthdayWishesBless>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = ErrorMessageUtil.getErrorMessage(getContext(), e);
                        int Result;
                        // An empty error message reports -1 without comparing it to the localized
                        // string.
                        if (TextUtils.isEmpty(message)) {
                            Result = -1;
                        } else {
                            // -2 is reported only when the error's message (the server code's
                            // string, as the users list reads it) equals the localized
                            // IMB_HAS_BLESSED string. Any other or empty message reports -1.
                            Result = message.equals(getContext().getString(R.string.IMB_HAS_BLESSED)) ? -2 : -1;
                        }

                        MapScriptable params = new MapScriptable();
                        params.put("result", Result);

                        AppFactory.instance().triggerEvent(getContext(), EVENT_START_BLESS_RESULT, params);
                    }

                    @Override
                    public void onNext(BirthdayWishesBless birthdayWishesBless) {
                        onBlessStarted(birthdayWishesBless);
                    }

                    // A null bless reports -1 and any non-null bless reports 0, whatever its
                    // fields hold.
                    protected void onBlessStarted(BirthdayWishesBless bless) {
                        MapScriptable params = new MapScriptable();
                        if (bless != null) {
                            params.put("result", 0);
                        } else {
                            params.put("result", -1);
                        }
                        AppFactory.instance().triggerEvent(getContext(), EVENT_START_BLESS_RESULT, params);
                    }
                });
    }

    /**
     * Posts a one-element JSON array holding an AUDIO message to event_ims_message_post. It
     * returns false without firing when the IM component is absent, audioInfo is null, its uri is
     * empty, or building the JSON throws. The file name comes from the path, so "/a/b/rec.amr"
     * gives "rec.amr". The mime is always "amr".
     */
    public static boolean triggerEventAudioImMessagePost(Context context, String uri, @NonNull AudioInfo audioInfo) {
        boolean success = true;
        if ((AppFactory.instance().getComponent("com.nd.social.im") != null) && (audioInfo != null) && (!TextUtils.isEmpty(audioInfo.getUri()))) {
            MapScriptable<String, Object> param = new MapScriptable<>();
            param.put("URI", uri);
            param.put("type", 1);
            JSONObject messageObj = new JSONObject();
            try {
                messageObj.put("content_type", "AUDIO");

                JSONObject content = new JSONObject();
                content.put("name", new File(audioInfo.getUri()).getName());
                content.put("mime", "amr");

                content.put("dura", audioInfo.getDuration());
                content.put("size", audioInfo.getSize());

                JSONObject audio = new JSONObject();
                audio.put("local_path", audioInfo.getUri());
                content.put("audio", audio);

                messageObj.put("content", content);
            } catch (JSONException ex) {
                Log.e(TAG, "triggerEventAudioImMessagePost: ", ex);
                return false;
            }

            JSONArray jarray = new JSONArray();
            jarray.put(messageObj);
            param.put("message", jarray.toString());
            AppFactory.instance().triggerEvent(context, "event_ims_message_post", param);
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Fires a one-element JSON array with a TEXT message whenever the IM component is present. It
     * returns false only when that component is absent.
     */
    public static boolean triggerEventTextImMessagePost(Context context, String uri, String text) {
        boolean success = true;
        if (AppFactory.instance().getComponent("com.nd.social.im") == null) {
            success = false;
        } else {
            MapScriptable<String, Object> param = new MapScriptable<>();
            param.put("URI", uri);
            param.put("type", 1);
            JSONObject messageObj = new JSONObject();
            try {
                messageObj.put("content_type", "TEXT");

                JSONObject textObj = new JSONObject();
                textObj.put("text", text);

                messageObj.put("content", textObj);
            } catch (JSONException ex) {
                Log.e(TAG, "triggerEventTextImMessagePost: ", ex);
            }

            JSONArray jarray = new JSONArray();
            jarray.put(messageObj);
            param.put("message", jarray.toString());
            AppFactory.instance().triggerEvent(context, "event_ims_message_post", param);
        }
        return success;
    }

    /**
     * Posts a VIDEO message made of the video file and its thumbnail. It returns false when the IM
     * component is absent, videoInfo is null, or either path is empty. Mime types come from
     * MimeUtils, with "mp4" and "jpg" used when it returns empty.
     */
    public static boolean triggerEventVideoImMessagePost(Context context, String uri, @NonNull VideoInfo videoInfo) {
        boolean success = true;
        if ((AppFactory.instance().getComponent("com.nd.social.im") == null)) {
            success = false;
        } else if ((videoInfo == null) || (TextUtils.isEmpty(videoInfo.getVideoFilePath())) || (TextUtils.isEmpty(videoInfo.getVideoThumbImgPath()))) {
            success = false;
        } else {
            MapScriptable<String, Object> param = new MapScriptable<>();
            param.put("URI", uri);
            param.put("type", 1);
            JSONObject messageObj = new JSONObject();
            try {
                messageObj.put("content_type", "VIDEO");

                JSONObject content = new JSONObject();
                JSONObject video = new JSONObject();
                video.put("local_path", videoInfo.getVideoFilePath());

                if (!TextUtils.isEmpty(MimeUtils.getMimeType(videoInfo.getVideoFilePath()))) {
                    video.put("mime", MimeUtils.getMimeType(videoInfo.getVideoFilePath()));
                } else {
                    video.put("mime", "mp4");
                }
                video.put("width", videoInfo.getWidth());
                video.put("height", videoInfo.getHeight());
                video.put("size", videoInfo.getVideoSize());
                video.put("dura", videoInfo.getVideoDuration());
                content.put("video", video);

                JSONObject img = new JSONObject();
                img.put("local_path", videoInfo.getVideoThumbImgPath());

                if (!TextUtils.isEmpty(MimeUtils.getMimeType(videoInfo.getVideoThumbImgPath()))) {
                    img.put("mime", MimeUtils.getMimeType(videoInfo.getVideoThumbImgPath()));
                } else {
                    img.put("mime", "jpg");
                }
                //宽高数据通过本地文件获取
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only reads the image header into
                // outWidth and outHeight and allocates no bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(videoInfo.getVideoThumbImgPath(), options);
                img.put("width", options.outWidth);
                img.put("height", options.outHeight);

                // File.length() returns 0 for a thumbnail path that does not exist.
                img.put("size", new File(videoInfo.getVideoThumbImgPath()).length());
                content.put("img", img);
                messageObj.put("content", content);
            } catch (JSONException ex) {
                Log.e(TAG, "triggerEventVideoImMessagePost: ", ex);
            }

            JSONArray jarray = new JSONArray();
            jarray.put(messageObj);
            param.put("message", jarray.toString());
            AppFactory.instance().triggerEvent(context, "event_ims_message_post", param);
        }
        return success;
    }

    /**
     * Can be called any number of times; after it, the field is null until loginInEvent creates a
     * new CompositeSubscription.
     */
    private void unsubscribeSubscriptions() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        mCompositeSubscription = null;
    }

    @Override
    public void afterInit() {
        // Start and end times are logged so the load cost of afterInit can be read from the
        // CompLoad tag.
        long startTime = System.currentTimeMillis();
        Log.i("CompLoad", "生日祝福 组件 afterInit :: START-->" + startTime);

        Context context = getContext();
        String componentId = getId();

        ProtocolConstant.ENV_TYPE environment = getEnvironment();

        // The environment is stored first, because the cache reads it when later code queries by
        // environment.
        BirthdayWishesCache.getInstance().setEnv(environment);

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean componentConfigBean = configManager.getComponentConfigBean(componentId);
            if (componentConfigBean != null) {
                // These setters run only when the config manager and this component's bean exist;
                // otherwise the cache keeps whatever defaults it has.
                BirthdayWishesCache.setWebpEnable(componentConfigBean.getPropertyBool(PROPERTY_WEBP_ENABLE, false));
                RbacPermissionChecker.setEnabled(componentConfigBean.getPropertyBool(PROPERTY_RBAC_SUPPORT_ENABLE, false));
                BirthdayWishesCache.setRedPackageSendEnable(componentConfigBean.getPropertyBool(PROPERTY_REDPACKAGE_SEND_ENABLE, false));
                // webconfig_enable is stored as the submitting flag, which loginInEvent reads
                // through isSubmitting to decide whether to load the web config.
                BirthdayWishesCache.setSubmitting(componentConfigBean.getPropertyBool(PROPERTY_WEBCONFIG_ENABLE, false));

                // -1 stands for an absent property; only an explicit value overrides the cached
                // web config expiry.
                int webConfigExpire = componentConfigBean.getPropertyInt(PROPERTY_WEBCONFIG_EXPIRE, -1);
                if (webConfigExpire != -1) {
                    BirthdayWishesCache.setWebConfigExpire(webConfigExpire);
                }
            }
        }

        // The image loader is set up before events are registered, so handlers that open pages can
        // load images.
        ImageUtils.initImageLoader(context);

        registerComponentEvents(context, componentId);

        long endTime = System.currentTimeMillis();
        Log.i("CompLoad", "生日祝福 组件 afterInit :: END :: 耗时-->" + (endTime - startTime));
    }

    /**
     * Maps the users, bless list, mine and debug page names, ignoring case, to activity wrappers.
     * It returns null for a null uri, an unknown name, or the three names that goPage handles
     * itself. Only the users wrapper keeps the uri.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        PageWrapper pageWrapper = null;
        if (uri != null) {
            String pageName = uri.getPageName();
            Log.w(TAG, "getPage:" + pageName);

            if (PAGE_BIRTHDAYWISHES_USERS.equalsIgnoreCase(pageName)) {
                pageWrapper = new PageWrapper(BirthdayWishesUsersActivityV2.class.getName(), uri);
            } else if (PAGE_BIRTHDAYWISHES_BLESS_LIST.equalsIgnoreCase(pageName)) {
                pageWrapper = new PageWrapper(BirthdayWishesBlessListActivity.class.getName());
            } else if (PAGE_BIRTHDAYWISHES_BLESS_MIME.equalsIgnoreCase(pageName)) {
                pageWrapper = new PageWrapper(BirthdayWishesSurprisesMainActivity.class.getName());
            } else if (PAGE_BIRTHDAYWISHES_DEBUG.equalsIgnoreCase(pageName)) {
                pageWrapper = new PageWrapper(BaseBirthdayWishesDebugActivity.class.getName());
            }
        }
        return pageWrapper;
    }

    /**
     * Does nothing for a null uri or context. Names known to getPage open their activity, with the
     * exact users name going through the router. The make-surprise, received-bless and
     * effect-bless names each have their own branch below.
     */
    @Override
    public void goPage(Context context, PageUri uri) {
        if (uri != null && context != null) {
            String pageName = uri.getPageName();
            Map<String, String> param = uri.getParam();
            Log.w(TAG, "goPage: " + pageName);

            PageWrapper pageWrapper = getPage(context, uri);
            if (pageWrapper != null) {
                // This check is case-sensitive, so a differently cased users name that getPage
                // accepted is started by the plain intent below instead of the router.
                if (PAGE_BIRTHDAYWISHES_USERS.equals(pageName)) {
                    BirthdayWishesRouter.dispatch(context, uri);
                } else {
                    // The plain intent carries no uri parameters, only the wrapper's class name.
                    Intent intent = new Intent();
                    intent.setClassName(context, pageWrapper.getClassName());
                    context.startActivity(intent);
                }
            } else if (PAGE_BIRTHDAYWISHES_MAKE_SURPRISE.equalsIgnoreCase(pageName)) {
                long uid = getUid(uri);
                // A uid of 0 means getUid found no usable id, so the page is not opened.
                if (uid != 0) {
                    inBlackList(context, uid, () -> goMakeBless(context, uri));
                }
            } else if (PAGE_BIRTHDAYWISHES_RECEIVED_BLESS.equalsIgnoreCase(pageName)) {
                // Unknown or missing types open nothing. BONUS opens the red envelope page with
                // just the year. Every other type opens the play page with the type, year and
                // birthday user id, any of which may be null.
                if (param != null) {
                    BirthdayWishesSurpriseType surpriseType = null;
                    Object objType = param.get("type");
                    if (objType != null) {
                        surpriseType = BirthdayWishesSurpriseType.getTypeByString(String.valueOf(objType));
                    }
                    if (surpriseType != null) {
                        String birthdayUserId = null;
                        Object objBirthdayUserId = param.get("birthday_user_id");
                        if (objBirthdayUserId != null) {
                            birthdayUserId = String.valueOf(objBirthdayUserId);
                        }
                        String year = null;
                        Object objYear = param.get("year");
                        if (objYear != null) {
                            year = String.valueOf(objYear);
                        }

                        if (BirthdayWishesSurpriseType.BONUS.equals(surpriseType)) {
                            BirthdayWishesRedenvelopeActivity.start(context, year);
                        } else {
                            BirthdayWishesPlaySurpriseActivity.start(context, surpriseType, year, birthdayUserId);
                        }
                    }
                }
            } else if (PAGE_BIRTHDAYWISHES_EFFECT_BLESS.equalsIgnoreCase(pageName)) {
                // peerUid stays null when the parameter is absent, and the activity is launched
                // with it anyway.
                String peerUid = null;
                if(param != null && param.containsKey("peerUid")){
                    peerUid = String.valueOf(param.get("peerUid"));
                }
                BirthdayWishesEffectBlessActivity.launch(context, peerUid);
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }

    @Override
    public void logOutEvent(MapScriptable params) {
        // Activities are closed before the base class handles the logout.
        StackManager.closeActivities();
        super.logOutEvent(params);
    }

    /**
     * After the base login handling, reads the wallet component's e-money name. Only a non-empty
     * value replaces FeatureSwitchUtil.walletEmoneyName, so a missing property keeps the previous
     * value.
     */
    @Override
    public void loginEvent(MapScriptable params) {
        super.loginEvent(params);
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean componentConfigBean = configManager.getComponentConfigBean(WALLET_COMPONENT_ID);
        if (componentConfigBean != null) {
            String walletEmoneyName = componentConfigBean.getProperty(BIRTHDAY_PROPERTY_WALLET_EMONEY_NAME, null);
            if (!TextUtils.isEmpty(walletEmoneyName)) {
                FeatureSwitchUtil.walletEmoneyName = walletEmoneyName;
            }
        }
    }

    /**
     * Cancels any earlier preload before starting a new one, so at most one preload is tracked.
     * RBAC refresh and the web config load run only when params carry a uid, and only if their
     * flags from afterInit are on.
     */
    @Override
    public void loginInEvent(MapScriptable params) {
        super.loginInEvent(params);

        Log.i(TAG, "生日祝福 loginInEvent");

        unsubscribeSubscriptions();

        mCompositeSubscription = new CompositeSubscription();

        //预加载亲友通讯录的数据
        mCompositeSubscription.add(preloadBirthdayWishesUsers(getContext()));

        if (params != null && params.containsKey("uid")) {
            if (RbacPermissionChecker.isEnabled()) {
                RbacPermissionChecker.refresh();
            }

            if (BirthdayWishesCache.isSubmitting()) {
                WebConfigManager.getInstance().loadConfigAsync();
            }
        }
    }

    @Override
    public void loginOutEvent(MapScriptable params) {
        super.loginOutEvent(params);
        // Only the cache is cleared here; the preload subscription stays until the next
        // loginInEvent or onDestroy.
        BirthdayWishesCache.getInstance().clear();
    }

    @Override
    public void onDestroy() {
        // The preload is cancelled before the cache is cleared, and then tracked activities are
        // closed.
        unsubscribeSubscriptions();
        BirthdayWishesCache.getInstance().clear();
        StackManager.closeActivities();
    }

    @Override
    public void onInit() {
        // The provider is added in onInit, before afterInit runs.
        AppFactory.instance().getDataCenter().addKvDataProvider(new BirthdayWishesKvDataProvider());
    }

    /**
     * key is the method name from registerEvent or one of the two HANDLE keys. The users case
     * returns null directly, and every other case falls through to the base class result. An empty
     * key or null context skips straight to the base class.
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String key, MapScriptable params) {
        if (!TextUtils.isEmpty(key) && context != null) {
            Log.w(TAG, "receiveEvent:" + key);

            switch (key) {
                case HANDLE_BIRTHDAYWISHES_USERS:
                    goBirthdayWishesUsersActivity(context);
                    return null;
                case HANDLE_BIRTHDAYWISHES_BLESS_LIST:
                    goBirthdayWishesBlessListActivity(context);
                    break;
                case MEDTHODNAME_REFRESH_FLOWER_RECEIVE_COUNT:
                    String uid = "";
                    // Without a uid key the broadcast carries an empty uid.
                    if (params.containsKey("uid")) {
                        uid = String.valueOf(params.get("uid"));
                    }

                    Intent intent = new Intent("com.nd.module_birthdaywishes.view.widget.BirthdayWishesUserItem");
                    intent.putExtra("uid", uid);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    break;
                case MEDTHODNAME_SURPRISE_REMIND:
                    int user_count = 0;
                    String birthday = null;
                    String sender_uri = null;

                    // content must be a JSON string with user_count, birthday and sender_uri. Any
                    // parse error leaves the defaults, so the check below stops the remind. If
                    // user_count parses but birthday does not, birthday is still null and the case
                    // ends.
                    if (params.containsKey("content")) {
                        String content = (String) params.get("content");
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                user_count = jsonObject.getInt("user_count");
                                birthday = jsonObject.getString("birthday");
                                sender_uri = jsonObject.getString("sender_uri");
                            } catch (JSONException e) {
                                Log.e(TAG, "receiveEvent: ", e);
                            }
                        }
                    }

                    if(TextUtils.isEmpty(birthday) || (user_count<=0) || TextUtils.isEmpty(sender_uri)){
                        break;
                    }

                    // only remind when the birthday is today
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    try {
                        Date birthdayDate = sdf.parse(birthday);

                        Calendar calendar = Calendar.getInstance();

                        // Today's month and day may be single digits, which the MM and dd patterns
                        // still parse, so both values become dates at midnight. Because the parsed
                        // birthday keeps its year, the remind opens only when the birthday string
                        // holds the current year as well as today's month and day.
                        String dateStr = String.valueOf(calendar.get(Calendar.YEAR)) + '-' + String.valueOf(calendar.get(Calendar.MONTH) + 1) + '-' + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        Date nowDate = sdf.parse(dateStr);

                        if (nowDate.compareTo(birthdayDate) == 0) {
                            BirthdayWishesRemindActivity.start(context, user_count, sender_uri);
                        }
                    } catch (ParseException pEx) {
                        Log.e(TAG, "receiveEvent: ", pEx);
                    }
                    break;
                case MEDTHODNAME_VIP_GUIDE:
                    // params are not read; the reply is always result 0.
                    needShowVipGuide(context);
                    break;
                case MEDTHODNAME_START_BLESS:
                    // An absent birthdayUserId becomes an empty string, which is still passed to
                    // startBless.
                    String birthdayUserId = params.containsKey("birthdayUserId") ? String.valueOf(params.get("birthdayUserId")) : "";
                    startBless(birthdayUserId);
                    break;

            }
        }

        return super.receiveEvent(context, key, params);
    }

    /**
     * Returns an empty map for null or empty params. Otherwise it makes the blocking call in
     * queryUserReceivedBlessCount and returns its five-key result map.
     */
    public MapScriptable queryBlessCount(MapScriptable params) {
        if (params == null || params.isEmpty()) {
            return new MapScriptable();
        }

        String birthdayUserId = params.containsKey("birthdayUserId") ? String.valueOf(params.get("birthdayUserId")) : "";

        return queryUserReceivedBlessCount(birthdayUserId);
    }

    /**
     * Handles only payment results whose source_component_id equals this component's id. Results
     * without that key, or from other components, are ignored.
     */
    public void onPaymentResult(Context context, MapScriptable body) {
        if (body.containsKey("source_component_id")) {
            String source_component_id = String.valueOf(body.get("source_component_id"));
            if (getId().equals(source_component_id)) {
                CurrencyDisplayUtil.handlePaymentResult(body);
            }
        }
    }
}
