/*
 * Process-wide registry of web view containers, held through weak references so registering does
 * not keep a container alive. getInstance lazily creates the single instance with double-checked
 * locking on a volatile field.
 */
package com.solvilix.listen.common.web;

import com.solvilix.biz.web.container.BayWebViewContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebViewContainerRegistry {
    private volatile static WebViewContainerRegistry instance;

    private final List<WeakReference<BayWebViewContainer>> containers;

    private WebViewContainerRegistry() {
        this.containers = new ArrayList<>();
    }

    public static WebViewContainerRegistry getInstance() {
        if (instance == null) {
            synchronized (WebViewContainerRegistry.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two registries.
                if (instance == null) {
                    instance = new WebViewContainerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * The list is not synchronized and holds containers only weakly; register drops entries whose
     * containers have been collected.
     */
    public void register(BayWebViewContainer container) {
        Iterator<WeakReference<BayWebViewContainer>> it = containers.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        // Duplicates are not checked, so registering the same container twice stores two
        // references to it.
        containers.add(new WeakReference<>(container));
    }
}
