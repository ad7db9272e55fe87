package com.solvilix.bay.lib.core;

import com.solvilix.bay.lib.service.ServiceManager;

/**
 * Where the app's modules register the services that other parts look up by their interface type.
 */
public interface ServiceRegistry {

    static ServiceRegistry getInstance() {
        return ServiceManager.getInstance();
    }

    /** A later registration under the same type replaces the earlier one. */
    <T> void register(Class<T> type, T service);

    /** Null when no module registered the type. */
    <T> T getService(Class<T> type);
}
