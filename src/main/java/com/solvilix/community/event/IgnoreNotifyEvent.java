/*
 * Event carrying one int type, set once in the constructor and read through getType.
 */
package com.solvilix.community.event;

import com.solvilix.model.Event;

public class IgnoreNotifyEvent extends Event {
    private int type;

    public IgnoreNotifyEvent(int type){
        this.type = type;
    }

    public int getType(){
        return type;
    }
}
