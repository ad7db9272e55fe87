package com.solvilix.listen.home.main.membership.view;

import com.solvilix.biz.web.container.BayWebViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of web view containers created lazily via getInstance.
 */
public class WebViewContainerManager {

    /**
     * Volatile so the double-checked locking below publishes a fully built instance.
     */
    private static volatile WebViewContainerManager instance;

    private final List<BayWebViewContainer> containers = new ArrayList<>();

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
     * The list is not synchronized, and containers are only added here, never removed.
     */
    public void addContainer(BayWebViewContainer container) {
        containers.add(container);
    }
}
