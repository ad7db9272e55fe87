package com.solvilix.lib.appupdater.api;

import com.solvilix.base.http.SBResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The mobile app version API: the latest release of an app package.
 */
public interface AppUpdateApi {

    @GET("api/v2/mapp/versions/latest/")
    Observable<SBResponse<AppUpdateInfo>> fetchLatestVersion(@Query("package") String packageName);

    class AppUpdateInfo {
        public int versionCode;
        public String versionName;
        public String downloadUrl;
        /**
         * Size of the package in bytes, as text.
         */
        public String packageSize;
        public String releaseNote;
        /**
         * "wifi_auto": the package is downloaded by itself on wifi.
         */
        public String downloadMethod;
    }
}
