/*
 * OkHttp interceptor for URLs the provider accepts: it first sends the request with the provider's
 * query parameters appended. If that attempt throws an IOException or returns a status outside
 * 2xx, 3xx or 404, it sends the unmodified request instead. Other requests, and every request when
 * the provider is null, go out untouched. Each call makes at most two network attempts.
 */
package app.cdn;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * CDN查询参数拦截器
 * 为满足条件的请求添加特定的查询参数。
 * 如果携带查询参数的请求失败，将使用原始请求重试。
 */
public class CdnQueryInterceptor implements Interceptor {

    private final CdnQueryProvider provider;

    public CdnQueryInterceptor(CdnQueryProvider provider) {
        this.provider = provider;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String requestUrl = originalRequest.url().toString();

        // 检查是否需要添加CDN查询参数
        if (provider == null || !provider.shouldAddQuery(requestUrl)) {
            return chain.proceed(originalRequest);
        }

        // 尝试使用CDN查询参数发送请求
        try {
            Request cdnRequest = withQueryParams(originalRequest);
            Response cdnResponse = chain.proceed(cdnRequest);
            
            // 检查CDN响应是否成功（可根据需要调整判断逻辑）
            if (isSuccessful(cdnResponse)) {
                Log.d("CdnQueryInterceptor", "CDN request succeeded for: " + requestUrl + ", status: " + cdnResponse.code());
                return cdnResponse;
            }
            
            // CDN响应不成功，关闭响应并使用原始请求重试
            cdnResponse.close();
            Log.w("CdnQueryInterceptor", "CDN request returned error status " + 
                    cdnResponse.code() + ", retry with original request: " + requestUrl);
            return chain.proceed(originalRequest);
            
        } catch (IOException e) {
            Log.w("CdnQueryInterceptor", "CDN request failed, retry with original request: " + 
                    requestUrl, e);
            // CDN请求抛出异常，使用原始请求重试
            return chain.proceed(originalRequest);
        }
    }

    /**
     * 向请求URL添加查询参数。
     *
     * @param request 原始请求
     * @return 包含查询参数的新请求
     */
    private Request withQueryParams(Request request) {
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        
        for (Map.Entry<String, String> entry : provider.getQueryParams().entrySet()) {
            // addQueryParameter appends rather than replaces, so a URL that already has use_cdn
            // ends up carrying it twice.
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        return request.newBuilder()
                .url(urlBuilder.build())
                .build();
    }

    /**
     * 检查响应是否成功。
     * 根据需求，可根据状态码判断是否需要重试。
     *
     * @param response 响应对象
     * @return 如果状态码为2xx、3xx或404则返回true，否则返回false
     */
    private boolean isSuccessful(Response response) {
        int code = response.code();
        // For example, 200, 302 and 404 are accepted and returned, while 400, 403 and 500 trigger
        // the retry without parameters.
        return (code >= 200 && code < 400) || code == 404;
    }
}
