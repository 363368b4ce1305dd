package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogState;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Drafts of the compose screen, one file each in the app's files, by draft id. A draft id names
 * the user, the scope, the tag and the business, so each place of writing keeps its own draft.
 */
public class DraftCacheManager {
    private static final DraftCacheManager INSTANCE = new DraftCacheManager();

    public static DraftCacheManager getInstance() {
        return INSTANCE;
    }

    public String buildCacheId(MicroblogScope scope, String tagName, String bizContextId) {
        String scopeKey = scope == null ? "none" : scope.scopeType + "-" + scope.scopeId;
        return "draft_" + AppFactory.instance().getUid() + "_" + scopeKey + "_" + (tagName == null ? "" : tagName.hashCode())
                + "_" + (bizContextId == null ? "" : bizContextId);
    }

    private File file(String cacheId) {
        File dir = new File(AppFactory.instance().getApplicationContext().getFilesDir(), "weibo_drafts");
        dir.mkdirs();
        return new File(dir, cacheId);
    }

    /** Reads the draft off the main thread; the subscriber gets it (null if none) on the main thread. */
    public Subscription loadDraft(final String cacheId, SingleSubscriber subscriber) {
        return Single.fromCallable(new Callable<MicroblogState>() {
            @Override
            public MicroblogState call() throws Exception {
                File file = file(cacheId);
                if (!file.exists()) {
                    return null;
                }
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    return (MicroblogState) in.readObject();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public synchronized void saveDraft(String cacheId, MicroblogState state) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(cacheId)))) {
            out.writeObject(state);
        }
    }

    public synchronized void deleteDraft(String cacheId) {
        file(cacheId).delete();
    }
}
