/*
 * Declares the network requests of the post writer, each yielding the resulting post content,
 * along with the draft storage the writer keeps between visits. The content and tag drafts take a
 * token, while the title and room-id drafts have a single slot. putDraftToBundle and
 * restoreDraftFromBundle carry the same four values across an instance-state save. The presenter
 * treats a null StudyRoomPostDraft as nothing saved.
 */
package com.solvilix.bay.biz.studyroom.postwrite.model;

import android.os.Bundle;

import com.solvilix.bay.biz.studyroom.postwrite.widget.ImageItem;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostContent;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;

import rx.Observable;

/**
 * 写帖: 发帖、编辑、转发的请求, 以及草稿 (按 token 分开保存)
 */
public interface StudyRoomPostWriteModel extends IMvpModel {

    Observable<StudyRoomPostContent> fetchPostContent(String postId);

    Observable<StudyRoomPostContent> submitPost(String title, List<ImageItem> content, List<String> tagIds);

    /**
     * The same new-post request as submitPost, tied to a study room id.
     */
    Observable<StudyRoomPostContent> submitPostWithId(String title, List<ImageItem> content, List<String> tagIds,
                                                      String studyRoomId);

    Observable<StudyRoomPostContent> updatePost(String postId, String title, List<ImageItem> content,
                                                List<String> tagIds);

    /**
     * The presenter uses this for reposts: postId is the post being reposted. There is no title
     * parameter.
     */
    Observable<StudyRoomPostContent> publishPost(String postId, List<ImageItem> content, List<String> tagIds);

    /**
     * The presenter passes a null token when the writer opened without a tag.
     */
    String getContentDraft(String token);

    void saveContentDraft(String token, String draft);

    void clearContentDraft(String token);

    List<StudyRoomTag> getTagDraft(String token);

    void saveTagDraft(String token, List<StudyRoomTag> list);

    void clearTagDraft(String token);

    String getTitleDraft();

    void saveTitleDraft(String title);

    void clearTitleDraft();

    String getRoomIdDraft();

    void saveRoomIdDraft(String roomId);

    void clearRoomIdDraft();

    void putDraftToBundle(Bundle bundle, String content, String title, List<StudyRoomTag> tagList, String roomId);

    StudyRoomPostDraft restoreDraftFromBundle(Bundle savedInstanceState);

    /**
     * Plain holder for the four values read back from a Bundle.
     */
    class StudyRoomPostDraft {
        public String content;
        public String title;
        public String roomId;
        public List<StudyRoomTag> tags;
    }
}
