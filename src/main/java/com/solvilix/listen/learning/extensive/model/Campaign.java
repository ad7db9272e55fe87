/*
 * Plain data for one campaign: id, title, url, cover image and an int status, with constants 10
 * for unpublished and 20 for published.
 */
package com.solvilix.listen.learning.extensive.model;

import androidx.annotation.Keep;

/**
 *
 * 活动
 */
@Keep
public class Campaign {

    public static final int UNPUBLISH = 10;
    public static final int PUBLISH = 20;

    public String id;

    public String title;

    public String url;

    public String cover;

    public int status;
}
