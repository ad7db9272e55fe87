/*
 * Each trackPlayClick call sends one VideoPlayClick event through the shared EventTracker, with no
 * extra properties.
 */
package com.solvilix.biz.video.analytics.track;

import android.content.Context;

import com.solvilix.listen.analytics.EventTracker;

/**
 * 视频详情页的播放统计: 点击播放键时发一个 VideoPlayClick 事件
 */
public class VideoPlayTracker {

    public VideoPlayTracker(Context context) {
    }

    public void trackPlayClick() {
        EventTracker.getInstance().newEvent("VideoPlayClick").send();
    }
}
