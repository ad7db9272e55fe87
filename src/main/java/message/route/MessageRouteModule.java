package message.route;

import androidx.annotation.NonNull;

import md.MessageRouter;
import message.MessageCenterService;
import com.solvilix.bay.lib.core.ServiceRegistry;

public class MessageRouteModule {
    public void register(@NonNull ServiceRegistry registry) {
        // One instance is registered and shared for every lookup of MessageRouter and of the
        // message centre.
        MessageIntentFactory factory = new MessageIntentFactory();
        registry.register(MessageRouter.class, factory);
        registry.register(MessageCenterService.class, factory);
    }
}
