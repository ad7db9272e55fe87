/*
 * Declares an ARouter provider contract whose methods each start a video screen from a given
 * Activity. Each screen is chosen by values such as a uuid and bundleId, class ids with category
 * lists, or a sentenceId.
 */
package com.solvilix.router.video;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

public interface VideoLauncher extends IProvider {

  String VIDEO_LAUNCHER = "/video/launcher";

  /**
   * 启动HorizonVideo.
   */
  void startHorizonVideoActivity(Activity activity, String uuid, String bundleId);

  /**
   * 视频列表
   * */
  void startVideo(Activity activity, List<String> classIds);

  /**
   * 讲座视频详情
   * */
  void startLectureVideo(Activity activity, String classId, List<String> categories);

  /**
   * 新课程视频详情
   * */
  void startAcademyVideo(Activity activity, String classId, List<String> categories);

  /**
   * 进入视频背词详情页.
   * */
  void startVideoWordsEntranceActivity(Activity activity, String sentenceId);

  /**
   * haveViewed is passed as a String here, not a boolean.
   */
  void startVideoDetail(Activity activity, String haveViewed);
}
