/*
 * Registers this module's video and live services with the given registry, under their interfaces,
 * as new instances on each call. With ServiceManager, a second call replaces the instances from
 * the first.
 */
package com.solvilix.biz;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.live.LiveServiceImpl;
import com.solvilix.biz.live.sdk.LiveService;
import com.solvilix.biz.video.VideoServiceImpl;
import com.solvilix.biz.video.sdk.VideoService;

/**
 * Registers the biz module's services.
 */
public class BizModule {

    public void register(ServiceRegistry registry) {
        registry.register(VideoService.class, new VideoServiceImpl());
        registry.register(LiveService.class, new LiveServiceImpl());
    }
}
