/*
 * Rewrites a request's host to the best host CdnHostCache holds for that host's group, keeping
 * scheme, path and query. Hosts the cache does not know go out unchanged.
 */
package app.cdn;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * CDN重定向拦截器，根据缓存的最佳host自动重定向请求。
 */
public class CdnRedirectInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String originalHost = request.url().host();
        
        // 检查是否需要重定向到CDN
        if (CdnHostCache.getInstance().hasHost(originalHost)) {
            // Ties keep the earlier entry. With fresh priorities (origin 0, mirrors 3, 4 and up),
            // the origin stays chosen until failures push its value past a mirror's.
            CdnHostCache.CdnHost bestHost = CdnHostCache.getInstance().getBestHost(originalHost);
            if (!bestHost.getHost().equals(originalHost)) {
                // 需要重定向
                HttpUrl.Builder newUrlBuilder = request.url().newBuilder()
                        .host(bestHost.getHost());
                request = request.newBuilder().url(newUrlBuilder.build()).build();
            }
        }
        return chain.proceed(request);
    }
}
