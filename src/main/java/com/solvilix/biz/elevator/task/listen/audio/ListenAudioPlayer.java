/*
 * Holds at most one MediaPlayer. play stops the current player, builds a new one for the item's
 * first url and prepares it asynchronously, starting it once it is prepared. Completion, an error
 * and stop each release the player and set the field back to null, so stop calls onStop only when
 * a player existed. The callback is optional and is checked before each call. onProgress is not
 * called anywhere in this class.
 */
package com.solvilix.biz.elevator.task.listen.audio;

import android.app.Activity;
import android.media.MediaPlayer;

import com.solvilix.tools.media.MediaItem;

/**
 * 播放一段音频 (MediaItem 的第一个地址), 把开始, 停止, 播完, 出错告诉 PlayerCallback
 */
public class ListenAudioPlayer {

    public interface PlayerCallback {
        void onStart();

        void onStop();

        void onComplete(MediaItem mediaItem);

        void onError(Throwable e);

        void onProgress(long offset, long duration);
    }

    private MediaPlayer mediaPlayer;
    private PlayerCallback callback;

    public ListenAudioPlayer(Activity activity) {
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * 先停下正在放的, 再从头放这一段
     */
    public void play(final MediaItem mediaItem) {
        // A play call while another item is playing first reports onStop for the old item.
        stop();
        // With no urls nothing plays, but the earlier item has still been stopped.
        if (mediaItem.getUrls() == null || mediaItem.getUrls().isEmpty()) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(mediaItem.getUrls().get(0));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing first leaves mediaPlayer null, so a play call made inside
                    // onComplete does not also fire onStop.
                    release();
                    if (callback != null) {
                        callback.onComplete(mediaItem);
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if (callback != null) {
                        callback.onStart();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    release();
                    if (callback != null) {
                        callback.onError(new Exception("media error " + what + "/" + extra));
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            release();
            if (callback != null) {
                callback.onStop();
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
