package app.settings;

import android.content.Context;

import androidx.annotation.NonNull;

import reminder.ReminderRoute;
import router.Router;
import settingitem.SettingItem;

/**
 * Settings row whose target screen comes from the router's ReminderRoute rather than a fixed
 * activity class.
 */
public class ReminderSettingItem extends SettingItem {

    public ReminderSettingItem(@NonNull Context context) {
        super(context);
        setItemInfo(new ItemInfo("提醒设置"));
        setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Throws if the router returns no ReminderRoute, since the result is used without
                // a check.
                ReminderRoute route = Router.getInstance().get(ReminderRoute.class);
                ReminderSettingItem.this.context.startActivity(route.getIntent(context));
            }
        });
    }

}
