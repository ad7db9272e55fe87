/*
 * Holds a banner's picture, picture link and a float proportion.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class StatisticBannerInfo {
    public String picture;
    public String pictureUrl;
    public float proportion;
}
