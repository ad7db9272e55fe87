package com.solvilix.biz.checkin;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.web.handler.CheckinListener;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import app.checkin.CheckinServiceRegistrar;

public class CheckinModule {

    public void register(ServiceRegistry registry) {
        new CheckinServiceRegistrar().registerServices(registry);
        // Every web page hears the check-in results (as app.checkin.ids.GlobalListenerRegistry
        // registers it in the other version's boot).
        DefaultWebViewListener.addGlobalWebViewListener(CheckinListener.class);
    }
}
