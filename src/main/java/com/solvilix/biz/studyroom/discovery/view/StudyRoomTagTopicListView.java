package com.solvilix.biz.studyroom.discovery.view;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

import java.util.List;

/**
 * What the all-tags presenter needs from its page: a loader slot it can fill and start, showing or
 * appending tags, and opening a tag's page.
 */
public interface StudyRoomTagTopicListView {

    void setLoadingListener(LoadingListener listener);

    void startLoading();

    void stopLoading();

    void showTags(List<StudyRoomTag> tags);

    void appendTags(List<StudyRoomTag> tags);

    void openTagDetail(StudyRoomTag tag);
}
