/*
 * Fetches an upload token for a media file tied to one record and returns only the token, by
 * mapping the response wrapper to its data field. One lazily built instance holds the MediaApi
 * service for the whole process.
 */
package com.solvilix.biz.common.api.impl;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.api.MediaApi;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.model.MediaTokenWrapper;

import rx.Observable;
import rx.functions.Func1;

/**
 * Upload tokens for a media file that belongs to one record (category, the record's id, the
 * file's type), the token unwrapped.
 */
public class MediaTokenApi {

    private static MediaTokenApi instance;

    private final MediaApi api;

    private MediaTokenApi(MediaApi api) {
        this.api = api;
    }

    /**
     * The method is synchronized so two first callers cannot build two instances; SBClient only
     * ever sees the context of the first caller.
     */
    public static synchronized MediaTokenApi getInstance(Context context) {
        if (instance == null) {
            instance = new MediaTokenApi(SBClient.getInstance(context).getClient().create(MediaApi.class));
        }
        return instance;
    }

    public Observable<MediaToken> fetchMediaToken(String category, String objectId, String mediaType) {
        return api.fetchToken(category, objectId, mediaType)
                .map(new Func1<MediaTokenWrapper, MediaToken>() {
                    @Override
                    public MediaToken call(MediaTokenWrapper wrapper) {
                        // If the response has no data this is null, and the null is passed on to
                        // subscribers.
                        return wrapper.data;
                    }
                });
    }
}
