/*
 * Swaps a single ImageView between two drawable ids. attach chooses the view, while start and stop
 * set the playing or idle icon on it; both do nothing while no view is attached.
 */
package com.solvilix.biz.misc.audio;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 发音按钮的图标: 播放时换成播放中的图, 停下换回原图; 一次只跟一个按钮
 */
public class IconAudioPlayer {

    private final int idleIcon;
    private final int playingIcon;
    private ImageView iconView;

    public IconAudioPlayer(Activity activity, int idleIcon, int playingIcon) {
        this.idleIcon = idleIcon;
        this.playingIcon = playingIcon;
    }

    /**
     * 换到另一个按钮时, 先把原来的按钮换回原图
     */
    public void attach(ImageView iconView) {
        if (this.iconView != null && this.iconView != iconView) {
            // attach itself does not set the new view's icon; start does that.
            this.iconView.setImageResource(idleIcon);
        }
        this.iconView = iconView;
    }

    public void start() {
        if (iconView != null) {
            iconView.setImageResource(playingIcon);
        }
    }

    public void stop() {
        if (iconView != null) {
            iconView.setImageResource(idleIcon);
        }
    }
}
