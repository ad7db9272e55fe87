/*
 * OkHttp interceptor that sets the User-Agent header of each request to the string
 * SolvilixUserAgentBuilder builds from the application context.
 */
package com.solvilix.base.http.interceptors;

import android.content.Context;

import com.solvilix.base.http.SolvilixUserAgentBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the app's User-Agent on every request.
 */
public class BayInterceptor implements Interceptor {

    private final Context mContext;

    public BayInterceptor(Context context) {
        // Only the application context is kept, so an activity passed in is not held.
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any User-Agent already on the request rather than adding a second one.
        Request request = chain.request().newBuilder()
                .header("User-Agent", SolvilixUserAgentBuilder.ua(mContext))
                .build();
        return chain.proceed(request);
    }
}
