/*
 * Each start command reads the extras and queues the send on one worker thread, so posts go out in
 * the order they were started. Each result comes back on the main thread, which counts down the
 * pending sends and stops the service when none remain. post() fills in the scope, root id and
 * file addresses before calling the microblog service.
 */
package com.nd.android.weiboui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.ContentUtils;

/**
 * Sends the posts written in the compose screen, one after another, off the main thread. A post
 * goes to the first of its scopes, with its attachments as their local files (the content
 * service that would host them is not in this build). A post that fails is told in a toast.
 */
public class MicroblogPostService extends Service {
    /**
     * Keys of the intent extras: a PostParam, a List of MicroblogScope and a MicroblogInfoExt,
     * each stored as Serializable.
     */
    public static final String EXTRA_POST_PARAM = "post_param";
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_MICROBLOG = "microblog";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sends queued but not yet reported. It is touched only on the main thread, in onStartCommand
     * and in the handler callback, so it needs no lock.
     */
    private int pending;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final PostParam param = (PostParam) intent.getSerializableExtra(EXTRA_POST_PARAM);
        final List<MicroblogScope> scopes = (List<MicroblogScope>) intent.getSerializableExtra(EXTRA_SCOPES);
        final MicroblogInfoExt info = (MicroblogInfoExt) intent.getSerializableExtra(EXTRA_MICROBLOG);
        // Counted before queuing, so an earlier send that finishes cannot stop the service while
        // this one waits.
        pending++;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final boolean sent = post(param, scopes, info);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!sent) {
                            Toast.makeText(MicroblogPostService.this, R.string.weibo_post_failed, Toast.LENGTH_SHORT).show();
                        }
                        // The count reaches zero only after the latest started send has reported.
                        // Its startId is then the most recent one, so stopSelf(startId) does stop
                        // the service.
                        if (--pending == 0) {
                            stopSelf(startId);
                        }
                    }
                });
            }
        });
        return START_NOT_STICKY;
    }

    static boolean post(PostParam param, List<MicroblogScope> scopes, MicroblogInfoExt info) {
        // Every typed mention goes out in its posted form, whichever way the text came (a text
        // whose sensitive words were replaced comes straight from the editor).
        info.setArticle(ContentUtils.replaceAllInputAt(info.getArticle()));
        // Only the first scope is used. With no scopes, the scope fields keep whatever the post
        // body already had.
        if (scopes != null && !scopes.isEmpty()) {
            info.setScopeType(scopes.get(0).scopeType);
            info.setScopeId(scopes.get(0).scopeId);
        }
        // Post type 1 takes the given microblog id as its root id; other types leave the root as
        // it is.
        if (param.getPostType() == 1) {
            info.setRootId(param.getMicroblogId());
        }
        if (info.getMicroblogImages() != null) {
            List<String> images = new ArrayList<>();
            for (MicroblogImage image : info.getMicroblogImages()) {
                images.add("file://" + image.getImageOriginal());
            }
            info.setImage(images);
        }
        AttachInfo audio = param.getAudioInfo();
        AttachInfo video = param.getVideoInfo();
        // A missing audio or video sets its id to null rather than keeping an earlier value.
        info.setAudioId(audio == null ? null : "file://" + audio.getUri());
        info.setVideoId(video == null ? null : "file://" + video.getUri());
        try {
            MicroblogInfoExt sent = MicroblogManager.INSTANCE.getMicroBlogService().createMicroblog(info);
            Logger.i("MicroblogPostService", "sent post " + sent.getId());
            return true;
        } catch (DaoException e) {
            Logger.e("MicroblogPostService", "post failed: " + e.getMessage());
            return false;
        }
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }
}
