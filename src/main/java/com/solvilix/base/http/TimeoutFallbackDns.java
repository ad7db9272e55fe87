/*
 * Wraps IPv4FirstDns with a time limit: each lookup runs on a cached thread pool, and the caller
 * waits up to 5000 ms before falling back to OkHttp's Dns.SYSTEM.
 */
package com.solvilix.base.http;

import android.content.Context;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

/**
 * Looks a host up IPv4 first; when that lookup takes longer than the timeout, it falls back to the
 * system lookup.
 */
public class TimeoutFallbackDns implements Dns {

    private static final long TIMEOUT_MS = 5000;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Dns mPrimary = new IPv4FirstDns();

    public TimeoutFallbackDns(Context context) {
    }

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull final String hostname) throws UnknownHostException {
        Future<List<InetAddress>> future = mExecutor.submit(() -> mPrimary.lookup(hostname));
        try {
            return future.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            future.cancel(true);
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
