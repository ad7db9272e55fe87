/*
 * Registers a new DailyQuoteFeature under the DailyQuoteService key.
 */
package app.lockscreen;

import androidx.annotation.NonNull;

import app.quote.DailyQuoteService;
import services.ServiceRegistry;

public class QuoteServiceRegistrar {

    public void registerService(@NonNull ServiceRegistry registry) {
        // @NonNull is not enforced at runtime; a null registry is skipped without an error.
        if (registry != null) {
            registry.register(DailyQuoteService.class, new DailyQuoteFeature());
        }
    }
}
