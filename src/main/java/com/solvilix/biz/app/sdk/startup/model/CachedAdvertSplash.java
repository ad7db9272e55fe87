/*
 * Pairs an AdvertSplash with the path of its file on the device. Both values are set once in the
 * constructor and are only read afterwards.
 */
package com.solvilix.biz.app.sdk.startup.model;

import com.solvilix.base.http.Model;

/**
 * 已下载到本地的闪屏广告
 */
public class CachedAdvertSplash extends Model {

    private AdvertSplash advertSplash;
    private String localFilePath;

    public CachedAdvertSplash(AdvertSplash advertSplash, String localFilePath) {
        this.advertSplash = advertSplash;
        this.localFilePath = localFilePath;
    }

    public AdvertSplash getAdvertSplash() {
        return advertSplash;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }
}
