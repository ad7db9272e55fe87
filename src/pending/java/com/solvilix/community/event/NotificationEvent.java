/*
 * Event holding a list of NotifyInfo copied from the constructor argument. A null argument gives
 * an empty list, and getNotificationList returns that internal list itself.
 */
package com.solvilix.community.event;

import com.solvilix.community.notification.NotifyInfo;
import com.solvilix.model.Event;

import java.util.ArrayList;
import java.util.List;

public class NotificationEvent extends Event {

    private List<NotifyInfo> notifyInfoList = new ArrayList<NotifyInfo>();

    public NotificationEvent(List<NotifyInfo> notifyInfoList){
        if(notifyInfoList != null){
            this.notifyInfoList.addAll(notifyInfoList);
        }
    }

    public List<NotifyInfo> getNotificationList(){
        return notifyInfoList;
    }
}
