/*
 * Sends two analytics events through the shared EventTracker: a tab-bar click and an item click on
 * the mine tab. Each event carries the login status under "UA" and a fixed version of "2".
 */
package app.track;

import com.solvilix.listen.analytics.EventTracker;

public class TabTracker {
    public static void trackTabBarClick(String tabName, String isLoginStatus) {
        EventTracker.getInstance().event("App_TabBar_Click")
                .put("tab_name", tabName)
                .put("UA", isLoginStatus)
                .put("version", "2")
                .send();
    }

    public static void trackMineTabItemClick(String settingsName, String isLoginStatus) {
        EventTracker.getInstance().event("MineTab_Item_Click")
                .put("title", settingsName)
                .put("UA", isLoginStatus)
                .put("version", "2")
                .send();
    }
}
