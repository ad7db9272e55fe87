package com.solvilix.biz.feedback;

import com.solvilix.bay.lib.core.ServiceRegistry;

/**
 * Registers the feedback module's services. Their implementations are not in this build yet.
 */
public class FeedbackModule {

    public void register(ServiceRegistry registry) {
    }
}
