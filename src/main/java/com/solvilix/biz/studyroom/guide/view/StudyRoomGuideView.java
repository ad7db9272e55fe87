/*
 * Contract the guide screen implements: its caller switches among the pages, supplies school
 * suggestions, toggles a loading indicator, shows messages and signals that the guide has
 * finished.
 */
package com.solvilix.biz.studyroom.guide.view;

import java.util.List;

/**
 * 自习室引导的四页 (欢迎, 性别, 学段与年级, 学校); needAnim 为 false 时是从后一页退回来
 */
public interface StudyRoomGuideView {

    void showGuide(boolean needAnim);

    void showSexChoice(boolean needAnim);

    void showLearnStage(boolean needAnim);

    void showSchoolChoice(boolean needAnim);

    void setSchoolOptions(List<String> schools);

    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    void onGuideFinished();
}
