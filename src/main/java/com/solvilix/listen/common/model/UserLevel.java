/*
 * User level value with its display text and a sentence count.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class UserLevel extends Model {

  public int level;
  public String levelDisplay;
  public int numSentences;
}
