/*
 * Holds two all-plans URLs, one named for bundle and one for course.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class ListenUrlConfig {

    public ListenUrlConfig() {}

    public String allPlansUrlInBundle;
    public String allPlansUrlInCourse;
}
