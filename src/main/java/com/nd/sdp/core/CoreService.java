/*
 * Background service that owns the IM transport layer. onCreate fetches the managers from
 * TransportLayerFactory, registers ConnectivityReceiver, installs CrashHandler and, on older
 * platforms, enters the foreground. Bound clients reach it through CoreLayerOperator, while
 * started intents carry bundles that are handed to an operation processor. When mSharePref.i() is
 * false, the service schedules the JobSchedulerService job, tries to start IM and restarts itself
 * from onDestroy. When it is true, onDestroy cancels all jobs instead.
 */
package com.nd.sdp.core;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.c_2;
import com.nd.sdp.im.transportlayer.crossprocess.operation.IOperationProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.OperationProcessorFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.f.h;

/**
 * 传输层后台服务，监控网络变化，并通过 AIDL 与应用层进行进程间通信
 */

public class CoreService extends Service {
    public static final String TAG = "CoreService";
    public static final String TOKEN_TAG = "TOKEN";

    /**
     * These fields are package-visible so that ConnectivityReceiver and CoreLayerOperator can
     * reach them. Each stays null until onCreate fills it.
     */
    ITransportLayerManager mLayerManager = null;
    c_2 mMessageOperator = null;
    com.nd.sdp.im.transportlayer.f.c mLoginInfoProvider = null;
    private com.nd.sdp.im.transportlayer.Utils.b mSharePref = null;
    private com.nd.sdp.im.transportlayer.f.d mOperateNotification = null;

    /**
     * Created together with the instance, so registration and unregistration use the same receiver
     * object.
     */
    private BroadcastReceiver mReceiver = new ConnectivityReceiver(this);
    /**
     * Shared with InnerService, which calls startForeground with this same id before stopping
     * itself.
     */
    private static final int CORE_NOTIFICATION_ID = 666;
    /**
     * The job id handed to JobSchedulerHelper.scheduleJob from onCreate.
     */
    private static final int JOB_ID = 1002;

    private ICoreLayerOperator.Stub binder = new CoreLayerOperator( this );

    private void startDelayedInnerService() {
        TransportLogUtils.UploadLogE(TAG, "startDelayedInnerService");
        Handler handler = new Handler();
        // The Handler is bound to the calling thread's looper, which is the main thread when
        // called from onCreate. It starts InnerService a second time after 2000 ms.
        handler.postDelayed(new InnerServiceStarter(this), 2000);

    }

    /**
     * 监听网络变化和用户解锁屏幕的广播
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mReceiver, filter);
    }

    private void unRegisterReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    private void restartService() {
        Intent intent = new Intent(this, CoreService.class);
        startService(intent);
    }

    private void setServiceForeground() {
        // From API 25 (N_MR1) on, the service never enters the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Log.d(TAG, "Not Set Service Foreground in " + Build.VERSION.SDK_INT);
            return;
        }
        // 18 及以上再启动 InnerService 对同一通知 ID 调用 startForeground 后自行停止
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // For API 18 through 24, the service goes to the foreground with an empty
            // Notification, and InnerService is started now and again 2 seconds later.
            startForeground(CORE_NOTIFICATION_ID, new Notification());
            InnerService.actionStart(this);
            startDelayedInnerService();
        } else {
            // Below API 18, only the foreground call with the empty notification is made.
            startForeground(CORE_NOTIFICATION_ID, new Notification());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static void startService(Context context) {
        if (context != null) {
            Intent coreIntent = new Intent(context, CoreService.class);
            context.startService(coreIntent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TransportLogUtils.TestE(TAG, "onCreate");

        // The application context is given to the factory before any manager is fetched from it.
        TransportLayerFactory.getInstance().setAppContext(getApplication());
        mSharePref = com.nd.sdp.im.transportlayer.Utils.b.a(this);
        mLoginInfoProvider = h.a().i();
        mLayerManager = TransportLayerFactory.getInstance().getTransportManager();
        mMessageOperator = TransportLayerFactory.getInstance().getMessageTransportOperator();
        mOperateNotification = TransportLayerFactory.getInstance().getOperateNotification();

        // Registered before the IM start attempt below, and unregistered in onDestroy.
        registerReceiver();
        CrashHandler.getInstance().init();


        setServiceForeground();

        TransportLogUtils.TestE(TAG, "onCreate normalShutdown:" + mSharePref.i());

        // The same value is logged as normalShutdown. The job is scheduled and IM is started only
        // when it is false.
        if (!mSharePref.i()) {
            TransportLogUtils.TestE(TAG, "onCreate start Jobschedule");
            JobSchedulerHelper.scheduleJob(this,JOB_ID);
            startIMIfNecessary();
        } else {
            TransportLogUtils.TestE(TAG, "onCreate start not start Schedule ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unRegisterReceiver();

        // Read again at destroy time: false triggers a fresh startService of this class, and true
        // cancels every job this app has scheduled.
        boolean normalExit = mSharePref.i();
        TransportLogUtils.TestE(TAG, "onDestroy:" + normalExit);
        if (!normalExit) {
            restartService();
        } else {
            JobSchedulerHelper.cancelAll(this);
        }


    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Runs on every start request, before any bundle is processed, so starts from
        // JobSchedulerService or restartService also retry the connection.
        startIMIfNecessary();

        if ((intent == null) || (intent.getExtras() == null)) {
            return super.onStartCommand(intent, flags, startId);
        }

        Bundle bundle = intent.getExtras();
        // The factory chooses a processor from the bundle; when it returns null, the bundle is
        // dropped.
        IOperationProcessor processor = OperationProcessorFactory.getInstance().getProcessor(bundle);
        if (processor != null) {
            processor.procRequest(bundle);

        }

        return super.onStartCommand(intent, flags, startId);
    }



    private void startIMIfNecessary() {
        IMConnectionLayerStatus oldStatus = mLayerManager.getConnectionStatus();
        // Acts only when the layer is Disconnected and some network type is present; otherwise
        // nothing happens.
        if (oldStatus == IMConnectionLayerStatus.Disconnected
                && TransportNetWorkUtils.getCurrentNetworkType(this) != null) {
            long uid = mLoginInfoProvider.a();
            // A positive value from mLoginInfoProvider.a() is passed to startIM. Zero or a
            // negative value skips the start, and in that case mOperateNotification.e() is called
            // only while mSharePref.i() is false.
            if (uid > 0) {
                mLayerManager.startIM(uid);
            } else {
                if (!mSharePref.i()) {
                    mOperateNotification.e();
                }
            }
        }
    }


    /**
     * On each start, calls startForeground with the same CORE_NOTIFICATION_ID as CoreService and
     * then stops itself.
     */
    public static class InnerService extends Service {
        public static void actionStart(Context ctx) {
            Intent intent = new Intent(ctx, InnerService.class);
            ctx.startService(intent);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            // This service cannot be bound; any bind attempt throws.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(CORE_NOTIFICATION_ID, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }

}
