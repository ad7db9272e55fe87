/*
 * Generic holder for a home section: code, title, description, visible flag and a list of typed
 * objects.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HomeModelPage<T> {

  public String code;

  public String title;

  public String description;

  public boolean visible;

  public List<T> objects;
}
