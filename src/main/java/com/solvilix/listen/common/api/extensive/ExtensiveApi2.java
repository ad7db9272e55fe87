/*
 * Fetches the user's subscribed courses page by page through a Retrofit service built once for the
 * whole process. fetchMyCourses hands page and ipp straight to the GET query and returns the
 * Observable as is, so the request only runs when the caller subscribes.
 */
package com.solvilix.listen.common.api.extensive;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.listen.common.model.ExtensiveUserCourse;
import com.solvilix.listen.common.model.Page;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The user's own courses, each entry wrapping its course.
 */
public class ExtensiveApi2 {

    interface Api {
        @GET("/crescent/user/courses/subscribed")
        Observable<Page<ExtensiveUserCourse>> fetchMyCourses(@Query("page") int page, @Query("ipp") int ipp);
    }

    private static ExtensiveApi2 sInstance;

    private final Api api;

    private ExtensiveApi2(Context context) {
        api = SBClient.getInstanceV3(context).getClient().create(Api.class);
    }

    /**
     * synchronized so that concurrent first calls build a single instance; only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static synchronized ExtensiveApi2 getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ExtensiveApi2(context);
        }
        return sInstance;
    }

    public Observable<Page<ExtensiveUserCourse>> fetchMyCourses(int page, int ipp) {
        return api.fetchMyCourses(page, ipp);
    }
}
