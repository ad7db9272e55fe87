/*
 * Page of lesson summaries in objects, with the paging fields ipp and page plus latestLessonIndex
 * and latestTagId.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserLessonList {

  public List<UserLessonSlim> objects;
  public int ipp;
  public int latestLessonIndex;
  public String latestTagId;
  public int page;

}
