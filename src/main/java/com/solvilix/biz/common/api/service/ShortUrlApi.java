/*
 * Fetches the short links for each channel of a shared page. The three fields of the page's
 * TrackObject are sent as query parameters, and the wrapped reply goes through the inherited
 * unwrapResponseObservable.
 */
package com.solvilix.biz.common.api.service;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.ShortUrls;
import com.solvilix.biz.common.model.TrackObject;

import app.network.ResponseUnwrapper;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 分享页面的各渠道短链接, 按页面 meta 的 track_object 取. The path is chosen here: no file of the
 * first commit names it.
 */
public class ShortUrlApi extends ResponseUnwrapper {

    interface ShortUrlService {
        @GET("api/v1/track/shorturls/")
        Observable<SBResponse<ShortUrls>> fetchShortUrls(@Query("object_id") long objectId, @Query("code") String code,
                                                         @Query("share_url") String shareUrl);
    }

    private final ShortUrlService service;

    private ShortUrlApi(Context context) {
        service = SBClient.getInstance(context.getApplicationContext()).getClient().create(ShortUrlService.class);
    }

    public static ShortUrlApi getInstance(Context context) {
        return new ShortUrlApi(context);
    }

    /**
     * trackObject must not be null, because its fields are read before any request is made;
     * Retrofit leaves a null code or shareUrl out of the query.
     */
    public Observable<ShortUrls> fetchShortUrls(TrackObject trackObject) {
        return unwrapResponseObservable(service.fetchShortUrls(trackObject.objectId, trackObject.code, trackObject.shareUrl));
    }
}
