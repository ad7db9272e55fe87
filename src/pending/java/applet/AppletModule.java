package applet;

import androidx.annotation.NonNull;

import provider.AppletProvider;

import registry.ServiceRegistry;

public class AppletModule {

    public void register(@NonNull ServiceRegistry container) {
        if (container == null) return;
        container.register(AppletProvider.class, new AppletBridge());
    }
}
