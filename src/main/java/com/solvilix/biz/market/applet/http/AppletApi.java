/*
 * Retrofit endpoints for the user's applets: one lists them, and one updates a single applet by
 * code name.
 */
package com.solvilix.biz.market.applet.http;

import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The user's applets on the v3 API.
 */
public interface AppletApi {

    @GET("/abc/user_applets")
    Observable<UserAppletList> fetchUserApplets();

    /**
     * The code name fills the path, and the body carries the disable flag.
     */
    @PUT("/abc/user_applets/{code_name}")
    Observable<UserApplet> updateUserApplet(@Path("code_name") String codeName, @Body RequestUpdateUserApplet body);
}
