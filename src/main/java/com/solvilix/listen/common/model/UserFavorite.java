/*
 * Describes one favorited lesson in the user's collection. It holds the media type, duration,
 * parent course, learning flags and collection time, and it can format that time for display.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import app.util2.DateUtils2;

/**
 * 用户收藏列表中会用到的收藏课程
 */
@Keep
public class UserFavorite {

    /**
     * 课程媒体类型：视频
     */
    private static final int TYPE_VIDEO = 1;

    /**
     * 课程媒体类型：音频
     */
    private static final int TYPE_AUDIO = 2;

    public String id;


    /**
     * 是否设为会员专享
     */
    public boolean memberOnly;

    /**
     * 收藏时间
     */
    public String collectedAt;


    /**
     * 视频封面
     */
    public String shownCoverUrl;

    /**
     * 课程媒体类型，说明可以参照上方常量表示视频和音频
     */
    public int mediaType;

    /**
     * 视频时长（秒）
     */
    public int duration;

    /**
     * 课程标题
     */
    public String title;

    /**
     * 所属课程id
     */
    public String courseId;

    /**
     * 所属课程标题
     */
    public String courseTitle;

    /**
     * 是否学过
     */
    public boolean hasLearned;

    /**
     * 是否听过
     */
    public boolean hasListened;

    /**
     * 是否练过
     */
    public boolean hasSpoken;

    /**
     * 是否已完成
     */
    public boolean hasFinished;

    /**
     * 是否已收藏，取描删除的时候会用到
     */
    public boolean hasCollected;


    public UserFavorite() {
    }

    /**
     * Passes collectedAt to DateUtils2.convert together with the date-time and weekday formats,
     * and returns whatever convert produces.
     */
    public String getFormatDate() {
        return DateUtils2.convert(
                DateUtils2.getDateTimeFormat(),
                DateUtils2.getWeekdayFormat(),
                collectedAt
        );
    }

    /**
     * @return 当前课程是否为音频课程
     */
    public boolean isAudio() {
        // Only mediaType 2 counts as audio. Video (1) and any unknown value return false.
        return mediaType == TYPE_AUDIO;
    }
}
