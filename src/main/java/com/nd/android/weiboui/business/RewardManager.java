package com.nd.android.weiboui.business;

import com.nd.android.weiboui.ComponentChecker;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rewards (emoney, flowers) given to posts. They are kept by the reward component, which is not
 * in this build: the posts are handed back as they are.
 */
public enum RewardManager {
    INSTANCE;

    private static final String REWARD_COMPONENT = "com.nd.social.playingreward";

    public boolean isRewardSupported() {
        return ComponentChecker.isComponentExist(REWARD_COMPONENT);
    }

    /** Loads who rewarded each post, off the main thread; the subscriber gets the posts on it. */
    public static void getRewardPersonAsync(final List<MicroblogInfoExt> items, SingleSubscriber subscriber) {
        Single.fromCallable(new Callable<List<MicroblogInfoExt>>() {
            @Override
            public List<MicroblogInfoExt> call() {
                return items;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
