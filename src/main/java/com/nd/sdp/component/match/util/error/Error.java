/*
 * Turns a throwable into a user-facing hint by looking up a Processor under the throwable's exact
 * class name. The single, lazily built instance registers the Throwable default processor and the
 * DaoException processor when it is constructed. Callers may add more processors through
 * addProcessor. A missed lookup, an empty hint or a null throwable all fall back to the processor
 * registered for Throwable.
 */
package com.nd.sdp.component.match.util.error;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.component.match.inject.MatchDagger;
import com.nd.sdp.component.match.util.error.processor.DaoExceptionProcessor;
import com.nd.sdp.component.match.util.error.processor.DefaultProcessor;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责处理错误提示
 * <p>
 * Usage:
 * 增加错误提示
 * Error.instance().addProcessor(A extending Processor)
 * 获取错误提示:
 * Error.instance().getErrorHint(Throwable);
 *
 */
public final class Error {
    /**
     * Keyed by the canonical name of each processor's getClazz(), so each class name has at most
     * one processor.
     */
    private final Map<String, Processor> mProcessors = new HashMap<>();

    private Error() {
        Application application = MatchDagger.instance().getMatchCmp().application();
        addProcessor(new DefaultProcessor(application));
        addProcessor(new DaoExceptionProcessor(application));
    }

    public static Error instance() {
        return Loader.instance;
    }

    /**
     * 添加异常处理器
     *
     * @param processor 异常处理器
     */
    public synchronized void addProcessor(Processor processor) {
        if (processor == null) {
            throw new IllegalArgumentException("processor should be not null");
        }
        Class clazz = processor.getClazz();
        if (clazz == null) {
            throw new IllegalArgumentException("getClazz() should be not return null");
        }

        String name = clazz.getCanonicalName();
        // The constructor already registers Throwable and DaoException, so adding a second
        // processor for either of them throws here.
        if (mProcessors.containsKey(name)) {
            throw new IllegalStateException("more than one processor return class name=[" + name + "]");
        }

        mProcessors.put(name, processor);
    }

    /**
     * 获取错误提示
     *
     * @param throwable 异常
     * @return 错误提示
     */
    public String getErrorHint(Throwable throwable) {
        // 入参为空 返回默认提示
        if (throwable == null) {
            return getDefaultErrorHint(null);
        }

        String hint = "";

        // 寻找该异常对应的处理器
        Class clazz = throwable.getClass();
        // Matching is by exact class only: a subclass of DaoException finds no entry and gets the
        // default hint, not the DAO one.
        if (mProcessors.containsKey(clazz.getCanonicalName())) {
            hint = mProcessors.get(clazz.getCanonicalName()).getErrorHint(throwable);
            if (!TextUtils.isEmpty(hint)) {
                // 获取到特定错误信息
                return hint;
            } else {
                // 仍然无法获得正确错误信息，返回默认提示
                return getDefaultErrorHint(throwable);
            }
        }

        // 找不到对应的处理器
        return getDefaultErrorHint(throwable);
    }

    /**
     * 获取默认错误提示
     *
     * @return 默认错误提示
     */
    @NonNull
    private String getDefaultErrorHint(Throwable throwable){
        // Depends on the constructor having registered DefaultProcessor under the Throwable name.
        // DefaultProcessor ignores its argument, so a null throwable still yields the retry
        // string.
        return mProcessors.get(Throwable.class.getCanonicalName()).getErrorHint(throwable);
    }

    /**
     * Holder class: the JVM initializes it, and so builds the single Error, on the first
     * instance() call.
     */
    private static final class Loader {
        private final static Error instance = new Error();
    }

}
