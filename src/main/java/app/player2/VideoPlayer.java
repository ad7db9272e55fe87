/*
 * View contract for a video player screen: seeking, muting, duration, cover image, time
 * formatting, control visibility, page changes and play state.
 */
package app.player2;

import android.graphics.Bitmap;

import mvp.BaseView;

public interface VideoPlayer extends BaseView {
    void seekTo(int position);

    void setMuted(boolean muted);

    int getDuration();

    void setCoverImage(Bitmap bitmap);

    String formatTime(int time);

    void setControlsVisible(boolean isVisible);

    void onPageSelected(int position);

    boolean isPlaying();
}
