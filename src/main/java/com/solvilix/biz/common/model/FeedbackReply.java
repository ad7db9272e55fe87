/*
 * A feedback thread: its content and report time in FeedbackMeta, plus the list of replies.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class FeedbackReply extends Model {

    /**
     * Reply is static, so it can be created without a FeedbackReply; FeedbackMeta cannot.
     */
    public static class Reply extends Model {
        public String content;
        public String replierName;
        public String replyTime;
    }

    public class FeedbackMeta extends Model {
        public String content;
        public String reportTime;
        public List<Reply> feedbackReplies;
    }

    public long id;
    public FeedbackMeta feedback;

}
