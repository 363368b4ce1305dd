/*
 * Keeps at most one MediaPlayer in a shared singleton. play releases any current player before
 * starting a new one, and stop releases the player and clears the field.
 */
package com.nd.android.weiboui;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one recording at a time.
 */
public class AudioPlayerManager {
    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();
    private MediaPlayer player;

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Plays the file, stopping whatever played before. */
    public void play(String path) {
        // Releasing first means a second play call cuts off the first sound instead of mixing with
        // it.
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Frees the player when playback ends, so isPlaying then reports false.
                    stop();
                }
            });
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            // A bad path or a failed prepare releases the half-built player without reporting
            // anything.
            stop();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
