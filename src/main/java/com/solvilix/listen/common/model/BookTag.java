package com.solvilix.listen.common.model;

import android.graphics.drawable.Drawable;

import com.solvilix.base.http.Model;

/**
 * Pairs a tag string with a Drawable, so it is built on the client.
 */
public class BookTag extends Model {
    public String tag;
    public Drawable drawable;
}
