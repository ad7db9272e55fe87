/*
 * Holds one comment on a program, with its vote count, the viewer's vote flags and a report URL.
 * The author is embedded as a nested User, alongside a separate userId.
 */
package com.solvilix.biz.video.sdk;

import android.support.annotation.Keep;

@Keep
public class VideoWordComment {
    public String id;
    public String programId;
    public String content;
    public int numVoteUp;
    public String userId;
    public User user;
    public String createdAt;
    public String reportUrl;
    public boolean isVotedUp;
    public boolean isVotedDown;

    @Keep
    public static class User {
        public String id;
        public String username;
        public String nickname;
        public String avatar;
    }
}
