package com.solvilix.biz.studyroom.discovery.view;

import android.view.View;

import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

import java.util.List;

/**
 * What the discovery presenter needs from its page: a place for the post list and a header view
 * above it, a way to show a batch of tags, and navigation to search or to a tag.
 */
public interface StudyRoomDiscoveryView {

    void addContentView(View contentView);

    View createHeaderView();

    void showTags(List<StudyRoomTag> tagList);

    void openSearch();

    void openTagDetail(StudyRoomTag tag);
}
