package com.solvilix.bay.biz.studyroom.message.presenter;

import com.solvilix.biz.studyroom.sdk.StudyRoomMessage;
import com.solvilix.tools.mvp.MvpEventListener;

/**
 * What the message page's view reports: taps on a message's user, post, reply and links, the
 * footer, and a reply to send.
 */
public interface StudyRoomMessageActions extends MvpEventListener {

    interface SendCallback {
        void onSent();
    }

    void onUserClick(StudyRoomMessage message);

    void onPostClick(StudyRoomMessage message);

    void onReplyClick(StudyRoomMessage message, int position);

    void onLinkClick(String uri);

    void onFooterClick();

    /**
     * Sends the reply to the message's comment; the callback runs only once it is sent.
     */
    void sendReply(StudyRoomMessage target, String content, SendCallback callback);
}
