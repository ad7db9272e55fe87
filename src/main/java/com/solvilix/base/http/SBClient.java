/*
 * Builds and caches Retrofit clients for the app's HTTP APIs. getInstance keeps one SBClient per
 * base URL in a static map, and every cached instance shares a single OkHttpClient that
 * getOkHttpClient builds on first use from the optional NetworkConfig, so that config only takes
 * effect if set before the first getInstance call. createIsolateClient instead builds a new,
 * uncached client with its own small OkHttpClient. NetworkConfig is a set of connection settings
 * with getters only, produced by its nested Builder, which starts from fixed defaults. Base URLs
 * come from the public static fields unless the debug utility supplies an override.
 */
package com.solvilix.base.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solvilix.base.http.converts.PrimitiveConverterFactory;
import com.solvilix.base.http.converts.gson.GsonConverterFactory;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookieJar;
import com.solvilix.base.http.interceptors.BayInterceptor;
import com.solvilix.base.http.interceptors.LoggerInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import app.net.listener.TraceHeaderInterceptor;

import app.cdn.CdnRedirectInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class SBClient {
    /**
     * Read only when the shared OkHttpClient is first built; null leaves OkHttp's defaults for
     * pool, timeouts and dispatcher, and limits protocols to HTTP/1.1.
     */
    private static NetworkConfig sNetworkConfig;
    /**
     * Non-final, so these can be reassigned at run time; getApiHost and getApiV3Host read them on
     * each call, but a client already cached under an old URL stays in the map.
     */
    public static String BASE_API_URL = "https://rest.wordapp.example/";
    public static String BASE_API_V3_URL = "https://apiv3.wordapp.example/";
    public static String BASE_WEB_URL = "http://www.wordapp.example/";

    public static final String COOKIE_DOMAIN = "wordapp.example";

    private OkHttpClient mHttpClient;
    private Retrofit mRetrofit;

    /**
     * Keyed by the exact base URL string, so two spellings of one host give two SBClient
     * instances; only the static synchronized getInstance touches it, so the class lock guards it.
     */
    private static final Map<String, SBClient> sSBClientMap = new HashMap<>();

    /**
     * Built once under the class lock by getOkHttpClient and shared by every cached SBClient, so
     * all base URLs share its connection pool, cookie jar and interceptors.
     */
    private static volatile okhttp3.OkHttpClient sOkHttpClient = null;

    public SBClient() {
    }

    /**
     * Each call returns a new client that is not stored in the map; its Retrofit targets the v3
     * base URL field directly, without the debug override, and has no BayCallAdapterFactory, so
     * Call<T> methods fall to Retrofit's default adapter.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static SBClient createIsolateClient(Context context) {
        // Lower-case-with-underscores naming maps a Java field such as userName to the JSON key
        // user_name.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        SBClient sbClient = new SBClient();
        sbClient.mHttpClient = createIsolateOkHttpClient(context);
        // Converter factories are tried in order, so PrimitiveConverterFactory gets the first
        // chance at each type before Gson.
        sbClient.mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_API_V3_URL)
                .client(sbClient.mHttpClient)
                .addConverterFactory(PrimitiveConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return sbClient;
    }

    /**
     * OkHttp requires HTTP/1.1 in any protocol list it is given, so this single-entry list is the
     * smallest valid one.
     */
    private static final List<Protocol> DEFAULT_PROTOCOLS = Collections.singletonList(Protocol.HTTP_1_1);

    private static OkHttpClient createIsolateOkHttpClient(Context context) {
        // This client gets no trace-header, CDN-redirect or NetworkConfig interceptors; only
        // cookies, BayInterceptor and logging.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new SBCookieJar(PersistentCookieStore.getIntance(context)))
                .addInterceptor(new BayInterceptor(context))
                .addNetworkInterceptor(new LoggerInterceptor());

        // Zero idle connections means each connection is evicted once released, so nothing is kept
        // for reuse between requests.
        builder.connectionPool(new ConnectionPool(0, 1, TimeUnit.MINUTES));

        Dispatcher dispatcher = new Dispatcher();
        // At most two requests from this client run at once, both possibly to the same host;
        // further asynchronous calls wait in the dispatcher queue.
        dispatcher.setMaxRequests(2);
        dispatcher.setMaxRequestsPerHost(2);
        builder.dispatcher(dispatcher);

        builder.protocols(DEFAULT_PROTOCOLS);

        return builder.build();
    }

    /**
     * getInstanceV3 caches by the returned string, so turning the debug override on or off yields
     * a separate SBClient rather than changing an existing one.
     */
    private static String getApiV3Host(Context context) {
        String host = HttpDebugUtil.isOn(context) ? HttpDebugUtil.getApiV3BaseUrl(context) : SBClient.BASE_API_V3_URL;
        if (TextUtils.isEmpty(host)) {
            host = SBClient.BASE_API_V3_URL;
        }
        return host;
    }

    private static String getApiHost(Context context) {
        // Debug mode may override the API host as it does the v3 host; an empty override falls
        // back to the default.
        String host = HttpDebugUtil.isOn(context) ? HttpDebugUtil.getApiBaseUrl(context) : SBClient.BASE_API_URL;
        if (TextUtils.isEmpty(host)) {
            host = SBClient.BASE_API_URL;
        }
        return host;
    }

    public static synchronized SBClient getInstance(Context context) {
        return getInstance(context, getApiHost(context));
    }

    public static synchronized SBClient getInstanceV3(Context context) {
        return getInstance(context, getApiV3Host(context));
    }

    @VisibleForTesting
    public static NetworkConfig getNetworkConfig() {
        return sNetworkConfig;
    }

    private synchronized static OkHttpClient getOkHttpClient(Context context) {
        // Once built, the client is returned unchanged, so a NetworkConfig set afterwards is never
        // applied to it.
        if (sOkHttpClient != null) return sOkHttpClient;

        // Application interceptors run in the order added: trace header, CDN redirect,
        // BayInterceptor, then any custom ones from NetworkConfig.
        okhttp3.OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new SBCookieJar(PersistentCookieStore.getIntance(context)))
                .addInterceptor(new TraceHeaderInterceptor())
                .addInterceptor(new CdnRedirectInterceptor())
                .addInterceptor(new BayInterceptor(context));
        NetworkConfig networkConfig = getNetworkConfig();
        if (networkConfig != null) {
            for (Interceptor interceptor : networkConfig.getCustomInterceptors()) {
                builder.addInterceptor(interceptor);
            }
        }
        // Network interceptors run once a connection is chosen; the logger comes first and custom
        // network interceptors follow it.
        builder.addNetworkInterceptor(new LoggerInterceptor());
        if (networkConfig != null) {
            for (Interceptor interceptor : networkConfig.getCustomNetworkInterceptors()) {
                builder.addNetworkInterceptor(interceptor);
            }
        }
        if (networkConfig != null) {
            // Idle connections beyond the configured count are evicted, and any idle one is closed
            // after five minutes; the Builder default keeps five.
            builder.connectionPool(new ConnectionPool(
                    networkConfig.getMaxIdleConnections(), 5, TimeUnit.MINUTES));
            builder.readTimeout(networkConfig.getReadTimeoutMs(), TimeUnit.MILLISECONDS);
            builder.writeTimeout(networkConfig.getWriteTimeoutMs(), TimeUnit.MILLISECONDS);
            builder.connectTimeout(networkConfig.getConnectTimeoutMs(), TimeUnit.MILLISECONDS);
            // With the default 20 * 1000 the client pings every 20000 ms; OkHttp sends these pings
            // only on HTTP/2 and web socket connections.
            builder.pingInterval(networkConfig.getPingIntervalMs(), TimeUnit.MILLISECONDS);

            Dispatcher dispatcher = new Dispatcher();
            // Both limits apply to asynchronous calls; the Builder defaults are 64 in total and 5
            // per host.
            dispatcher.setMaxRequests(networkConfig.getMaxRequests());
            dispatcher.setMaxRequestsPerHost(networkConfig.getMaxRequestsPerHost());
            builder.dispatcher(dispatcher);
        }

        if (networkConfig != null && networkConfig.getEnableHttp2()) {
            // HTTP/2 is used when the server negotiates it, with HTTP/1.1 kept as the required
            // fallback.
            builder.protocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1));
        } else {
            builder.protocols(DEFAULT_PROTOCOLS);
        }
        if (networkConfig != null && networkConfig.getEventListenerFactory() != null) {
            builder.eventListenerFactory(networkConfig.getEventListenerFactory());
        }
        if (networkConfig != null && networkConfig.getIPv4First()) {
            // Without the flag OkHttp's system DNS stays in use.
            builder.dns(new TimeoutFallbackDns(context));
        }

        sOkHttpClient = builder.build();

        return sOkHttpClient;
    }

    /**
     * Note: This must be called before getInstance() for intended effect.
     */
    public static void setNetworkConfig(NetworkConfig networkConfig) {
        sNetworkConfig = networkConfig;
    }

    public Retrofit getClient() {
        return mRetrofit;
    }

    @VisibleForTesting
    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }

    public synchronized static SBClient getInstance(Context context, String baseUrl) {
        // Lookup and insert both happen under the class lock, so concurrent first calls for one
        // URL still create a single SBClient.
        SBClient client = sSBClientMap.get(baseUrl);
        if (client == null) {
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();

            client = new SBClient();
            // Every URL's client gets the same shared OkHttpClient; only the Retrofit instance
            // differs.
            client.mHttpClient = getOkHttpClient(context);

            // Retrofit requires a base URL ending in a slash; a malformed one throws here, before
            // anything is put in the map.
            client.mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.mHttpClient)
                    .addConverterFactory(PrimitiveConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addCallAdapterFactory(new BayCallAdapterFactory())
                    .build();
            sSBClientMap.put(baseUrl, client);
        }
        return client;
    }

    /**
     * Holds the settings getOkHttpClient reads; instances come only from Builder.build because the
     * constructor is private.
     */
    public static class NetworkConfig {
        private int mMaxIdleConnections;
        private int mConnectTimeoutMs;
        private int mReadTimeoutMs;
        private int mWriteTimeoutMs;
        private int mMaxRequests;
        private int mMaxRequestsPerHost;
        private boolean mEnableHttp2;
        private int mPingIntervalMs;
        private EventListener.Factory mEventListenerFactory;
        private boolean mIPv4First;
        private List<Interceptor> mCustomInterceptors;
        private List<Interceptor> mCustomNetworkInterceptors;

        /**
         * Field initialisers are the defaults: 5 idle connections, 10000 ms for each timeout, 64
         * requests, 5 per host, HTTP/2 off and the IPv4 flag off.
         */
        public static class Builder {
            private int mMaxIdleConnections = 5;
            private int mConnectTimeoutMs = 10000;
            private int mReadTimeoutMs = 10000;
            private int mWriteTimeoutMs = 10000;
            private int mMaxRequests = 64;
            private int mMaxRequestsPerHost = 5;
            private boolean mEnableHttp2 = false;
            private int mPingIntervalMs = 20 * 1000;
            private EventListener.Factory mEventListenerFactory = null;
            private boolean mIPv4First = false;
            private List<Interceptor> mCustomInterceptors = new ArrayList<>();
            private List<Interceptor> mCustomNetworkInterceptors = new ArrayList<>();

            /**
             * Null interceptors are skipped rather than stored, so this path never puts null into
             * the built lists.
             */
            public Builder addCustomInterceptor(Interceptor interceptor) {
                if (interceptor != null) {
                    mCustomInterceptors.add(interceptor);
                }
                return this;
            }

            public Builder addCustomNetworkInterceptor(Interceptor interceptor) {
                if (interceptor != null) {
                    mCustomNetworkInterceptors.add(interceptor);
                }
                return this;
            }

            public NetworkConfig build() {
                NetworkConfig networkConfig = new NetworkConfig();
                networkConfig.mMaxIdleConnections = mMaxIdleConnections;
                networkConfig.mConnectTimeoutMs = mConnectTimeoutMs;
                networkConfig.mReadTimeoutMs = mReadTimeoutMs;
                networkConfig.mWriteTimeoutMs = mWriteTimeoutMs;
                networkConfig.mMaxRequests = mMaxRequests;
                networkConfig.mMaxRequestsPerHost = mMaxRequestsPerHost;
                networkConfig.mEnableHttp2 = mEnableHttp2;
                networkConfig.mPingIntervalMs = mPingIntervalMs;
                networkConfig.mEventListenerFactory = mEventListenerFactory;
                networkConfig.mIPv4First = mIPv4First;
                // The lists are copied, so builder calls after build do not change a NetworkConfig
                // already built.
                networkConfig.mCustomInterceptors = new ArrayList<>(mCustomInterceptors);
                networkConfig.mCustomNetworkInterceptors = new ArrayList<>(mCustomNetworkInterceptors);
                return networkConfig;
            }

            public Builder setConnectTimeoutMs(int connectTimeoutMs) {
                this.mConnectTimeoutMs = connectTimeoutMs;
                return this;
            }

            public Builder setCustomInterceptors(List<Interceptor> interceptors) {
                // Copies the given list, replacing anything added before; null clears it to an
                // empty list.
                mCustomInterceptors = interceptors != null ? new ArrayList<>(interceptors) : new ArrayList<Interceptor>();
                return this;
            }

            public Builder setCustomNetworkInterceptors(List<Interceptor> interceptors) {
                mCustomNetworkInterceptors = interceptors != null ? new ArrayList<>(interceptors) : new ArrayList<Interceptor>();
                return this;
            }

            public Builder setEnableHttp2(boolean enableHttp2) {
                this.mEnableHttp2 = enableHttp2;
                return this;
            }

            public Builder setEventListenerFactory(EventListener.Factory factory) {
                this.mEventListenerFactory = factory;
                return this;
            }

            public Builder setIPv4First() {
                this.mIPv4First = true;
                return this;
            }

            public Builder setMaxIdleConnections(int maxIdleConnections) {
                this.mMaxIdleConnections = maxIdleConnections;
                return this;
            }

            public Builder setMaxRequests(int maxRequests) {
                this.mMaxRequests = maxRequests;
                return this;
            }

            public Builder setMaxRequestsPerHost(int maxRequestsPerHost) {
                this.mMaxRequestsPerHost = maxRequestsPerHost;
                return this;
            }

            public Builder setPingIntervalMs(int pingIntervalMs) {
                this.mPingIntervalMs = pingIntervalMs;
                return this;
            }

            public Builder setReadTimeoutMs(int readTimeoutMs) {
                this.mReadTimeoutMs = readTimeoutMs;
                return this;
            }

            public Builder setWriteTimeoutMs(int writeTimeoutMs) {
                this.mWriteTimeoutMs = writeTimeoutMs;
                return this;
            }

            private Builder() {
            }
        }

        private NetworkConfig() {
        }

        /**
         * Each call gives a fresh Builder holding the defaults.
         */
        public static Builder createBuilder() {
            return new Builder();
        }

        public int getConnectTimeoutMs() {
            return mConnectTimeoutMs;
        }

        /**
         * Returns the stored list itself, not a copy; the empty fallback only covers a null field.
         */
        public List<Interceptor> getCustomInterceptors() {
            return mCustomInterceptors == null ? Collections.<Interceptor>emptyList() : mCustomInterceptors;
        }

        public List<Interceptor> getCustomNetworkInterceptors() {
            return mCustomNetworkInterceptors == null ? Collections.<Interceptor>emptyList() : mCustomNetworkInterceptors;
        }

        public boolean getEnableHttp2() {
            return mEnableHttp2;
        }

        public EventListener.Factory getEventListenerFactory() {
            return mEventListenerFactory;
        }

        public boolean getIPv4First() {
            return mIPv4First;
        }

        public int getMaxIdleConnections() {
            return mMaxIdleConnections;
        }

        public int getMaxRequests() {
            return mMaxRequests;
        }

        public int getMaxRequestsPerHost() {
            return mMaxRequestsPerHost;
        }

        public int getPingIntervalMs() {
            return mPingIntervalMs;
        }

        public int getReadTimeoutMs() {
            return mReadTimeoutMs;
        }

        public int getWriteTimeoutMs() {
            return mWriteTimeoutMs;
        }
    }
}
