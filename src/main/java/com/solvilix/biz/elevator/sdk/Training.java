/*
 * Plain holder of an id string, an int level and a title.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

@Keep
public class Training {
    public String id;
    public int level;
    public String title;
}
