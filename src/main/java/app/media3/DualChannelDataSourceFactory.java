/*
 * Builds DualChannelDataSource instances for a media3 player, reading through an OkHttp-backed
 * upstream that can be wrapped in a CacheDataSource. The constructor fixes the HTTP client and
 * both factories. setCache swaps the cache and its write sink at runtime, and releaseCache
 * detaches the cache and releases it on a shared background thread. createDataSource picks the
 * cached or plain upstream according to whether a cache is set at call time. It remembers the
 * newest source so that setPlayer can forward the player to it. Cache changes and source creation
 * are synchronized on the factory.
 */
package app.media3;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;

import app.media.MediaLog;

import com.solvilix.tools.media.network.DualChannelDataSource;

import java.util.concurrent.TimeUnit;

import http.OkHttpClientProvider;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import okhttp3.OkHttpClient;


@RequiresApi
@UnstableApi
public class DualChannelDataSourceFactory implements DataSource.Factory {

    private final Context appContext;
    private final Handler handler;
    private final OkHttpClient okHttpClient;

    private final CacheDataSource.Factory cacheFactory;
    private final DataSource.Factory upstreamFactory;
    private final @Nullable NetworkTipManager networkTipManager;
    private DualChannelDataSource dualChannelSource;
    private Player player;

    public DualChannelDataSourceFactory(
            Context context,
            Handler eventHandler,
            @Nullable NetworkTipManager networkTipManager
    ) {
        this.appContext = context.getApplicationContext();
        this.handler = eventHandler;

        // Connect and read timeouts are 5 s when cellular assist is on and 10 s otherwise. The
        // switch is read only once, here, so toggling it later does not change this factory's
        // client. Writes allow 30 s in either case.
        int connectingTimeout = OptSwitch.isCellularAssistEnabled() ? 5 : 10;
        OkHttpClient.Builder builder = OkHttpClientProvider.INSTANCE.getClient(appContext).newBuilder();
        okHttpClient = builder.connectTimeout(connectingTimeout, TimeUnit.SECONDS)
                .readTimeout(connectingTimeout, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        this.networkTipManager = networkTipManager;
        DataSource.Factory okHttpFactory = new OkHttpDataSource.Factory(okHttpClient);
        upstreamFactory = new DefaultDataSource.Factory(appContext, okHttpFactory);
        // The factory starts with no cache and cache writes off until setCache supplies a cache.
        // FLAG_IGNORE_CACHE_ON_ERROR makes a request bypass the cache and read from upstream after
        // a cache error.
        cacheFactory = new CacheDataSource.Factory()
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    @Override
    public synchronized DataSource createDataSource() {
        Cache cache = cacheFactory.getCache();
        DataSource upstreamDataSource;
        // The choice is made on every call, so sources created after setCache or releaseCache
        // follow the new state, while sources already created keep the upstream they were given.
        if (cache != null) {
            MediaLog.logInfo("Creating DualChannelDataSource with cache.");
            upstreamDataSource = cacheFactory.createDataSource();
        } else {
            MediaLog.logInfo("Creating DualChannelDataSource without cache.");
            upstreamDataSource = upstreamFactory.createDataSource();
        }

        // Each call replaces dualChannelSource, so setPlayer can reach only the most recently
        // created source.
        dualChannelSource = new DualChannelDataSource(
                appContext,
                handler,
                upstreamDataSource,
                okHttpClient,
                cache,
                networkTipManager
        );
        // The player is still null here if setPlayer has not been called yet.
        dualChannelSource.setPlayer(player);

        return dualChannelSource;
    }

    /**
     * Both fields are static, so all factories share one worker thread. The thread is created on
     * first use and is not quit here.
     */
    private static volatile Handler releaseHandler;
    private static volatile HandlerThread releaseThread;

    /**
     * Synchronized on the class so that concurrent first callers create only one thread and one
     * handler.
     */
    private static synchronized Handler getReleaseHandler() {
        if (releaseHandler != null) {
            return releaseHandler;
        }
        if (releaseThread == null) {
            releaseThread = new HandlerThread("ReleaseCacheWorkerThread");
            releaseThread.start();
        }
        releaseHandler = new ReleaseCacheHandler(releaseThread.getLooper());

        return releaseHandler;
    }

    private static class ReleaseCacheHandler extends Handler {

        public ReleaseCacheHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only Cache objects are released, and any other message is logged and ignored.
            // Throwables from release are logged rather than rethrown, so the worker thread keeps
            // handling later messages.
            if (msg.obj instanceof Cache) {
                try {
                    Cache cache = (Cache) msg.obj ;
                    MediaLog.logDebug("release cache: " + cache);
                    cache.release();
                } catch (Throwable th) {
                    MediaLog.logException(th);
                }
            } else {
                MediaLog.logVerbose("current obj isn't cache");
            }
        }
    }

    /**
     * Detaches the cache before posting its release, so sources created after this call skip it.
     * The release itself runs off the calling thread. A call made when no cache is set does
     * nothing.
     */
    public synchronized void releaseCache() {
        Cache cache = cacheFactory.getCache();
        if (cache == null) {
            return;
        }
        cacheFactory.setCache(null);

        Handler handler = getReleaseHandler();
        // Message.obtain(handler) takes a pooled message that already targets the release handler.
        Message msg = Message.obtain(handler);
        msg.obj = cache;
        handler.sendMessage(msg);
    }

    /**
     * Affects only data sources created after this call. Passing null turns off both cache reads
     * and cache writes.
     */
    public synchronized void setCache(Cache cache) {
        cacheFactory.setCache(cache);
        if (cache != null) {
            cacheFactory.setCacheWriteDataSinkFactory(new CacheDataSink.Factory()
                    .setCache(cache)
                    .setFragmentSize(5 * 1024 * 1024));// 设置 Chunk 大小为 5MB
        } else {
            // 如果没有开缓存，则不启用缓存写入
            cacheFactory.setCacheWriteDataSinkFactory(null);
        }
    }

    /**
     * Stores the player for future sources and forwards it to the latest existing source. Unlike
     * createDataSource, this method is not synchronized.
     */
    public void setPlayer(Player player) {
        this.player = player;
        if (dualChannelSource != null) {
            dualChannelSource.setPlayer(player);
        }
    }
}
