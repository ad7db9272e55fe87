package com.solvilix.biz.plan;

import com.solvilix.bay.lib.core.ServiceRegistry;

/**
 * Registers the plan module's services. Their implementations are not in this build yet.
 */
public class PlanModule {

    public void register(ServiceRegistry registry) {
    }
}
