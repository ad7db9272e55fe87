/*
 * Settings row for check-in settings; a click starts the screen from
 * CheckInSettingActivity.newIntent using the row's context.
 */
package app.listen.settings;

import android.content.Context;

import androidx.annotation.NonNull;

import settingitem.SettingItem;
import com.solvilix.listen.home.main.activity.CheckInSettingActivity;

public class CheckInSettingItem extends SettingItem {
    public CheckInSettingItem(@NonNull Context context) {
        super(context);
        setItemInfo(new ItemInfo("打卡设置"));
        setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                context.startActivity(CheckInSettingActivity.newIntent(context));
            }
        });
    }
}
