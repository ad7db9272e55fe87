package message.route;

import androidx.annotation.NonNull;

import md.MessageRouter;
import x7.ServiceRegistry;

public class MessageRouteModule {
    public void register(@NonNull ServiceRegistry registry) {
        // One instance is registered and shared for every lookup of MessageRouter.
        registry.register(MessageRouter.class, new MessageIntentFactory());
    }
}
