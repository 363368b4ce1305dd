/*
 * A process-wide registry that maps a string tag to one observer, reached through a lazily created
 * singleton. Observers register under a tag, and notifyObservers delivers an event only to the
 * observer stored under that exact tag, on the caller's thread.
 */
package com.nd.cloudoffice.common.sdk.events;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description 事件主题（单例）
 */
public class EventSubject implements EventObservable {

    /**
     * Marked volatile so that the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile EventSubject mInstance;

    private ConcurrentHashMap<String, EventObserver> mObserversMap = new ConcurrentHashMap<String, EventObserver>();

    private EventSubject() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EventSubject getInstance() {
        if (mInstance == null) {
            synchronized (EventSubject.class) {
                if (mInstance == null) {
                    mInstance = new EventSubject();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void registerObserver(@NonNull String tag, @NonNull EventObserver observer) {
        if (!TextUtils.isEmpty(tag)) {
            if (mObserversMap == null) {
                mObserversMap = new ConcurrentHashMap<String, EventObserver>();
            }
            // The first observer registered for a tag wins; a later one with the same tag is
            // ignored until that tag is unregistered. Empty tags are never stored.
            if (!mObserversMap.containsKey(tag)) {
                mObserversMap.put(tag, observer);
            }
        }
    }

    @Override
    public void unregisterObserver(@NonNull String tag) {
        if (!TextUtils.isEmpty(tag)) {
            mObserversMap.remove(tag);
        }
    }

    @Override
    public void notifyObservers(String tag, Object object) {
        Iterator<Map.Entry<String, EventObserver>> iterator = mObserversMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, EventObserver> entry = iterator.next();
            // Only the entry whose key equals tag gets onEvent, so at most one observer is called,
            // and a null or empty tag calls none.
            if (!TextUtils.isEmpty(tag) && tag.equals(entry.getKey())) {
                entry.getValue().onEvent(tag, object);
            }
        }
    }

    @Override
    public void clear() {
    }

}
