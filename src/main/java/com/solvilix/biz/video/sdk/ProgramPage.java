/*
 * Holds one page of program summaries with its total, page and ipp counters as received. Each item
 * holds only an id, image URLs, a word count and the two titles.
 */
package com.solvilix.biz.video.sdk;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ProgramPage {

    public List<ProgramPageItem> objects;

    public int total;

    public int page;

    public int ipp;

    @Keep
    public static class ProgramPageItem {
        public String id;

        public List<String> imageUrls;

        public int numWords;

        public String titleCn;

        public String titleEn;
    }

}
