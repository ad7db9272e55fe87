/*
 * Banner data: picture, pictureUrl and a float proportion.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class VipBannerInfo {

  public String picture;
  public String pictureUrl;
  public float proportion;
}
