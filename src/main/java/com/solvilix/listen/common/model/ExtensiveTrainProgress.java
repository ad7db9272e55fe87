/*
 * Holds a user's progress on one lesson: total count, current and maximum process.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class ExtensiveTrainProgress {

  public int totalCount;

  public int process;

  public int maxProcess;

  public String userId;

  public String lessonId;
}
