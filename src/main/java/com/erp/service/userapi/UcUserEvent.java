/*
 * Process-wide holder of a boolean result with the same register, post and clear rules as
 * CloudUserEvent. Before any post, register returns PublishSubjects kept in mSubjects; after a
 * post, it returns a ReplaySubject already holding the last result. Only onNext is ever sent,
 * never completion.
 */
package com.erp.service.userapi;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Vector;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;
import rx.subjects.Subject;

/**
 * 用户事件
 */
public class UcUserEvent {
    //唯一实例
    private static volatile UcUserEvent instance = null;

    /**
     * 保存观察事件
     */
    private Vector<Subject> mSubjects = new Vector<>();
    private boolean mResult;
    /**
     * Set on every post and reset only by clear; it selects which kind of subject register builds.
     */
    private boolean mIsPusblish;

    /**
     * 私有化
     */
    private UcUserEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lazily creates the single instance under a class lock; the volatile field makes the finished
     * object visible to other threads.
     */
    public static UcUserEvent getInstance() {
        UcUserEvent localInstance = instance;
        if (localInstance == null) {
            synchronized (UcUserEvent.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new UcUserEvent();
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }

    /**
     * 注册事件观察
     *
     * @return
     */
    public Observable<Boolean> register() {
        Subject<Boolean, Boolean> subject;
        // The replay subject is not kept in mSubjects, so it never sees a later post.
        if (mIsPusblish) {
            subject = ReplaySubject.create();
            subject.onNext(mResult);
        } else {
            subject = PublishSubject.create();
            mSubjects.add(subject);
        }
        return subject;
    }

    /**
     * 发布事件
     *
     * @param result
     */
    public void post(boolean result) {
        mResult = result;
        mIsPusblish = true;
        for (Subject subject : mSubjects) {
            subject.onNext(result);
        }
        // Waiting subjects stay registered after a false post and are released only after a true
        // one.
        if (result) {
            mSubjects.clear();
        }
    }

    /**
     * 清理数据
     */
    public void clear() {
        // Returns to the state before any post, so registrants once more wait for the next result.
        mSubjects.clear();
        mIsPusblish = false;
        mResult = false;
    }
}
