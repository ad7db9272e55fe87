/*
 * Event with no fields; its class is the whole message.
 */
package com.solvilix.community.event;

import com.solvilix.model.Event;

public class CheckedEvent extends Event {
    public CheckedEvent() {
    }
}
