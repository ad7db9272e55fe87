/*
 * Model for one user-written note on a question within a part, with author details, vote flags, an
 * up-vote count and timestamps.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

public class QuestionNotes extends Model {
    public String id;
    public String partId;
    public String questionId;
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
