/*
 * Holds one search bar suggestion as an id and a word.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class SearchBarEntry {
    public String id;
    public String word;
}
