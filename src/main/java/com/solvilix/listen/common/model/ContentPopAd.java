package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

/**
 * Kept from shrinking so JSON field names survive.
 */
@Keep
public class ContentPopAd {

  public String id;
  public String redirectUrl;
  public int priority;
  public String coverUrl;
}
