package com.solvilix.biz.message;

import com.solvilix.bay.lib.core.ServiceRegistry;

import message.route.MessageRouteModule;

/**
 * Registers the message module's services: the message centre and its settings screens.
 */
public class MessageModule {

    public void register(ServiceRegistry registry) {
        new MessageRouteModule().register(registry);
    }
}
