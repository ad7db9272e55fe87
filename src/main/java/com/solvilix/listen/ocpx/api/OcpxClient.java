/*
 * Holds one shared client for the activation-upload endpoint and passes each upload straight to
 * the Retrofit API. getInstance builds that API from SBClient with the base URL set at that
 * moment. The first caller's context is the one used, and later calls return the same object.
 */
package com.solvilix.listen.ocpx.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import app.network.ResponseUnwrapper;

import rx.Observable;

public class OcpxClient extends ResponseUnwrapper {
    private static String baseUrl = "https://api.ads.heytapmobi.com";
    private final OcpxApi api;
    /**
     * volatile lets a thread that skips the lock still see a fully built instance once it has been
     * assigned.
     */
    private static volatile OcpxClient instance = null;

    /**
     * Points the client at another attribution server; only a client made afterwards uses it.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    private OcpxClient(OcpxApi api) {
        this.api = api;
    }

    /**
     * The method itself is synchronized, so the inner lock on the class adds nothing. Once the
     * client exists, the context and the current baseUrl are both ignored.
     */
    public static synchronized OcpxClient getInstance(Context context) {
        if (instance == null) {
            synchronized (OcpxClient.class) {
                if (instance == null) {
                    OcpxClient client = new OcpxClient(SBClient.getInstance(context, baseUrl).getClient().create(OcpxApi.class));
                    instance = client;
                }

            }
        }
        return instance;
    }

    public Observable<OcpxApi.DataResult> uploadActiveData(String signature,
                                                           long timestamp,
                                                           String contentType,
                                                           OcpxApi.DataBody body) {
        return api.uploadActiveData(signature, timestamp, contentType, body);
    }
}
