/*
 * Holds one blank of a sentence: an offset and its content text.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class Blank extends Model {
    public int offset;
    public String content;
}
