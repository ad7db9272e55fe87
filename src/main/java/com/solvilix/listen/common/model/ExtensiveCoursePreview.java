/*
 * Holds a course id with a list of lesson strings for its preview.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ExtensiveCoursePreview {

  public String courseId;

  public List<String> lessons;
}
