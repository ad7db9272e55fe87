/*
 * Settings row for account settings whose click looks up the user account service in the registry
 * and opens the profile settings screen that service builds.
 */
package app.listen.settings;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import settingitem.SettingItem;

public class AccountSettingItem extends SettingItem {

    public AccountSettingItem(@NonNull Context context) {
        super(context);
        setItemInfo(new ItemInfo("账号设置"));
        setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // The service is fetched from the registry on each click rather than held by the
                // row.
                UserAccountService service = ServiceRegistry.getInstance().getService(UserAccountService.class);
                context.startActivity(service.getProfileSettingsIntent(context));
            }
        });
    }
}
