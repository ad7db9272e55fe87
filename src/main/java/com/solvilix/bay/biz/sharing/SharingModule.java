package com.solvilix.bay.biz.sharing;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.sharing.sdk.SharingService;

import share.ShareService;

public class SharingModule {

    public void register(ServiceRegistry registry) {
        SharingServiceImpl service = new SharingServiceImpl();
        registry.register(SharingService.class, service);
        registry.register(ShareService.class, service);
    }
}
