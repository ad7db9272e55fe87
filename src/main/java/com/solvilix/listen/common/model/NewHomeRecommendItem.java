/*
 * Home recommendation card; asCourse copies its fields into a new ExtensiveCourse.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class NewHomeRecommendItem {
    public String id;
    public String description;
    public String cover;
    public String title;
    public int subscriberCount;
    public boolean memberOnly;

    /**
     * subscriberCount becomes subscribeNum; ExtensiveCourse fields not copied here stay as its
     * constructor leaves them, and the strings are shared references.
     */
    public ExtensiveCourse asCourse() {
        ExtensiveCourse extensiveCourse = new ExtensiveCourse();
        extensiveCourse.id = this.id;
        extensiveCourse.description = this.description;
        extensiveCourse.cover = this.cover;
        extensiveCourse.title = this.title;
        extensiveCourse.subscribeNum = this.subscriberCount;
        extensiveCourse.memberOnly = this.memberOnly;
        return extensiveCourse;
    }
}
