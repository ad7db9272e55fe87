/*
 * A static helper that answers a cell click by calling the listener's onSettingsClicked.
 */
package app.mine.ui;

import com.solvilix.biz.app.sdk.home.user.content.GridMineContent;

public final class MineListenerUtils {

    @SuppressWarnings("deprecation")
    public static void notifyListener(MineActionListener listener, GridMineContent.GridMineCell item) {
        listener.onSettingsClicked();
    }
}
