/*
 * User settings holding an integer mode and a spellRate value.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class UserSetting {

  public int mode;
  public int spellRate;
}
