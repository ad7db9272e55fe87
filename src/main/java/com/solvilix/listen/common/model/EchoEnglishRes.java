/*
 * Holds a response list of objects, each wrapping one item that has a title, description, source
 * URL and image URLs.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class EchoEnglishRes extends Model {

    public List<EchoEnglishInfo> objects;

    public static class EchoEnglishInfo extends Model {
        public EchoEnglish item;

        public static class EchoEnglish extends Model {

            public String title;

            public String description;

            public String sourceUrl;

            public List<String> imageUrls;
        }
    }
}
