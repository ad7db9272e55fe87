/*
 * The page side of the post writer. The activity wires in the model, the view and itself, calls
 * start, forwards instance-state save and restore and Back presses, and calls destroy.
 */
package com.solvilix.bay.biz.studyroom.postwrite.presenter;

import android.os.Bundle;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * 写帖页的页面一侧: 绑定模型、视图与页面, 保存与恢复草稿, 处理返回键
 */
public interface StudyRoomPostWritePresenter2 {

    void setModel(IMvpModel model);

    void setView(IMvpView view);

    void setLifecycleProvider(BizActivity lifecycleProvider);

    void start();

    void restoreInstanceState(Bundle savedInstanceState);

    void saveInstanceState(Bundle outState);

    void setSendEnabledListener(SendEnabledListener listener);

    /**
     * True when the view consumed Back.
     */
    boolean handleBackPress();

    void destroy();
}
