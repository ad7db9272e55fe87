/* Stand-in for the JPush (Jiguang) push SDK's NotificationMessage: the field the app reads, the
   push's extras as JSON. */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
