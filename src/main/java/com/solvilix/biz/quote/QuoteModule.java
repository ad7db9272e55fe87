/*
 * Registers a new QuoteServiceImpl as the QuoteService in the given registry on each register
 * call.
 */
package com.solvilix.biz.quote;

import androidx.annotation.NonNull;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.quote.sdk.QuoteService;

public class QuoteModule {

    public void register(@NonNull ServiceRegistry registry) {
        registry.register(QuoteService.class, new QuoteServiceImpl());
    }
}
