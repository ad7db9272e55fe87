/*
 * Reply of fetchNoticeWrapper, holding an int show flag and a Notice. The Notice is null when the
 * body has no notice key.
 */
package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class NoticeWrapper extends Model {
    public int show;
    public Notice notice;

    public static class Notice extends Model {
        public String id;
        public String url;
        public String title;
        public String summary;
        public List<String> iconUrls;
        public String iconName;
        public int status;
        public String publishedAt;
    }
}
