/*
 * Fallback Provider whose factory builds a DefaultClient that reports itself unavailable and
 * ignores both listeners and send calls.
 */
package plugin.api;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public class DefaultProvider implements Provider {

    @Override
    @NonNull
    public Factory getFactory() {
        // Every call returns a new DefaultFactory, and each create() returns a new DefaultClient,
        // so no instance is shared.
        return new DefaultFactory();
    }

    public static class DefaultFactory implements Factory {

        @Override
        @NonNull
        public Client create() {
            return new DefaultClient();
        }
    }

    public static class DefaultClient implements Client {

        @Override
        public void setListener(Callback2 callback) {
            // do nothing
        }

        @Override
        public boolean isAvailable(Context context) {
            // False for every context.
            return false;
        }

        @Override
        public void send(Context context, String appId, String desc, List<String> packages) {
            // do nothing
        }
    }
}
