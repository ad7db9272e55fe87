/*
 * Settings row that runs an update check on click, creating one RouteHelper for the activity on
 * the first click and reusing it for every later click.
 */
package app.listen.settings;

import android.app.Activity;

import androidx.annotation.NonNull;

import appupdate.RouteHelper;
import settingitem.SettingItem;

public class CheckUpdateItem extends SettingItem {

    private RouteHelper updater;

    public CheckUpdateItem(@NonNull Activity activity) {
        super(activity);
        setItemInfo(new ItemInfo("检测更新", ""));
        setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                if (updater == null) {
                    updater = new RouteHelper(activity);
                }
                updater.checkUpdate(activity, true);
            }
        });
    }

}
