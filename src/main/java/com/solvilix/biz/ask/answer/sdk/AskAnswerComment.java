/*
 * Comment on an answer, with its author in the inner User class and its vote state: votedType 0 is
 * an upvote and 1 a downvote. Either one counts only while voted is true.
 */
package com.solvilix.biz.ask.answer.sdk;

import android.support.annotation.Keep;

@Keep
public class AskAnswerComment {

    public User user;
    public int numVoteUp;
    public boolean voted;
    public int votedType;
    public String body;
    public String reportUrl;
    public String createdAt;
    public String id;

    @Keep
    public class User {
        public String id;
        public String nickname;
        public String avatar;
        public String username;
    }

    public boolean isVotedUp() {
        return voted && votedType == 0;
    }

    public boolean isVotedDown() {
        return voted && votedType == 1;
    }

    public void setVotedUpStatus(boolean voted) {
        this.votedType = 0;
        this.voted = voted;
    }

    /**
     * Each setter overwrites votedType, so switching from an upvote to a downvote takes a single
     * call.
     */
    public void setVotedDownStatus(boolean voted) {
        this.votedType = 1;
        this.voted = voted;
    }
}
