/*
 * Keeps locally cached ERP base data and user-ID mappings up to date, and offers read helpers over
 * the local database. When a user registration event emits true, startImport runs on an IO thread.
 * For a non-zero UC id, importBaseDataIfNeed then refreshes the Project table at most once every
 * seven days, guarded by the static sSyncing flag and a stored last-sync date. Project and
 * often-used-project reads go to the data-access classes, keyed by the current user code. Work-ID
 * to UC-ID lookups read a SharedPreferences cache first and fall back to one remote batch request,
 * whose results are written back to the cache.
 */
package nd.erp.android.bz;

import android.content.Context;
import android.content.SharedPreferences;

import com.erp.service.userapi.UcUserEvent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import nd.erp.android.da.DaBaseData;
import nd.erp.android.da.DaOftenProject;
import nd.erp.android.da.DaProject;
import nd.erp.android.da.DaUserConfig;
import nd.erp.android.entity.EnProject;
import nd.erp.android.entity.EnUserConfig;
import nd.erp.android.entity.EnWorkIdAndIdsGet;
import nd.erp.sdk.ErpUserConfig;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <pre>
 * 描述：基础流程
 * </pre>
 */
public class BzSysFrame {

    /**
     * 用于同步基础数据的TAG
     */
    private static final String SYNC_BASE_DATA_KEY = "syncBaseDate";

    /**
     * 模拟 userId
     */
    private static final String SYNC_FAKE_USER_ID = "100";

    /**
     * 控制是否正在同步
     */
    private static final AtomicBoolean sSyncing = new AtomicBoolean(false);

    public BzSysFrame() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 后台导入基础数据
     */
    public static void asyncImportBaseDataIfNeed() {
        // Registration results are produced on an IO thread and delivered on the main thread. Only
        // a true emission starts the import, and errors or completion are ignored here.
        UcUserEvent.getInstance().register()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            startImport();
                        }
                    }
                });
    }

    private static void startImport() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // A UC id of 0 means no user id is known, so nothing is imported and false is
                // emitted. Either way the stream completes after one value.
                if (0 != ErpUserConfig.getInstance().getUcId()) {
                    // 导入基础数据
                    importBaseDataIfNeed();
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    private static boolean importBaseDataIfNeed() {
        // getAndSet checks and claims the flag in one atomic step, so a second concurrent caller
        // sees true and returns false at once instead of running a parallel import.
        if (!sSyncing.getAndSet(true)) {
            try {
                if (needSyncBaseData()) {
                    boolean success = importBaseData();
                    // 同步成功
                    if (success) {
                        // The sync date is stored under the fixed user id "100", so it is shared
                        // by every account on the device. Only a successful import moves it
                        // forward, and a failed one is retried on the next call.
                        BzUserKeyPairConfig.setUserKeyPairConfig(SYNC_FAKE_USER_ID, SYNC_BASE_DATA_KEY, new Date());
                    }
                    return success;
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            } finally {
                // Resetting in finally means an exception or an early return never leaves the flag
                // at true, which would block every later import.
                sSyncing.set(false);
            }
        }
        // Reached when another import is running, when the last sync is recent, or after a caught
        // exception.
        return false;
    }

    /**
     * 判断是否需要基础数据
     *
     * @return true表示需要
     */
    private static boolean needSyncBaseData() {
        Calendar calendar = Calendar.getInstance();
        // The cutoff is now minus seven days. A sync stamped eight days ago falls before it and
        // triggers an import, while one from three days ago does not.
        calendar.add(Calendar.DATE, -7);
        Date date = calendar.getTime();
        // Date(0), the epoch, is the default when no sync was ever recorded, so the first call
        // always finds it older than the cutoff.
        Date syncDate = BzUserKeyPairConfig.getUserKeyPairConfig(SYNC_FAKE_USER_ID, SYNC_BASE_DATA_KEY, new Date(0));
        return syncDate.before(date);
    }

    private static boolean importBaseData() {
        DaBaseData dal = new DaBaseData();
        List<EnProject> projects = dal.getErpProjectData();
        // A failed download yields null, which importErpProjectData reports as false without
        // touching the table.
        return dal.importErpProjectData(projects);
    }


    /**
     * 获取用户配置表
     */
    public static EnUserConfig getUserConfig() {
        DaUserConfig dal = new DaUserConfig();
        return dal.getUserConfig(ErpUserConfig.getInstance().getUserCode());
    }

    /**
     * 获取项目（项目的二级树）
     */
    public static List<Map<String, String>> getProject(String key) {
        DaProject dal = new DaProject();
        return dal.getList(key);
    }

    /**
     * 获取常用项目（限使用次数最多的前十条）
     */
    public static List<Map<String, String>> getOftenProject() {
        DaOftenProject dal = new DaOftenProject();
        return dal.getOftenProject(ErpUserConfig.getInstance().getUserCode());
    }

    /**
     * 累加常用项目使用次数
     *
     * @param projectCode 项目编码
     */
    public static void mountNum(String projectCode) {
        DaOftenProject dal = new DaOftenProject();
        dal.mountNum(ErpUserConfig.getInstance().getUserCode(), projectCode);
    }

    public static long getUcIdByWorkId(String code) {
        // The cache returns -1 for an unknown work ID, so any value of 0 or below is treated as
        // missing and looked up remotely.
        long ucId = getUcId(code);
        if (ucId <= 0) {
            EnWorkIdAndIdsGet result = BzPeople.getUcIdByWorkId(Collections.singletonList(code));
            if (result != null && result.getWorkIdAndUid() != null && result.getWorkIdAndUid().size() > 0) {
                // Only the first returned pair is used; its uid becomes the result and is cached.
                // If the request returns nothing, the cached value (-1 or 0) is returned
                // unchanged.
                EnWorkIdAndIdsGet.WordIdAndId wordIdAndId = result.getWorkIdAndUid().get(0);
                ucId = wordIdAndId.getUid();
                setUcId(wordIdAndId);
            }
        }
        return ucId;
    }

    public static List<Long> getUcIdByWorkId(List<String> codes) {
        List<Long> ids = new ArrayList<>();
        // 判断是否都存在，只要有一个不在就发送请求一次性获取
        boolean allExist = true;
        // One request covers every code, so the loop stops at the first uncached one. For an empty
        // list nothing is requested and an empty list comes back.
        for (String code : codes) {
            if (getUcId(code) <= 0) {
                allExist = false;
                break;
            }
        }
        if (!allExist) {
            EnWorkIdAndIdsGet result = BzPeople.getUcIdByWorkId(codes);
            if (result != null && result.getWorkIdAndUid() != null && result.getWorkIdAndUid().size() > 0) {
                // Every returned pair is cached under its person code, including codes that were
                // already cached.
                for (EnWorkIdAndIdsGet.WordIdAndId wordIdAndId : result.getWorkIdAndUid()) {
                    setUcId(wordIdAndId);
                }
            }
        }

        // Reading back from the cache keeps the output in input order. For codes [A, B], with A
        // cached as 5 and B absent from the reply, the result is [5, -1].
        for (String code : codes) {
            ids.add(getUcId(code));
        }
        return ids;
    }


    private static void setUcId(EnWorkIdAndIdsGet.WordIdAndId wordIdAndId) {
        SharedPreferences sp = AppFactory.instance().getApplicationContext().getSharedPreferences("WordIdAndId", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the getUcId read that follows already sees the value.
        sp.edit().putLong(wordIdAndId.getsPersonCode(), wordIdAndId.getUid()).apply();
    }


    private static long getUcId(String workId) {
        SharedPreferences sp = AppFactory.instance().getApplicationContext().getSharedPreferences("WordIdAndId", Context.MODE_PRIVATE);
        return sp.getLong(workId, -1);
    }

}
