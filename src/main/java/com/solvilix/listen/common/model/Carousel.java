package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

/**
 * Kept from shrinking so JSON field names survive.
 */
@Keep
public class Carousel {

  public static final int TYPE_WEB_VIEW = 0; // 跳转到 web view
  public static final int TYPE_NATIVE = 1; // 跳转到 native
  public String id;
  public String redirectUrl;
  public String title;
  public String userType;
  public String imageUrl;
  /**
   * @see #TYPE_WEB_VIEW
   * @see #TYPE_NATIVE
   */
  public int redirectUrlType;
}
