/*
 * Hands out share clients for the Xhs share SDK through one factory held for the provider's
 * lifetime, an inner class that reads the provider's appKey and builds a fresh XhsShareClient on
 * each create() call.
 */
package share.xhs;

import androidx.annotation.NonNull;

import plugin.api.Client;
import plugin.api.Provider;

public class ShareClientProvider implements Provider {
    private final Factory factory;
    private final String appKey;

    public class ShareClientFactory implements Factory {
        @NonNull
        @Override
        public Client create() {
            return new XhsShareClient(appKey);
        }
    }

    public ShareClientProvider(String appKey) {
        this.appKey = appKey;
        this.factory = new ShareClientFactory();
    }

    @NonNull
    @Override
    public Factory getFactory() {
        return factory;
    }
}
