package com.solvilix.biz;

import com.solvilix.bay.lib.core.ServiceRegistry;

/**
 * Registers the biz module's services. Their implementations are not in this build yet.
 */
public class BizModule {

    public void register(ServiceRegistry registry) {
    }
}
