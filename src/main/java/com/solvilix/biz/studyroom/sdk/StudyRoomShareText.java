/*
 * Holds separate share text for four share targets, each with title, content and image.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomShareText {

    public StudyRoomShareTextDetail friends;
    public StudyRoomShareTextDetail weibo;
    public StudyRoomShareTextDetail qzone;
    public StudyRoomShareTextDetail moments;;

    @Keep
    public class StudyRoomShareTextDetail {

        public String title;
        public String content;
        public String img;
    }
}
