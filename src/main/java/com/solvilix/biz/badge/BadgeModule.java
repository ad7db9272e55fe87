package com.solvilix.biz.badge;

import com.solvilix.bay.lib.core.ServiceRegistry;

/**
 * Registers the badge module's services. Their implementations are not in this build yet.
 */
public class BadgeModule {

    public void register(ServiceRegistry registry) {
    }
}
