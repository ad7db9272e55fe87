/*
 * Settings row for listening permissions that starts the screen built by
 * ListenPermissionSettingActivity.newIntent, using the row's context, when clicked.
 */
package app.listen.settings;

import android.content.Context;

import androidx.annotation.NonNull;

import settingitem.SettingItem;
import com.solvilix.listen.setting.activity.ListenPermissionSettingActivity;

/**
 * 设置listen听力权限
 */
public class HearingPermissionItem extends SettingItem {

    public HearingPermissionItem(@NonNull Context context) {
        super(context);
        setItemInfo(new ItemInfo("听力权限设置"));
        setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                context.startActivity(ListenPermissionSettingActivity.newIntent(context));
            }
        });
    }
}
