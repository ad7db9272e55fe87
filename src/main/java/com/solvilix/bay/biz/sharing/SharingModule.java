package com.solvilix.bay.biz.sharing;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.sharing.sdk.SharingService;

public class SharingModule {

    public void register(ServiceRegistry registry) {
        registry.register(SharingService.class, new SharingServiceImpl());
    }
}
