package com.nd.android.weiboui.business;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.weiboui.bean.MicroblogState;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;

/**
 * Keeps the draft of a screen: while the screen is in front it saves every few seconds, and it
 * saves when the screen leaves the front. An empty screen (no state) deletes the draft. Without
 * autosave, or once disabled, it keeps nothing.
 */
public class DraftSaver {
    public interface StateProvider {
        MicroblogState buildDraftState();
    }

    private static final long INTERVAL_MS = 5000;

    private final boolean autoSave;
    private final String cacheId;
    private final StateProvider provider;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean enabled = true;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            save();
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public DraftSaver(boolean autoSave, String cacheId, StateProvider provider) {
        this.autoSave = autoSave;
        this.cacheId = cacheId;
        this.provider = provider;
    }

    public void resume() {
        handler.removeCallbacks(tick);
        if (autoSave && enabled) {
            handler.postDelayed(tick, INTERVAL_MS);
        }
    }

    public void pause() {
        handler.removeCallbacks(tick);
        save();
    }

    public void release() {
        handler.removeCallbacks(tick);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            handler.removeCallbacks(tick);
        }
    }

    private void save() {
        if (!autoSave || !enabled) {
            return;
        }
        MicroblogState state = provider.buildDraftState();
        if (state == null) {
            DraftCacheManager.getInstance().deleteDraft(cacheId);
            return;
        }
        try {
            DraftCacheManager.getInstance().saveDraft(cacheId, state);
        } catch (IOException e) {
            Logger.e("DraftSaver", "draft not saved: " + e.getMessage());
        }
    }
}
