/*
 * Holds one comment with its author, the user it replies to, the post it belongs to and its
 * source; generate() fills the author with sample data.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

import java.util.Random;

@Keep
public class StudyRoomComment {

    public StudyRoomUserData user;
    public String id;
    public String content;
    public String createdAt;

    public String reportUrl;
    public StudyRoomRepost post;

    public StudyRoomUserData replyUser;

    public StudyRoomPostSource source;

    /**
     * Sample nicknames that generate() picks from, each with equal chance.
     */
    private String[] mUserNameArray = new String[]{
            "Wordhive", //
            "xxxx", //
            "User003", //
            "Smith John", //
            "Ayanami Rei", //
            "Mr Sakamoto", //
            "The Longest User Name for debug test", //
    };

    /**
     * Replaces user with a new object and sets only nickname and avatar, so its id and username
     * stay null.
     */
    public void generate() {
        user = new StudyRoomUserData();
        user.nickname = pickString(mUserNameArray);
        user.avatar = "https://static.cdn.example/static/img/icon_head.png";
    }

    @SuppressWarnings("SameParameterValue")
    private int pickInt(int offset, int bound) {
        // Returns offset up to offset + bound - 1, e.g. offset 1 and bound 5 give 1 to 5.
        return offset + new Random().nextInt(bound);
    }

    private String pickString(String[] values) {
        // nextInt(values.length) yields 0 to length - 1, so an empty array throws.
        return values[new Random().nextInt(values.length)];
    }
}
