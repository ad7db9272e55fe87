/*
 * Light lesson entry as listed in UserLessonList.objects. It carries flags for listened, learned,
 * spoken and finished progress, plus subtitleStatus and duration.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class UserLessonSlim {

  public String id;
  public String title;
  public String courseId;
  public boolean hasListened;
  public boolean hasLearned;
  public boolean hasSpoken;
  public int subtitleStatus;
  public boolean isListen;
  public boolean isFreeTrial;
  public boolean hasFinished;
  public boolean isOral;
  public boolean memberOnly;
  public int duration;
}
