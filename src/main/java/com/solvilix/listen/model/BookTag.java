/*
 * Pairs a tag string with an Android Drawable for display.
 */
package com.solvilix.listen.model;

import android.graphics.drawable.Drawable;

public class BookTag {
    public Drawable drawable;
    public String tag;
}
