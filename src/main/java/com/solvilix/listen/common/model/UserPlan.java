/*
 * Timed plan with reward coins, start and end dates, and one of the four STATUS_ codes.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@Keep
public class UserPlan {

  public static final int STATUS_IDLE = 10;
  public static final int STATUS_PROGRESSING = 20;
  public static final int STATUS_FAILURE = 30;
  public static final int STATUS_FINISHED = 40;

  public String id;
  public int rewardCoins;
  public Date startDate;
  public int period;
  public Date endDate;
  public int status;

  /**
   * Gson maps the JSON key last_check_date onto this field.
   */
  @SerializedName("last_check_date")
  public Date lastCheckinDate;
  public String todayText;

  /**
   * Counts whole elapsed days plus one, so 36 hours after startDate gives 1 + 1 = 2. startDate
   * must be non-null.
   */
  public int getHasStartedDays() {
    return (int) ((System.currentTimeMillis() - startDate.getTime()) / (1000 * 60 * 60 * 24)) + 1;
  }
}
