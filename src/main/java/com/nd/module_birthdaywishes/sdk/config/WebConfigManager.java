/*
 * Keeps a map of feature switches from the server's web config in memory, and mirrors it to
 * preferences as JSON together with an expiry time in milliseconds. fetchWebConfig loads the map
 * through WebConfigApi and writes both copies. loadCachedConfig fills the memory copy from
 * preferences, but only when memory is empty and the saved expiry has not passed. loadConfigAsync
 * and the function from rbacRefreshFunc are the entry points that fill or refresh the map, while
 * isFeatureEnabled only reads it. Until one of them has run, every feature reads as off whenever
 * BirthdayWishesCache reports submitting.
 */
package com.nd.module_birthdaywishes.sdk.config;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.module_birthdaywishes.cache.BirthdayWishesCache;
import com.nd.module_birthdaywishes.model.webconfig.BirthdayWishesWebConfig;
import com.nd.module_birthdaywishes.sdk.preference.PreferenceManager2;
import com.nd.module_birthdaywishes.sdk.http.webconfig.WebConfigApi;
import com.nd.module_birthdaywishes.sdk.util.JsonUtils;
import com.nd.module_birthdaywishes.sdk.util.RxUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.social.rbac.bean.RbacResult;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 网络白名单配置管理
 */
public class WebConfigManager {
    /**
     * Holds the raw "phone" properties and stays null until a fetch or disk load succeeds; later
     * fetches reuse the same instance by clearing and refilling it.
     */
    private Map configCache;
    private static WebConfigManager instance = null;

    private WebConfigManager() {

    }

    public static WebConfigManager getInstance() {
        if (instance == null) {
            instance = new WebConfigManager();
        }
        return instance;
    }

    /**
     * Returns false when there is no map, the map or field name is empty, the key is absent, or
     * the value is neither Boolean nor String. For example, Boolean.TRUE and the string "TRUE"
     * both give true because Boolean.parseBoolean ignores case, while "yes" or the number 1 give
     * false.
     */
    private boolean parseBooleanValue(String field) {

        boolean isEnabled = false;

        if (configCache != null
                && !configCache.isEmpty()
                && !TextUtils.isEmpty(field)) {

            if (configCache.containsKey(field)) {
                /*
                    java 中 true／false关键字只能小写，第三方JsonParser会自动把json串的bool值
                    转换为布尔类型的true／false，并存入Map getter setter方法中，
                    当接口设计出现问题时，服务端给的是字符串true／false时，解析结果将为字符串，
                    所以这里做下兼容处理
                 */
                Object object = configCache.get(field);
                if (object instanceof Boolean) {

                    isEnabled = (boolean) object;

                } else if (object instanceof String) {

                    isEnabled = Boolean.parseBoolean((String) object);
                }
            }
        }

        return isEnabled;
    }


    /**
     * 仅供调用Rbac相关Sdk Api后使用，此方法用于按需刷新web config
     */
    public static Func1<RbacResult, Boolean> rbacRefreshFunc() {

        // Any non-null RBAC result triggers refreshIfExpired synchronously on the calling thread;
        // the function always returns true, so it does not pass the RBAC outcome downstream.
        return new Func1<RbacResult, Boolean>() {

            @Override
            public Boolean call(RbacResult rbacResult) {

                if (rbacResult != null) {

                    WebConfigManager.getInstance().refreshIfExpired();
                }

                return true;
            }
        };
    }

    /**
     * 内存缓存为空时，从磁盘读取未过期的config
     */
    private void loadCachedConfig() {

        // Disk is read only when memory is empty, so a map that was just fetched is never replaced
        // by an older saved one.
        if (this.configCache == null) {

            String config = PreferenceManager2.getInstance().getString(WEB_CONFIG_CACHE_CONTENT_KEY, "");

            long expireTime = PreferenceManager2.getInstance().getLong(WEB_CONFIG_CACHE_EXPIRE_KEY, -1);

            // A missing expiry defaults to -1, which the current time always exceeds, so saved
            // content with no expiry is ignored; an empty saved string is skipped as well.
            if ((System.currentTimeMillis() <= expireTime)
                    && !TextUtils.isEmpty(config)) {

                this.configCache = JsonUtils.fromJson(config, Map.class);
            }
        }
    }

    /**
     * 过期刷新，网络请求失败且configCache<br>内存缓存</br>为空时，再读磁盘的web config
     */
    @WorkerThread
    private void refreshIfExpired() {

        long currentTime = System.currentTimeMillis();

        long expireTimeMill = PreferenceManager2.getInstance().getLong(WEB_CONFIG_CACHE_EXPIRE_KEY, -1);

        // Refetches when memory is empty, no expiry was ever saved, or the saved expiry is behind
        // the current time; otherwise it returns without any network traffic.
        if ((configCache == null)
                || (expireTimeMill == -1)
                || (currentTime > expireTimeMill)) {

            try {
                fetchWebConfig();
            } catch (ResourceException e) {

                // After a failed request, a map already in memory is kept even if it has expired;
                // only an empty memory cache falls back to the unexpired disk copy.
                if (configCache == null) {
                    loadCachedConfig();
                }

                e.printStackTrace();
            }
        }
    }

    /**
     * 同步加载白名单
     */
    @WorkerThread
    private BirthdayWishesWebConfig fetchWebConfig() throws ResourceException {

        BirthdayWishesWebConfig result = WebConfigApi.getBirthdayWishesWebConfig();

        // When the response has no phone section, nothing is cached or saved, but the response is
        // still returned.
        if (result != null
                && result.getObj_properties() != null
                && result.getObj_properties().getPhone() != null) {

            Map phone = result.getObj_properties().getPhone();

            // getWebConfigExpire() is taken as seconds: 3600 puts the expiry 3,600,000 ms ahead.
            long expireTime = System.currentTimeMillis()
                    + BirthdayWishesCache.getWebConfigExpire() * 1000;

            // Clearing first makes keys that the server dropped disappear instead of lingering
            // from the previous config.
            if (configCache == null) {
                configCache = new HashMap();
            } else {
                configCache.clear();
            }

            configCache.putAll(phone);

            String content = JsonUtils.toJson(phone);

            PreferenceManager2.getInstance().putString(WEB_CONFIG_CACHE_CONTENT_KEY, content);

            //单位ms
            PreferenceManager2.getInstance().putLong(WEB_CONFIG_CACHE_EXPIRE_KEY, expireTime);
        }

        return result;
    }

    /**
     * <p>判断是否支持该feature</p>
     * <p>非提审期间直接返回true，提审期间取内存中的web config配置</p>
     */
    @WorkerThread
    public boolean isFeatureEnabled(String feature) {

        //提审开
        boolean isSubmitting = BirthdayWishesCache.isSubmitting();

        // Outside submission every feature is allowed and the map is never consulted.
        if (!isSubmitting) {

            return true;
        }

        //此处仅判断提审期间，Server配置是否允许
        return parseBooleanValue(feature);
    }

    private static final String WEB_CONFIG_CACHE_CONTENT_KEY = "web_config_content";
    private static final String WEB_CONFIG_CACHE_EXPIRE_KEY = "web_config_expire";

    /**
     * 异步加载白名单
     */
    public void loadConfigAsync() {
        Observable
                .create(new Observable.OnSubscribe<BirthdayWishesWebConfig>() {

                    @Override
                    public void call(Subscriber<? super BirthdayWishesWebConfig> subscriber) {

                        // Catches any Exception, not only ResourceException, before falling back
                        // to disk.
                        try {

                            BirthdayWishesWebConfig result = fetchWebConfig();

                            subscriber.onNext(result);

                        } catch (Exception e) {

                            //读取磁盘保存的web config
                            loadCachedConfig();

                            subscriber.onError(e);

                        } finally {

                            subscriber.onCompleted();
                        }
                    }
                })
                .compose(RxUtils.<BirthdayWishesWebConfig>applyIoToMainSchedulers())
                .subscribe(new Subscriber<BirthdayWishesWebConfig>() {

                    // The subscriber handlers are empty, so the result and the error are dropped;
                    // the call matters only for its effect on configCache and preferences.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BirthdayWishesWebConfig result) {

                    }
                });
    }
}
