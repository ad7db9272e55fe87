/*
 * Queue of candidate audio URLs under one name, consumed front to back by next until empty.
 */
package com.solvilix.listen.model;

import java.util.LinkedList;
import java.util.List;

public class AudioAddr {
  /**
   * The constructor copies the caller's elements into this list, so later changes to the caller's
   * list do not reach it.
   */
  private List<String> urls = new LinkedList<>();
  private String name;

  public AudioAddr(String name, List<String> urls) {
    this.name = name;
    if (urls != null) this.urls.addAll(urls);
  }

  public String getOriName() {
    return name;
  }

  public String next() {
    // Removes and returns the first URL, or null once none remain; with [a, b] successive calls
    // give a, b, then null.
    return isEmpty() ? null : urls.remove(0);
  }

  public boolean isEmpty() {
    return urls.isEmpty();
  }
}
