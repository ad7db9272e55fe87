package http;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * One OkHttpClient for media downloads, shared so its connections and threads are reused; callers
 * derive their own timeouts from it with newBuilder().
 */
public final class OkHttpClientProvider {

    public static final OkHttpClientProvider INSTANCE = new OkHttpClientProvider();

    private OkHttpClient client;

    private OkHttpClientProvider() {
    }

    public synchronized OkHttpClient getClient(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }
}
