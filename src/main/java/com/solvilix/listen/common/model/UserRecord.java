/*
 * Level with display text, finished and total counts, an active flag and a share URL.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class UserRecord extends Model {

  public long id;
  public int level;
  public String levelDisplay;
  public int numFinished;
  public int numTotal;
  public boolean isActive;
  public String shareUrl;
}
