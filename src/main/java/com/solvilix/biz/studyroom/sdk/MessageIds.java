/*
 * Wraps a list of message ids in one object, stored under the field name message_ids.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MessageIds {

    public List<String> message_ids;

    public MessageIds(List<String> messageIds) {
        message_ids = messageIds;
    }

}
