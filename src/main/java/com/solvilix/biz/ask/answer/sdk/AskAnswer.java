/*
 * Answer record with vote, comment and sharing data in public fields; a vote counts as up only
 * when voted is true and votedType is 0.
 */
package com.solvilix.biz.ask.answer.sdk;

import android.support.annotation.Keep;

import com.solvilix.biz.common.model.ShareContent;
import com.solvilix.biz.common.model.TrackObject;

@Keep
public class AskAnswer {
    public int numVoteUp;
    public boolean voted;
    public int votedType;
    public String body;
    public String question;
    public String id;
    public int numComment;
    public ShareContent shareContent;
    public TrackObject trackObject;

    public boolean isVotedUp() {
        return voted && votedType == 0;
    }

    public void setVotedUpStatus(boolean voted) {
        // Setting votedType to 0 even when clearing means a later true call restores an upvote.
        this.votedType = 0;
        this.voted = voted;
    }
}
