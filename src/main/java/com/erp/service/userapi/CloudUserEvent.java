/*
 * Process-wide holder of the org list outcome: CloudOfficeUserInit.getOrgList posts true or false,
 * and register returns an Observable of that result. Before any post, register hands out
 * PublishSubjects kept in mSubjects, which receive posts; after a post, each registrant gets its
 * own ReplaySubject already holding the last result. Values are sent with onNext only and never
 * completed.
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
public class CloudUserEvent {
    //唯一实例
    private static volatile CloudUserEvent instance = null;

    /**
     * 保存观察事件
     */
    private Vector<Subject> mSubjects = new Vector<>();
    private boolean mResult;
    /**
     * Becomes true on the first post and false again only in clear; register reads it to choose
     * replay or waiting.
     */
    private boolean mIsPusblish;

    /**
     * 私有化
     */
    private CloudUserEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance; the local copy
     * avoids a second volatile read.
     */
    public static CloudUserEvent getInstance() {
        CloudUserEvent localInstance = instance;
        if (localInstance == null) {
            synchronized (CloudUserEvent.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new CloudUserEvent();
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }

    public boolean isPublic() {
        return mIsPusblish;
    }

    /**
     * 注册事件观察
     *
     * @return
     */
    public Observable<Boolean> register() {
        Subject<Boolean, Boolean> subject;
        // A replay subject is not added to mSubjects, so later posts do not reach it.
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
        // A false post keeps the waiting subjects so that a later true still reaches them; a true
        // post releases them.
        if (result) {
            mSubjects.clear();
        }
    }

    /**
     * 清理数据
     */
    public void clear() {
        // After clear, registrants wait for the next post again.
        mSubjects.clear();
        mIsPusblish = false;
        mResult = false;
    }
}
