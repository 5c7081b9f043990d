/*
 * Provides one shared audio player for the app through getMediaPlayer. Each play request releases
 * the current MediaPlayer and then prepares a new one asynchronously from the given URL or path. A
 * non-null mPlayer means audio is loading or playing, which playOrStop uses to act as a toggle.
 * The single listener gets onStart once preparation finishes, and onStop whenever a player is
 * released, including after completion or a failed setup.
 */
package com.ixvalio.eg.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerUtil {

    private static final MediaPlayerUtil instance = new MediaPlayerUtil();
    private MediaPlayer mPlayer;
    /**
     * Only one listener is held, and setting a new one replaces the old; it also hears onStop for
     * a player started before it was set.
     */
    private OnListener mListener;

    public static MediaPlayerUtil getMediaPlayer() {
        return instance;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public void player(String url) {
        // The previous player is released first, so the listener sees onStop for the old audio
        // before onStart for the new one.
        stopPlay();
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (mListener != null) {
                mListener.onStart();
            }
        });
        mPlayer.setOnCompletionListener(mp -> stopPlay());
        try {
            mPlayer.setDataSource(url);
            // prepareAsync returns at once; playback and onStart happen later in the prepared
            // callback.
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            stopPlay();
        }
    }

    /**
     * 正在播放则停止，否则播放
     */
    public void playOrStop(String url) {
        // mPlayer is non-null while preparing too, so a tap during loading stops instead of
        // restarting.
        if (mPlayer != null) {
            stopPlay();
        } else {
            player(url);
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            if (mListener != null) {
                mListener.onStop();
            }
        }
    }

    public interface OnListener {
        void onStop();

        void onStart();
    }
}
