/*
 * A reduced post, used as a StudyRoomPost's originalPost and as a comment's post, that
 * convertToPost() turns into a full StudyRoomPost.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyRoomRepost {

    public String id;
    public StudyRoomUserData user;

    public String title;
    public String digest; // 摘要
    public List<StudyRoomPostImageUrl> imagesUrls;

    public String createdAt;
    public String updatedAt;

    /**
     * Sets only id, author, title, digest, images and timestamps; counts stay zero, isVoted false,
     * and imagesUrls may stay null.
     */
    public StudyRoomPost convertToPost() {
        StudyRoomPost post = new StudyRoomPost();
        post.id = id;
        post.user = user;
        post.digest = digest;
        post.imagesUrls = imagesUrls;
        post.createdAt = createdAt;
        post.updatedAt = updatedAt;
        post.title = title;
        return post;
    }
}
