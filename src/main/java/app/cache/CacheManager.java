package app.cache;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;

import app.media.MediaLog;

/**
 * The data source factory of one player: reads through the media cache while one is set, straight
 * from the network, files and assets otherwise.
 */
@UnstableApi
public class CacheManager implements DataSource.Factory {

    private final DataSource.Factory upstreamFactory;

    @Nullable
    private Cache cache;

    /**
     * @param useHttpFallback https addresses may be redirected to http
     */
    public CacheManager(Context context, boolean useHttpFallback) {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(useHttpFallback);
        this.upstreamFactory = new DefaultDataSource.Factory(context.getApplicationContext(), httpFactory);
    }

    /**
     * Sets the cache that later reads go through; null reads without one. The cache set before
     * is not released here: {@link #release()} does that.
     */
    public synchronized void setDataSourceFactory(@Nullable Cache cache) {
        this.cache = cache;
    }

    @Override
    public synchronized DataSource createDataSource() {
        if (cache == null) {
            return upstreamFactory.createDataSource();
        }
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                .createDataSource();
    }

    /**
     * Releases the cache, so its folder can be opened again by a new one.
     */
    public synchronized void release() {
        if (cache == null) {
            return;
        }
        try {
            cache.release();
        } catch (Throwable e) {
            MediaLog.logError("release cache error: ", e);
        }
        cache = null;
    }
}
