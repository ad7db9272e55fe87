/*
 * Holds one notification subscription: event name, content, notification name, id and a disabled
 * flag.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class SubscribeNotification extends Model{
    public String eventName;
    public String content;
    public String notificationName;
    public boolean disabled;
    public long id;
}
