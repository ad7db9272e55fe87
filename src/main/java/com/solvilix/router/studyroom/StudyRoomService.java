package com.solvilix.router.studyroom;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.solvilix.base.android.BaseActivity;

public interface StudyRoomService extends IProvider {

  /**
   * ARouter path for this provider; the value must match the implementation's route annotation.
   */
  String STUDYROOM_SERVICE = "/studyroom/service";


  void route(BaseActivity activity);

  /**
   * Takes and returns dates as strings; the format is set by the implementation.
   */
  String setServerDate(String date);

  String getClientData(String date);

  /**
   * @param type 状态类型
   */
  int followSuccess(int type);

  /**
   * @param type 状态类型
   */
  int unfollowSuccess(int type);

  /**
   * @param type 状态类型
   */
  int removeFollowerSuccess(int type);

  /**
   * @param type 状态类型
   */
  String getStatusString(int type);
}
