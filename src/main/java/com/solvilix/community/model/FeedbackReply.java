/*
 * Holds a feedback entry by id, with a FeedbackMeta giving its text, report time and list of Reply
 * items.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class FeedbackReply extends Model {
    public long id;
    public FeedbackMeta feedback;

    /**
     * FeedbackMeta is non-static, so each instance needs an enclosing FeedbackReply, unlike the
     * static Reply.
     */
    public class FeedbackMeta extends Model {
        public String content;
        public String reportTime;
        public List<Reply> feedbackReplies;
    }

    public static class Reply extends Model {
        public String content;
        public String replierName;
        public String replyTime;
    }
}
