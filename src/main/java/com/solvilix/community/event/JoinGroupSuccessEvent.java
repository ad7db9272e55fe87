/*
 * Event with no fields; its class is the whole message.
 */
package com.solvilix.community.event;

import com.solvilix.model.Event;

public class JoinGroupSuccessEvent extends Event {
    public JoinGroupSuccessEvent(){}
}
