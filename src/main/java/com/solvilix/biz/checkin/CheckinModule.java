package com.solvilix.biz.checkin;

import com.solvilix.bay.lib.core.ServiceRegistry;

public class CheckinModule {

    public void register(ServiceRegistry registry) {
    }
}
