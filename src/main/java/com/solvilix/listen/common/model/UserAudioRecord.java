/*
 * Describes one user audio recording for a training item: its author, like count, audio length,
 * the author's like status and the user's check-in days.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class UserAudioRecord extends Model {
    // 明星音录音点赞状态
    // 作者点赞状态 0: 无状态（只有作者本人可见）; 10: 已点赞（只有作者本人可见）
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_LIKED = 10;

    public String id;
    public String trainingId;
    public String createdAt;
    public String userId;
    public String audio;
    public String audioKey;
    public int audioLength;
    /**
     * likedCount is a separate counter from otherUserAttitude. This class does not keep the two
     * consistent with each other.
     */
    public int likedCount;

    // 作者点赞状态
    public int otherUserAttitude;

    // 用户头像和用户id等信息
    public Author author;

    // 用户的总打卡天数
    public int checkinDays;

    /**
     * A static nested class, so an Author can exist without any recording.
     */
    public static class Author extends Model {
        public String id;
        public String nickname;
        public String avatar;
    }
}
