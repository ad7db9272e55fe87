/*
 * Plain data holder for one category: its id and title.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class ExtensiveCategory {

  public String id;

  public String title;
}
