/*
 * Event with no fields; subscribers react to its class alone.
 */
package com.solvilix.community.event;

import com.solvilix.model.Event;

public class QuitGroupEvent extends Event {
    public QuitGroupEvent() {

    }
}
