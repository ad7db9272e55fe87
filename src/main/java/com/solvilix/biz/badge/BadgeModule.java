/*
 * Makes BadgeCountLoader available under the IntegerLoader key of whichever ServiceRegistry is
 * passed to register.
 */
package com.solvilix.biz.badge;

import com.solvilix.bay.lib.core.ServiceRegistry;

import app.loader.IntegerLoader;

/**
 * Registers the badge module's services.
 */
public class BadgeModule {

    public void register(ServiceRegistry registry) {
        registry.register(IntegerLoader.class, new BadgeCountLoader());
    }
}
