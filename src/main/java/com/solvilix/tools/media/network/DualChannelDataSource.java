/*
 * Media3 DataSource that opens each request on an upstream source. When that open throws for an
 * http or https URI, it may retry the same DataSpec over a cellular network. The retry source is
 * an OkHttp source bound to the cellular network's socket factory, optionally wrapped in a cache,
 * and it receives every transfer listener added so far. The current field points at whichever
 * source opened, and read, getUri, getResponseHeaders and close all delegate to it, so open must
 * come before read.
 */
package com.solvilix.tools.media.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import app.media.MediaLog;
import app.media3.NetworkTipManager;
import app.media3.OptSwitch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * 双通道数据源: 先从默认网络读取; 默认网络上打开失败时, 已开启蜂窝网络辅助则经蜂窝网络重新请求同一段数据,
 * 未开启则在播放器想播放时提示用户开启
 */
@UnstableApi
public class DualChannelDataSource implements DataSource {

    private final Context appContext;
    private final Handler handler;
    private final DataSource upstream;
    private final OkHttpClient okHttpClient;
    @Nullable private final Cache cache;
    @Nullable private final NetworkTipManager networkTipManager;
    /**
     * Kept so that a cellular source created later in open can be given the same listeners the
     * upstream already has.
     */
    private final List<TransferListener> transferListeners = new ArrayList<>();

    @Nullable private DataSource cellularSource;
    @Nullable private DataSource current;
    @Nullable private Player player;

    public DualChannelDataSource(Context context, Handler handler, DataSource upstream, OkHttpClient okHttpClient,
                                 @Nullable Cache cache, @Nullable NetworkTipManager networkTipManager) {
        this.appContext = context.getApplicationContext();
        this.handler = handler;
        this.upstream = upstream;
        this.okHttpClient = okHttpClient;
        this.cache = cache;
        this.networkTipManager = networkTipManager;
    }

    public void setPlayer(@Nullable Player player) {
        this.player = player;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        transferListeners.add(transferListener);
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Set before the attempt so that a later close still reaches the upstream when this open
        // fails.
        current = upstream;
        try {
            return upstream.open(dataSpec);
        } catch (IOException e) {
            // Only HTTP failures are retried; a file or content URI, for example, rethrows the
            // original error untouched.
            if (!isHttp(dataSpec.uri)) {
                throw e;
            }
            // With assist off, a tip is queued and the original error still propagates, so this
            // open fails.
            if (!OptSwitch.isCellularAssistEnabled()) {
                showTip();
                throw e;
            }
            Network cellular = findCellularNetwork();
            if (cellular == null) {
                MediaLog.logWarn("cellular assist: no cellular network, " + e);
                throw e;
            }
            MediaLog.logInfo("cellular assist: open over cellular network, " + dataSpec.uri);
            // The failed upstream connection is closed first, and its close error is swallowed so
            // the cellular attempt still runs.
            closeQuietly(upstream);
            // newBuilder keeps the base client's settings and changes only the socket factory,
            // which routes this request's sockets through the cellular network.
            OkHttpClient client = okHttpClient.newBuilder().socketFactory(cellular.getSocketFactory()).build();
            DataSource source = new OkHttpDataSource.Factory(client).createDataSource();
            cellularSource = cache == null ? source
                    : new CacheDataSource(cache, source, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            for (TransferListener listener : transferListeners) {
                cellularSource.addTransferListener(listener);
            }
            current = cellularSource;
            // If this open throws too, the error propagates and current stays on the cellular
            // source, so close still releases it.
            return cellularSource.open(dataSpec);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (current == null) {
            throw new IOException("data source not opened");
        }
        return current.read(buffer, offset, length);
    }

    @Nullable
    @Override
    public Uri getUri() {
        return current == null ? null : current.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return current == null ? Collections.emptyMap() : current.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        try {
            if (current != null) {
                current.close();
            }
        } finally {
            // Cleared in finally so that even a failing close leaves the next open starting from
            // the upstream.
            current = null;
            cellularSource = null;
        }
    }

    /**
     * The tip is shown on the player's thread, and only while the player wants to play.
     */
    private void showTip() {
        if (networkTipManager == null) {
            return;
        }
        handler.post(() -> {
            // A null player also counts as wanting to play, so the tip shows when no player was
            // set.
            if (player == null || player.getPlayWhenReady()) {
                networkTipManager.showTip();
            }
        });
    }

    @Nullable
    private Network findCellularNetwork() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            // The first network with cellular transport and internet capability wins; a null
            // ConnectivityManager or no match gives null.
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return network;
            }
        }
        return null;
    }

    private static boolean isHttp(Uri uri) {
        String scheme = uri.getScheme();
        // The match ignores case, so HTTPS matches; a null scheme matches neither and returns
        // false.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private static void closeQuietly(DataSource source) {
        try {
            source.close();
        } catch (IOException ignored) {
            // 默认网络的连接已失败, 关闭时的错误不影响改走蜂窝网络
        }
    }
}
