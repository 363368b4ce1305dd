/*
 * Shows a person's avatar from a company id and person id: PeopleDao looks up the user id on an
 * RxJava io thread, then AvatarLoaderUtil draws it into the ImageView on the Android main thread,
 * passing the click listener through.
 */
package com.erp.android.utils;

import android.widget.ImageView;

import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 根据personId查询uid并显示头像
 */
public class PersonIdAvatarUtil {

    public static void displayAvatarByPersonId(final long comId, final long personId, final ImageView imageView,
                                               final NDAvatarDisplay.OnAvatarClickListener onAvatarClickListener) {
        //personId查找uid
        Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                // This lookup runs off the main thread because of subscribeOn(Schedulers.io());
                // its single result is emitted and the stream completes.
                long uid = PeopleDao.getUcIdByPId(comId, personId);
                subscriber.onNext(uid);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                AvatarLoaderUtil.displayAvatar(aLong, imageView, onAvatarClickListener);
            }
        });
    }
}
