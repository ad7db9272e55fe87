/*
 * Event holding a success flag together with a list of LogMessage objects.
 */
package com.solvilix.community.event;

import com.solvilix.community.model.LogMessage;
import com.solvilix.model.Event;

import java.util.ArrayList;
import java.util.List;

public class LogReportResultEvent extends Event {

    private boolean success = false;
    private List<LogMessage> messages = new ArrayList<LogMessage>();

    public LogReportResultEvent(boolean success, List<LogMessage> messages){
        this.success = success;
        // A null argument leaves messages empty instead of null. The entries are copied into a
        // list owned by this event, so later changes to the caller's list do not show here.
        if(messages != null){
            this.messages.addAll(messages);
        }
    }

    public boolean isSuccess(){
        return success;
    }

    /**
     * Returns the internal list itself, so a caller that modifies it changes this event's
     * contents.
     */
    public List<LogMessage> getMessages(){
        return messages;
    }
}
