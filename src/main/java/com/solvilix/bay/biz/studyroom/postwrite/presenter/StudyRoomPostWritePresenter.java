/*
 * Events the post-writing view sends to its presenter, plus two values the view reads back: the
 * write mode code and the current tag list.
 */
package com.solvilix.bay.biz.studyroom.postwrite.presenter;

import com.solvilix.bay.biz.studyroom.postwrite.widget.ImageItem;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

import java.util.List;

import mvp.BaseView;

/**
 * 写帖页的视图事件
 */
public interface StudyRoomPostWritePresenter extends BaseView {

    void onAddTagClick();

    void onAddPictureClick();

    void onContentChanged(boolean hasContent);

    void sendPost(List<ImageItem> content);

    void saveDraft(String content, String title);

    int getWriteType();

    void onExit();

    List<StudyRoomTag> getTags();
}
