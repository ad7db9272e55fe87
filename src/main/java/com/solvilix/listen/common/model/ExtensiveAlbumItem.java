/*
 * Wraps an album entry whose raw objectData JSON is parsed on request into a course or a campaign,
 * as objectType selects.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;

@Keep
public class ExtensiveAlbumItem {

  public int objectType;

  public JsonElement objectData;

  public ExtensiveCampaign asCampaign() {
    return Model.create(objectData, ExtensiveCampaign.class);
  }

  public ExtensiveCourse asCourse() {
    return Model.create(objectData, ExtensiveCourse.class);
  }

  /**
   * Only objectType 1 counts as a course.
   */
  public boolean isCourse() {
    return objectType == 1;
  }
}
