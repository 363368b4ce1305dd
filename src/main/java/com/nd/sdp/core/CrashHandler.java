/*
 * Process-wide hook for uncaught exceptions, installed by CoreService.onCreate. init saves the
 * previous default handler and installs this one. Each uncaught exception is wrapped in a
 * TCrashException and passed to the factory's operate-notification object, and then the saved
 * handler runs.
 */
package com.nd.sdp.core;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.businessException.TCrashException;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler INSTANCE = null;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    public static final boolean DEBUG = true;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    private boolean handleException(Throwable ex) {
        TCrashException exception = null;
        if (ex != null) {
            if (ex.getCause() == null) {
                // When there is a cause, the outer message is paired with the cause's stack trace
                // instead of its own.
                exception = new TCrashException(ex.getMessage(), ex.getStackTrace());
            } else {
                exception = new TCrashException(ex.getMessage(), ex.getCause().getStackTrace());
            }

            com.nd.sdp.im.transportlayer.f.d operateNotification = TransportLayerFactory.getInstance().getOperateNotification();
            operateNotification.a(exception);
        }

        return false;
    }

    public void init() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);

        // Chaining hands the crash to the handler installed before init; if there was none,
        // nothing further runs.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }

    }
}
