/*
 * Plays one asset sound at a time with a framework MediaPlayer. play releases the previous player
 * first, so a new sound cuts off the old one. The listener hears onCompletion both when the sound
 * ends and when opening or preparing fails, so callers can go on either way.
 */
package com.solvilix.tools.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/**
 * 播放一个短音效 (答对, 得星); 放完或放不了时都告诉监听者
 */
public class SoundPlayer {

    private final Context context;
    private android.media.MediaPlayer player;

    public SoundPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void play(final SoundResource sound, final SoundCompletionListener listener) {
        release();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(sound.assetPath);
            try {
                player = new android.media.MediaPlayer();
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } finally {
                // The descriptor may be closed once setDataSource has taken it, and finally also
                // closes it when that call throws.
                fd.close();
            }
            player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(android.media.MediaPlayer mp) {
                    listener.onCompletion(sound);
                }
            });
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            listener.onCompletion(sound);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
