package com.solvilix.biz.studyroom;

/**
 * The study room's shared list layout and its ids, for the list views of every study room screen.
 */
public final class StudyRoomResources {

    public static final class Layout2 {
        public static final int biz_studyroom_layout_studyroom_list = R.layout.biz_studyroom_layout_studyroom_list;
    }

    public static final class Id {
        public static final int list = R.id.list;
        public static final int list_background = R.id.list_background;
        public static final int list_background_image = R.id.list_background_image;
        public static final int list_background_title = R.id.list_background_title;
        public static final int list_background_content = R.id.list_background_content;
    }
}
