/*
 * Answer entry with comment and vote counts, whose vote helpers treat votedType 0 as an up-vote.
 */
package com.solvilix.api.ask.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.ShareContent;
import com.solvilix.biz.common.model.TrackObject;

/**
 * ask 中的回答
 */
public class AskAnswer extends Model {
    public String id;
    public int numComment;
    public int numVoteUp;
    public int votedType;
    public boolean voted;
    public String question;
    public String body;
    public ShareContent shareContent;
    public TrackObject trackObject;

    /**
     * True only when voted is set and votedType is 0, so a vote of any other type reads as false.
     */
    public boolean isVotedUp() {
        return voted && votedType == 0;
    }

    /**
     * Always resets votedType to 0, so true records an up-vote and false clears the vote with the
     * type still at 0.
     */
    public void setVotedUpStatus(boolean voted) {
        this.votedType = 0;
        this.voted = voted;
    }

}
