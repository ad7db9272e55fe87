/*
 * Registers one new CheckinServiceImpl under the CheckinService interface in the given registry,
 * and does nothing when the registry is null.
 */
package app.checkin;

import androidx.annotation.NonNull;

import com.solvilix.biz.checkin.sdk.CheckinService;

import com.solvilix.bay.lib.core.ServiceRegistry;

public class CheckinServiceRegistrar {

    public void registerServices(@NonNull ServiceRegistry registry) {
        if (registry == null) {
            return;
        }

        registry.register(CheckinService.class, new CheckinServiceImpl());
    }
}
