package com.solvilix.bay.biz.sharing;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.sharing.sdk.SharingService;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.ShareV2Listener;

import share.ShareService;

public class SharingModule {

    public void register(ServiceRegistry registry) {
        SharingServiceImpl service = new SharingServiceImpl();
        registry.register(SharingService.class, service);
        registry.register(ShareService.class, service);
        // the pages' share calls (solvilix.native.app://share/universal/...): every page gets the
        // share listener, which the discover and academy pages' listeners find among their handlers
        DefaultWebViewListener.removeGlobalWebViewListener(ShareV2Listener.class);
        DefaultWebViewListener.addGlobalWebViewListener(ShareV2Listener.class);
    }
}
