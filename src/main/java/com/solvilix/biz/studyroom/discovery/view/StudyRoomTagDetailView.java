package com.solvilix.biz.studyroom.discovery.view;

import android.view.View;

import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

/**
 * What the tag page presenter needs from its page: a place for the post list and its header,
 * showing the tag, and navigation to the topic list, to sharing and to writing a post.
 */
public interface StudyRoomTagDetailView {

    void addContentView(View contentView);

    View createHeaderView();

    void setTag(StudyRoomTag tag);

    void openTopicList();

    void showShareDialog();

    void openPostWrite(StudyRoomTag tag);
}
