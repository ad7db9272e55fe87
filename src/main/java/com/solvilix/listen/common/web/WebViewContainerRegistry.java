package com.solvilix.listen.common.web;

import com.solvilix.biz.web.container.BayWebViewContainer;

import java.util.ArrayList;
import java.util.List;

public class WebViewContainerRegistry {
    /**
     * Volatile makes the double-checked lazy init publish a fully built instance to other threads.
     */
    private volatile static WebViewContainerRegistry instance;

    private final List<BayWebViewContainer> containers;

    private WebViewContainerRegistry() {
        this.containers = new ArrayList<>();
    }

    public static WebViewContainerRegistry getInstance() {
        if (instance == null) {
            synchronized (WebViewContainerRegistry.class) {
                if (instance == null) {
                    instance = new WebViewContainerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * The list is not synchronized and keeps containers until it is cleared, which register never
     * does.
     */
    public void register(BayWebViewContainer container) {
        containers.add(container);
    }
}
