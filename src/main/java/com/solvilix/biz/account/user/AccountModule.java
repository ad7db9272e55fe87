/*
 * Builds one AccountServiceImpl around a MenuItem2 provider and publishes it through a
 * ServiceRegistry under two interface types. The provider either comes from the caller or, with
 * the Application constructor, is built from four fixed strings plus a login background icon and a
 * slogan layout. The service later reads that provider's text fields to choose which third-party
 * bind screen to open.
 */
package com.solvilix.biz.account.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.account.user.sdk.UserSdkService;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.listen.R;

import app.menu.MenuItem2;

public class AccountModule {

    /**
     * Handed unchanged to the service, which reads its description, label and action text as the
     * account type for each bind screen.
     */
    private final MenuItem2 provider;

    public AccountModule(@NonNull final MenuItem2 provider) {
        this.provider = provider;
    }

    /**
     * The provider item as app.boot.AppInitModule builds it.
     */
    public AccountModule(@NonNull final Application application) {
        this(new MenuItem2.Builder("wechat_app_LISTEN",
                "WEIBO_OAUTH",
                "qq_listen",
                "ExtListen")
                .setIconRes(R.drawable.bg_login)
                .setLayoutRes(R.layout.layout_slogan)
                .build());
    }

    public void register(@NonNull final ServiceRegistry builder) {
        // Registered under the UserAccountService interface type; lookups by that class get this
        // implementation.
        AccountServiceImpl service = new AccountServiceImpl(provider);
        // One instance backs both interfaces, so lookups by either type share the same provider
        // and behave the same.
        builder.register(UserAccountService.class, service);
        builder.register(UserSdkService.class, service);
    }

}
