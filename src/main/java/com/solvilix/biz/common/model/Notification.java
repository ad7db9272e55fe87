/*
 * One notification's id, name, content, event name and a numeric count.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class Notification extends Model {
    public long id;
    public String notificationName;
    public String content;
    public String eventName;
    public int notificationNum;
}
