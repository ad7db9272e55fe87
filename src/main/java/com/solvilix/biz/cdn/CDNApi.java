package com.solvilix.biz.cdn;

import com.google.gson.JsonElement;

import retrofit2.http.GET;
import rx.Observable;

/**
 * The mirror hosts of each CDN domain: {"domain": ["mirror1", ...], ...}.
 */
public interface CDNApi {

    @GET("cdn/hosts")
    Observable<JsonElement> fetchCDNHosts();
}
