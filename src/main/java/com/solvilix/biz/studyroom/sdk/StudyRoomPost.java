/*
 * A post as listed, with author, counts, tags, repost source and structured content; two posts are
 * equal exactly when their ids match.
 */
package com.solvilix.biz.studyroom.sdk;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyRoomPost {

    public StudyRoomUserData user;
    public String id;

    public String title;
    public String digest; // 摘要

    public List<StudyRoomPostImageUrl> imagesUrls;

    public boolean isVoted;

    public int numRepost;
    public int numComment;
    public int numVote;
    public String createdAt;
    public String updatedAt;

    public List<StudyRoomTag> tags;

    public int postType;
    public StudyRoomRepost originalPost;

    public StudyRoomPostSource source;

    public String reportUrl;

    public int status;

    public StudyRoomStructure structuralContent;

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals treats two null ids as equal, and instanceof rejects null and any other
        // type.
        return obj instanceof StudyRoomPost && TextUtils.equals(id, ((StudyRoomPost) obj).id);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, so posts equal under equals() share a hash code.
        return id.hashCode();
    }
}
