package com.solvilix.listen.home.main.thiz.presenter;

import com.solvilix.listen.learning.extensive.core.ExtensiveCore;

import mvp.BaseView;

/**
 * Callbacks from the home view to its presenter.
 */
public interface HomePresenterListener extends BaseView {

  void onTabSelected(int index);

  void onTitleChanged(CharSequence title);

  /**
   * Request sections from server
   */
  void onSectionsRequested();
  /**
   * Service connected callback;
   *
   * @param core {@link ExtensiveCore};
   */
  void onServiceConnected(ExtensiveCore core);

  /**
   * The playback service connection was lost; check-in is disabled.
   */
  void onServiceDisconnected();

  /**
   * Request to show the current lesson
   */
  void onSyncLesson();

  /**
   * Request to start/pause
   */
  void onToggleRequested();

  /**
   * Request to pause playback strictly
   */
  void onPauseRequested();

  /**
   * 重新请求挂间广告数据
   */
  void onPopAdRequested();

  /**
   * 挂间广告点击回调
   */
  void onPopAdClick();
}
