/*
 * Settings row for the other listening settings that opens OtherSettingActivity with an explicit
 * intent built from the row's context when clicked.
 */
package app.listen.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import settingitem.SettingItem;
import com.solvilix.listen.setting.OtherSettingActivity;

/**
 * 设置听力其他设置
 */
public class OtherSettingsItem extends SettingItem {

    public OtherSettingsItem(@NonNull Context context) {
        super(context);
        setItemInfo(new ItemInfo("其他设置"));
        setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                context.startActivity(new Intent(context, OtherSettingActivity.class));
            }
        });
    }
}
