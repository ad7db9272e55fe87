/*
 * Registers the applet bridge and the applet service implementation under their interface types in
 * a service registry.
 */
package applet;

import androidx.annotation.NonNull;

import provider.AppletProvider;

import com.solvilix.biz.market.applet.provider.AppletServiceImpl;
import com.solvilix.biz.market.applet.sdk.AppletService;

import com.solvilix.bay.lib.core.ServiceRegistry;

public class AppletModule {

    public void register(@NonNull ServiceRegistry container) {
        // NonNull is not enforced at runtime, so a null registry is skipped here.
        if (container == null) return;
        container.register(AppletProvider.class, new AppletBridge());
        container.register(AppletService.class, new AppletServiceImpl());
    }
}
