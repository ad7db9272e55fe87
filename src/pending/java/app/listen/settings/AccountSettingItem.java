package app.listen.settings;

import android.content.Context;

import androidx.annotation.NonNull;

import account.MainActivity;
import router.Router;
import settingitem.SettingItem;

public class AccountSettingItem extends SettingItem {

    public AccountSettingItem(@NonNull Context context) {
        super(context);
        setItemInfo(new ItemInfo("账号设置"));
        setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // The account service is resolved at click time, not at construction.
                MainActivity service = Router.getInstance().getService(MainActivity.class);
                context.startActivity(service.getIntent(context));
            }
        });
    }
}
