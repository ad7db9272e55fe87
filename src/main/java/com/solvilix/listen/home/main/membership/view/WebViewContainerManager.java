package com.solvilix.listen.home.main.membership.view;

import com.solvilix.biz.web.container.BayWebViewContainer;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Process-wide holder of web view containers created lazily via getInstance.
 */
public class WebViewContainerManager {

    /**
     * Volatile so the double-checked locking below publishes a fully built instance.
     */
    private static volatile WebViewContainerManager instance;

    /**
     * Held weakly: nothing removes a container, so it goes when its page lets go of it.
     */
    private final Set<BayWebViewContainer> containers = Collections.newSetFromMap(new WeakHashMap<>());

    private WebViewContainerManager() {
    }

    public static WebViewContainerManager getInstance() {
        if (instance == null) {
            synchronized (WebViewContainerManager.class) {
                if (instance == null) {
                    instance = new WebViewContainerManager();
                }
            }
        }
        return instance;
    }

    /**
     * The set is not synchronized, and containers are only added here, never removed.
     */
    public void addContainer(BayWebViewContainer container) {
        containers.add(container);
    }
}
