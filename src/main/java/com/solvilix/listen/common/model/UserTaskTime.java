/*
 * Holds one check-in time value as an int.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class UserTaskTime {

  public int checkinTime;
}
