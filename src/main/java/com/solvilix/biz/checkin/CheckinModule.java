package com.solvilix.biz.checkin;

import com.solvilix.bay.lib.core.ServiceRegistry;

import app.checkin.CheckinServiceRegistrar;

public class CheckinModule {

    public void register(ServiceRegistry registry) {
        new CheckinServiceRegistrar().registerServices(registry);
    }
}
