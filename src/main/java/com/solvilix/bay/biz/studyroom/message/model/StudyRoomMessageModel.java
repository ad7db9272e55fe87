/*
 * Declares the three study-room message requests the message page makes, each returned as an Rx
 * Observable: a page of messages, marking messages read, and replying to a comment.
 */
package com.solvilix.bay.biz.studyroom.message.model;

import com.google.gson.JsonElement;
import com.solvilix.biz.studyroom.sdk.StudyRoomComment;
import com.solvilix.biz.studyroom.sdk.StudyRoomMessageList;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;

import rx.Observable;

public interface StudyRoomMessageModel extends IMvpModel {

    /**
     * isNew true asks only for new messages. The presenter passes page 1 for those, and the
     * loader's page numbers for the earlier messages.
     */
    Observable<StudyRoomMessageList> fetchMessages(boolean isNew, int page);

    Observable<JsonElement> readMessages(List<String> ids);

    Observable<StudyRoomComment> replyComment(String postId, String commentId, String content);
}
