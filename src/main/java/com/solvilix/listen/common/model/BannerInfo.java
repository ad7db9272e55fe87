/*
 * Plain data holder for one banner: id, cover, link, link type and position.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class BannerInfo {
  public String id;
  public String cover;
  public String url;
  public int urlType;
  public String position;
}
