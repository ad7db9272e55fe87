package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

/**
 * Kept from shrinking so reflection-based JSON mapping works.
 */
@Keep
public class CategoryCourse {

  public String id;

  public String title;

  public String coverUrl;

  public int subscriberCount;

  public boolean memberOnly;

  public boolean isListen;
  public boolean isOral;
}
