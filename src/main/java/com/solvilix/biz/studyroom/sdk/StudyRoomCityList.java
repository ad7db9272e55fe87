/*
 * One page of cities, with the page number, ipp and total kept beside the list.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyRoomCityList {

    public List<City> objects;
    public int page;
    public int ipp;
    public int total;

    /**
     * Each city has a string id and a name.
     */
    @Keep
    public static class City {
        public String id;
        public String name;
    }
}
