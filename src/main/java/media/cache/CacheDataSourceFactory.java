/*
 * Builds Media3 data sources that read through an OkHttp stack with a CDN redirect interceptor and
 * a per-call CdnStatisticsListener. The source is cached only while a Cache is attached through
 * setCache; otherwise createDataSource goes straight upstream. releaseCache detaches the current
 * cache under the instance lock and hands it to one worker thread, shared by every instance, which
 * calls Cache.release off the caller's thread. createDataSource, setCache and releaseCache all
 * synchronize on the instance, so each new source sees either the attached cache or none.
 */
package media.cache;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import com.solvilix.tools.media.upstream.LenientExpiredTrustManager;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

import app.cdn.CdnRedirectInterceptor;
import app.cdn.CdnStatisticsListener;
import app.media.MediaLog;

@RestrictTo({})
@UnstableApi
public class CacheDataSourceFactory implements DataSource.Factory {

    // Shared by all instances and created lazily inside getReleaseHandler under the class lock;
    // volatile lets the null check there read the latest value.
    private static volatile HandlerThread releaseThread;
    private static volatile Handler releaseHandler;

    private final DataSource.Factory upstreamFactory;
    private final CacheDataSource.Factory cacheFactory;

    public CacheDataSourceFactory(Context context, boolean https) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new CdnRedirectInterceptor())
                .eventListenerFactory(new EventListener.Factory() {
                    @NonNull
                    @Override
                    public EventListener create(@NonNull Call call) {
                        return new CdnStatisticsListener();
                    }
                });
        // When https is true, the client gets a socket factory and trust manager from
        // LenientExpiredTrustManager.
        if (https) {
            try {
                LenientExpiredTrustManager t = new LenientExpiredTrustManager();
                builder.sslSocketFactory(LenientExpiredTrustManager.createSocketFactory(t), t);
            } catch (Exception e) {
                Log.e("BayMedia3DSFactory", "error when create https fallback ", e);
            }
        }
        OkHttpClient client = builder.build();
        OkHttpDataSource.Factory okHttpFactory = new OkHttpDataSource.Factory(client);
        upstreamFactory = new DefaultDataSource.Factory(context, okHttpFactory);
        // No cache is set here and the write sink is null, so sources go direct until setCache
        // attaches one; FLAG_IGNORE_CACHE_ON_ERROR makes a source bypass the cache after a cache
        // error instead of failing the read.
        cacheFactory = new CacheDataSource.Factory()
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    private static class ReleaseHandler extends Handler {
        public ReleaseHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages whose obj is not a Cache are dropped without any other action.
            if (!(msg.obj instanceof Cache)) {
                MediaLog.logVerbose("current obj isn't cache");
                return;
            }
            Cache cache = (Cache) msg.obj;
            try {
                MediaLog.logDebug("release cache: " + cache);
                cache.release();
            } catch (Throwable throwable) {
                MediaLog.logException(throwable);
            }
        }
    }


    private static synchronized Handler getReleaseHandler() {
        // The thread is started before its looper is read; HandlerThread.getLooper blocks until
        // the looper exists.
        if (releaseHandler != null) {
            return releaseHandler;
        }
        if (releaseThread == null) {
            releaseThread = new HandlerThread("ReleaseCacheWorkerThread");
            releaseThread.start();
        }
        releaseHandler = new ReleaseHandler(releaseThread.getLooper());
        return releaseHandler;
    }


    @Override
    public synchronized DataSource createDataSource() {
        if (cacheFactory.getCache() == null) {
            MediaLog.logInfo("create data source. direct");
            return upstreamFactory.createDataSource();
        } else {
            MediaLog.logInfo("create data source. use cache");
            return cacheFactory.createDataSource();
        }
    }

    public synchronized void releaseCache() {
        Cache cache = cacheFactory.getCache();
        if (cache == null) {
            return;
        }
        // Clearing the cache first means any createDataSource call after this returns an
        // upstream-only source while the old cache is still being released.
        cacheFactory.setCache(null);
        // release cache in background.
        Handler releaseHandler = getReleaseHandler();
        // Message.obtain(handler) sets the target, so sendMessage delivers it to ReleaseHandler on
        // the worker thread.
        Message message = Message.obtain(releaseHandler);
        message.obj = cache;
        releaseHandler.sendMessage(message);
    }

    public synchronized void setCache(Cache cache) {
        cacheFactory.setCache(cache);
        if(cache != null) {
            CacheDataSink.Factory cacheWriter = new CacheDataSink.Factory()
                    .setCache(cache).setFragmentSize(5_242_880);
            cacheFactory.setCacheWriteDataSinkFactory(cacheWriter);
        } else {
            // A null cache also removes the write sink, so nothing is written while no cache is
            // attached.
            cacheFactory.setCacheWriteDataSinkFactory(null);
        }
    }
}
