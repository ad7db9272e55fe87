/*
 * Settings row labelled 提醒设置. On tap, it asks the Router singleton for ReminderRoute and starts
 * the Intent that route builds for the context.
 */
package app.settings;

import android.content.Context;

import androidx.annotation.NonNull;

import reminder.ReminderRoute;
import router.Router;
import settingitem.BaseSettingItem;

public class ReminderSettingItem extends BaseSettingItem {

    public ReminderSettingItem(@NonNull Context context) {
        super(context);
        setTitle(new Title("提醒设置"));
        setOnClick(new OnClick() {
            @Override
            public void onClick() {
                // The route is looked up again on each tap, not at construction.
                ReminderRoute route = Router.getInstance().get(ReminderRoute.class);
                ReminderSettingItem.this.context.startActivity(route.getIntent(context));
            }
        });
    }

}
