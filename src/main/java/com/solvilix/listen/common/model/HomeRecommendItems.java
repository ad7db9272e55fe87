/*
 * Holds a titled group of recommendations with a layout style: 1 for horizontal, 2 for vertical.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HomeRecommendItems {

  public static final int STYLE_HORIZON = 1;
  public static final int STYLE_VERTICAL = 2;

  public String title;

  public int style;

  public String description;

  public List<HomeRecommendItem> items;
}
