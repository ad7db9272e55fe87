/*
 * Describes one study room by its id and texts, with its image and its thumbnail each given as a
 * name and a list of URLs.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyRoomInfo {

    public String id;
    public String name;
    public String description;
    public String intro;

    public String imageName;
    public List<String> imageUrls;

    public String thumbnailName;
    public List<String> thumbnailUrls;
}
