/*
 * Logs each request's URL before it goes down the OkHttp chain, then its elapsed time and, for 301
 * or 302 responses, the URL again, and returns the response unchanged.
 */
package com.solvilix.base.http.interceptors;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        Log.d("LoggingInterceptor", String.format("Sending request %s%n", request.url()));

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        // Elapsed nanoseconds divided by 1e6 give milliseconds, so 12,345,678 ns prints as 12.3ms.
        Log.d("LoggingInterceptor", String.format("Received response for %s in %.1fms%n",
                response.request().url(), (t2 - t1) / 1e6d));

        int code = response.code();

        // response.request() is the request that produced this response, which can differ from the
        // one sent if the chain followed a redirect.
        if (code == HttpURLConnection.HTTP_MOVED_PERM
                || code == HttpURLConnection.HTTP_MOVED_TEMP) {
            Log.d("LoggingInterceptor", String
                    .format("redirect url %s", response.request().url()));
        }

        return response;
    }

}
