/*
 * Full content of one post, including body text and share data; convertToPost() reduces it to a
 * StudyRoomPost carrying the shared fields.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

import com.solvilix.biz.model.ShareUrls;

import java.util.ArrayList;
import java.util.List;

@Keep
public class StudyRoomPostContent {

    public StudyRoomUserData user;
    public String id;
    public String title;
    public String content;
    public String digest; // 摘要

    public List<StudyRoomPostImageUrl> imagesUrls;

    public boolean isVoted;

    public int numRepost;
    public int numComment;
    public int numVote;
    public String createdAt;
    public String updatedAt;

    public StudyRoomShareText shareText;
    public ShareUrls shareUrls;

    public List<StudyRoomTag> tags;

    public int postType;
    public StudyRoomRepost originalPost;

    public StudyRoomPostSource source;

    public int status;

    public StudyRoomStructure structuralContent;

    /**
     * Copies fields one by one into a new StudyRoomPost; content, shareText and shareUrls have no
     * counterpart there and are dropped, and reportUrl is left null.
     */
    public StudyRoomPost convertToPost() {
        StudyRoomPost post = new StudyRoomPost();
        post.id = id;
        post.user = user;
        post.source = source;
        post.digest = digest;
        post.title = title;
        // A null image list becomes a new empty list, so the result never holds null here; a
        // non-null list is shared rather than copied, so changes through either object show in
        // both.
        if (imagesUrls == null) {
            post.imagesUrls = new ArrayList<>();
        } else {
            post.imagesUrls = imagesUrls;
        }
        post.numRepost = numRepost;
        post.numComment = numComment;
        post.numVote = numVote;
        post.createdAt = createdAt;
        post.updatedAt = updatedAt;
        // tags, user, source, originalPost and structuralContent are shared references, not
        // copies.
        post.tags = tags;
        post.postType = postType;
        post.originalPost = originalPost;
        post.isVoted = isVoted;
        post.status = status;
        post.structuralContent = structuralContent;
        return post;
    }

}
