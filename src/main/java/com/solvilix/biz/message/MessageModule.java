package com.solvilix.biz.message;

import com.solvilix.bay.lib.core.ServiceRegistry;

/**
 * Registers the message module's services. Their implementations are not in this build yet.
 */
public class MessageModule {

    public void register(ServiceRegistry registry) {
    }
}
