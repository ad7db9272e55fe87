/*
 * Membership profile whose fields are private and read through getters. copy overwrites all three
 * fields from another profile, which must be non-null.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class UserProfile {
  private boolean isVip;
  private boolean isBigMember;
  private int vipRemainDays;

  public void copy(UserProfile up) {
    isVip = up.isVip;
    isBigMember = up.isBigMember;
    vipRemainDays = up.vipRemainDays;
  }

  public int getVipRemainDays() {
    return vipRemainDays;
  }

  public boolean isBigMember() {
    return isBigMember;
  }

  public boolean isVip() {
    return isVip;
  }
}
