/*
 * OkHttp event listener that feeds call outcomes back into CdnHostCache. A call that ends without
 * a 5xx and without a cache hit resets the group's current best host to 0. A 5xx adds 1, and a
 * failed call adds 8 for UnknownHostException or 1 otherwise. The two flags are per-instance state
 * cleared in callStart, so they stay correct only while an instance observes one call at a time.
 */
package app.cdn;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

/**
 * CDN请求统计事件监听器，根据请求结果调整对应host的优先级。
 */
public class CdnStatisticsListener extends EventListener {
    //是否有服务端5xx错误
    private boolean hadServerError = false;
    /**
     * Set by cacheHit and read in callEnd, so responses served from cache never reset a priority.
     */
    private boolean cacheHit = false;

    @Override
    public void cacheHit(@NonNull Call call, @NonNull Response response) {
        super.cacheHit(call, response);
        // mark cache hit to avoid incorrectly resetting host priority
        cacheHit = true;
    }

    @Override
    public void callEnd(@NonNull Call call) {
        super.callEnd(call);
        // For example, a call that gets a 503 still reaches callEnd, but hadServerError blocks the
        // reset.
        if (!hadServerError && !cacheHit) {
            // 没有发生5xx错误，并且不是直接命中缓存的请求, 把该host优先级重置为0
            try {
                String host = call.request().url().host();
                if (CdnHostCache.getInstance().hasHost(host)) {
                    CdnHostCache.getInstance().getBestHost(host).reset();
                }
            } catch (Throwable t) {
                // ignore
            }
        }
    }
    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        super.callFailed(call, ioe);
        // 请求失败，调整该host的优先级
        try {
            String host = call.request().url().host();
            if (CdnHostCache.getInstance().hasHost(host)) {
                if (ioe instanceof UnknownHostException) {
                    // The +8 applies only while the value is below 1000, so 996 becomes 1004 and
                    // then stops growing.
                    CdnHostCache.getInstance().getBestHost(host).boostPriority();
                } else {
                    CdnHostCache.getInstance().getBestHost(host).penalize();
                }
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    @Override
    public void callStart(@NonNull Call call) {
        super.callStart(call);
        hadServerError = false;
        cacheHit = false;
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        super.responseHeadersEnd(call, response);
        if (response.code() >= 500) {
            hadServerError = true;
            String host = call.request().url().host();
            // There is no hasHost check here. For an unknown host, getBestHost returns a new
            // throwaway CdnHost, so this penalty has no lasting effect.
            CdnHostCache.getInstance().getBestHost(host).penalize();
        }
    }
}
