/*
 * Home recommendation group: id, title, description, style code and its list of items.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class WrapperHomeRecommendItem {

  public List<NewHomeRecommendItem> items;

  public String id;
  public String title;
  public int style;
  public String description;
}
