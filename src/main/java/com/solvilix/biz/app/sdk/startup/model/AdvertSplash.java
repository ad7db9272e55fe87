/*
 * SplashRepository names the image file by id and keys its cache record by date.
 */
package com.solvilix.biz.app.sdk.startup.model;

import com.solvilix.base.http.Model;

/**
 * 闪屏广告
 */
public class AdvertSplash extends Model {

    public String id;
    /**
     * 投放日期, yyyy-MM-dd
     */
    public String date;
    public String imageUrl;
    public String adUrl;
    public boolean skipButton;
}
