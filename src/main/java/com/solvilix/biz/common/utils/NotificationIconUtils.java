/*
 * Sets the badge on a notification icon from a count, capping the text and hiding it when there is
 * nothing to show.
 */
package com.solvilix.biz.common.utils;

import com.solvilix.biz.common.cview.notification.NotificationIconView;

public class NotificationIconUtils {

    /**
     * 设置消息气泡数量
     */
    public static void setBadgeCount(NotificationIconView notificationIconView, int count) {
        if (notificationIconView == null) {
            return;
        }

        // For example 5 shows "5", 150 shows "99+", and 0 or any negative count hides the badge.
        if (count > 0 && count < 100) {
            notificationIconView.showBadge("" + count);
        } else if (count >= 100) {
            notificationIconView.showBadge("99+");
        } else {
            notificationIconView.hideBadge();
        }
    }

}
