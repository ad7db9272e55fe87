/*
 * Holds one home recommendation that is either a course or a campaign, chosen by type. It converts
 * either one into the ExtensiveCourse or ExtensiveCampaign model.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class HomeRecommendItem {

  public static final int TYPE_COURSE = 1;
  public static final int TYPE_CAMPAIGN = 2;

  public int type;

  public ClientCampaign campaign;
  public ClientCourse course;

  /**
   * campaign must be non-null. id and status are not set, so they stay null and 0, and redirectUrl
   * becomes url.
   */
  public ExtensiveCampaign asCampaign() {
    ExtensiveCampaign c = new ExtensiveCampaign();
    c.cover = this.campaign.cover;
    c.title = this.campaign.title;
    c.url = this.campaign.redirectUrl;
    c.description = this.campaign.description;
    return c;
  }

  /**
   * course must be non-null. publishedLessonCount becomes lessonCount and subscribedCount becomes
   * subscribeNum, while banner and isOral keep their defaults.
   */
  public ExtensiveCourse asCourse() {
    ExtensiveCourse c = new ExtensiveCourse();
    c.id = this.course.id;
    c.description = this.course.description;
    c.cover = this.course.cover;
    c.title = this.course.title;
    c.lessonCount = this.course.publishedLessonCount;
    c.subscribeNum = this.course.subscribedCount;
    c.memberOnly = this.course.memberOnly;
    return c;
  }

  public boolean isCourse() {
    return type == TYPE_COURSE;
  }

  @Keep
  public static class ClientCourse {

    public String id;

    public String description;

    public String cover;

    public String title;

    public int publishedLessonCount;

    public int subscribedCount;

    public boolean memberOnly;
  }

  @Keep
  public static class ClientCampaign {

    public String cover;

    public String description;

    public String title;

    public String redirectUrl;
  }
}
