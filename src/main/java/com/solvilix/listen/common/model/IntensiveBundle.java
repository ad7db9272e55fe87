/*
 * Holds one bundle's display data: id, group title, status, texts, landing page URL, learner count
 * and images.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class IntensiveBundle {

  public String id;

  public String groupTitle;

  public String status;

  public String title;

  public String description;

  public String landingpageUrl;

  public int userLearningCount;

  public String banner;

  public String cover;

  public String summary;
}
