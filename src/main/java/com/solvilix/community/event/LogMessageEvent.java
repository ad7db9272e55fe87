/*
 * Event that wraps one LogMessage, stored by reference and returned unchanged by getMessage; null
 * is accepted.
 */
package com.solvilix.community.event;

import com.solvilix.community.model.LogMessage;
import com.solvilix.model.Event;

public class LogMessageEvent extends Event {

    private LogMessage message;

    public LogMessageEvent(LogMessage message){
        this.message = message;
    }

    public LogMessage getMessage(){
        return message;
    }
}
