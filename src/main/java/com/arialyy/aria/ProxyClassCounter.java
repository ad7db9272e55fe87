/*
 * Maps task type names to sets of fully qualified class names; the constructor fills only the
 * download type, with two names, and each getter returns whatever is stored under one fixed key.
 */
package com.arialyy.aria;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 代理类计数器，用于统计各种类型的代理类
 */
public final class ProxyClassCounter {

  /**
   * The getters return the stored sets themselves, so a caller that changes a returned set changes
   * this map's contents.
   */
  private Map<String, Set<String>> typeMapping;

  public ProxyClassCounter() {
    typeMapping = new HashMap<>();

    Set<String> downloadList = new HashSet<>();
    downloadList.add("com.solvilix.biz.exam.plan.course.download.CourseDownloadActivity");
    downloadList.add("com.solvilix.biz.exam.plan.course.download.service.CourseDownloadService");
    typeMapping.put("download", downloadList);
  }

  /**
   * download
   */
  final public Set<String> getDownloadCounter() {
    return typeMapping.get("download");
  }

  /**
   * upload
   */
  final public Set<String> getUploadCounter() {
    // Nothing is ever put under upload, so HashMap.get returns null here, as the two group getters
    // below do for their keys.
    return typeMapping.get("upload");
  }

  /**
   * downloadGroup
   */
  final public Set<String> getDownloadGroupCounter() {
    return typeMapping.get("downloadGroup");
  }

  /**
   * downloadGroup 子任务
   */
  final public Set<String> getDownloadGroupSubCounter() {
    return typeMapping.get("downloadGroupSub");
  }
}
