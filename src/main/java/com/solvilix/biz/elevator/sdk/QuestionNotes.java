/*
 * Plain data holder for one note on a question; the two vote fields and the vote count are ints
 * that default to zero, and both timestamps are kept as strings.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

@Keep
public class QuestionNotes {

    public String id;
    public String questionId;
    public String partId;
    public String userId;
    public String userName;
    public String avator;
    public String content;
    public int isVotedUp;
    public int isVotedDown;
    public int numVoteUp;
    public String createdAt;
    public String updatedAt;
}
