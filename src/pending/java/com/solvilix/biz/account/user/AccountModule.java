package com.solvilix.biz.account.user;

import androidx.annotation.NonNull;

import i8.MainActivity;
import app.menu.MenuItem2;
import x7.ServiceRegistry;

public class AccountModule {

    private final MenuItem2 provider;

    public AccountModule(@NonNull final MenuItem2 provider) {
        this.provider = provider;
    }

    public void registerServices(@NonNull final ServiceRegistry builder) {
        // Registered under the MainActivity interface type; lookups by that class get this
        // implementation.
        builder.register(MainActivity.class, new AccountServiceImpl(provider));
    }

}
