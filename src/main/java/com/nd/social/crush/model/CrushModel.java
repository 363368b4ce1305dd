/*
 * Runs crush DAO calls off the main thread and reports the results on the main thread. Each public
 * method wraps one DAO call in a Request and passes it, with the caller's callback, to run. run
 * executes the request on a shared cached pool and posts the outcome through a main-looper
 * Handler. Organization-scoped calls pass the fixed default org and virtual org ids. Nothing
 * orders or cancels requests, so callbacks can arrive in any order and after the caller's screen
 * has finished.
 */
package com.nd.social.crush.model;

import android.os.Handler;
import android.os.Looper;

import com.nd.social.crush.sdk.VirtualOrgHelper;
import com.nd.social.crush.sdk.bean.CrushInfo;
import com.nd.social.crush.sdk.bean.CrushItemList;
import com.nd.social.crush.sdk.bean.CrushResult;
import com.nd.social.crush.sdk.bean.CrushRule;
import com.nd.social.crush.sdk.bean.UnCrushResult;
import com.nd.social.crush.sdk.dao.CrushDao;
import com.nd.social.crush.sdk.dao.CrushListDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据层：在后台线程调用 DAO，结果回到主线程。不区分虚拟组织。
 */
public class CrushModel {
    private static final CrushModel INSTANCE = new CrushModel();
    private static final long ORG_ID = VirtualOrgHelper.ORG_ID_DEFAULT;
    private static final long VORG_ID = VirtualOrgHelper.VIRTUAL_ORG_ID_DEFAULT;

    /**
     * A cached pool creates threads as needed and reuses idle ones. Concurrent requests therefore
     * run in parallel.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final CrushDao crushDao = new CrushDao();
    private final CrushListDao crushListDao = new CrushListDao();

    private CrushModel() {
    }

    public static CrushModel getInstance() {
        return INSTANCE;
    }

    /**
     * One blocking DAO call. run catches only DaoException, so any other exception thrown here
     * escapes on the pool thread and the callback is never posted.
     */
    private interface Request<T> {
        T call() throws DaoException;
    }

    private <T> void run(final Request<T> request, final CrushCallback<T> callback) {
        // A new Handler is made for each call and bound to the main looper. Callbacks therefore
        // reach UI code whichever thread called run.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T data = null;
                Exception error = null;
                try {
                    data = request.call();
                } catch (DaoException e) {
                    error = e;
                }
                // These are copied into finals so the posted Runnable can capture them.
                final T result = data;
                final Exception exception = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success means only that no DaoException was thrown; data can still be
                        // null if the DAO returned null.
                        callback.onResult(exception == null, result, exception);
                    }
                });
            }
        });
    }

    public void getCrushRule(CrushCallback<CrushRule> callback) {
        run(new Request<CrushRule>() {
            @Override
            public CrushRule call() throws DaoException {
                return crushDao.getCrushRule();
            }
        }, callback);
    }

    public void getCrushInfo(CrushCallback<CrushInfo> callback) {
        run(new Request<CrushInfo>() {
            @Override
            public CrushInfo call() throws DaoException {
                return crushDao.getCrushInfo();
            }
        }, callback);
    }

    public void doCrush(final long uid, CrushCallback<CrushResult> callback) {
        run(new Request<CrushResult>() {
            @Override
            public CrushResult call() throws DaoException {
                return crushDao.doCrush(uid, ORG_ID, VORG_ID);
            }
        }, callback);
    }

    public void cancelCrush(final long uid, CrushCallback<UnCrushResult> callback) {
        run(new Request<UnCrushResult>() {
            @Override
            public UnCrushResult call() throws DaoException {
                return crushDao.cancelCrush(uid, ORG_ID, VORG_ID);
            }
        }, callback);
    }

    /**
     * offset is the number of records already loaded and limit is the page size, as
     * CrushManageActivity passes them.
     */
    public void getCrushItems(final int offset, final int limit, CrushCallback<CrushItemList> callback) {
        run(new Request<CrushItemList>() {
            @Override
            public CrushItemList call() throws DaoException {
                return crushListDao.getCrushItemList(offset, limit, ORG_ID, VORG_ID);
            }
        }, callback);
    }

    /** 给定人员中已暗恋的人 */
    public void getCrushedIds(final List<Long> ids, CrushCallback<List<Long>> callback) {
        run(new Request<List<Long>>() {
            @Override
            public List<Long> call() throws DaoException {
                return crushListDao.getCrushedList(ids, ORG_ID, VORG_ID);
            }
        }, callback);
    }
}
