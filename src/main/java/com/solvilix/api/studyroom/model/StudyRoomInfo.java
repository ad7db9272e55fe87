/*
 * Data holder for one study room returned by fetchStudyRoomInfo, carrying text fields plus image
 * and thumbnail URL lists and names.
 */
package com.solvilix.api.studyroom.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class StudyRoomInfo extends Model {

    public String id;
    public String name;
    public String description;
    public String intro;
    public List<String> imageUrls;
    public List<String> thumbnailUrls;
    public String imageName;
    public String thumbnailName;


}
