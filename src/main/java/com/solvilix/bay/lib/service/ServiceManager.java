package com.solvilix.bay.lib.service;

import com.solvilix.bay.lib.core.ServiceRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The process-wide service registry: the Application registers each module's services here at
 * start, and screens look them up by interface.
 */
public class ServiceManager implements ServiceRegistry {

    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    @Override
    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    @Override
    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
