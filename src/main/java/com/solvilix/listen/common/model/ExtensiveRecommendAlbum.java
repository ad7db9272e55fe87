/*
 * Holds a titled album of ExtensiveAlbumItem entries with a public flag.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ExtensiveRecommendAlbum {

  public String title;

  public String description;

  public List<ExtensiveAlbumItem> items;

  public boolean isPublic;

}
