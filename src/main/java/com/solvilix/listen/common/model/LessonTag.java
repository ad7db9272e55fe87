/*
 * Holds one lesson tag as an id and a title.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class LessonTag {

    public String id;

    public String title;
}
