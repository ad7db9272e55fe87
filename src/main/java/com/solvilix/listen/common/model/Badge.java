/*
 * Plain data holder for one badge: title, id, obtained flag and image URLs.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Badge {

  public String title;

  public String id;

  public boolean isObtained;

  public List<String> imageUrls;
}
