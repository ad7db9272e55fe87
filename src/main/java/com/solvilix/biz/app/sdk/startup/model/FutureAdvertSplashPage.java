/*
 * Response page that holds the list of splash adverts to preload.
 */
package com.solvilix.biz.app.sdk.startup.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 今天以后要投放的闪屏广告, 供预加载
 */
public class FutureAdvertSplashPage extends Model {

    public List<AdvertSplash> objects;
}
