/*
 * Holds one trending search word with its id and a nullable highlight flag.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class SearchTrendingEntry {
    public String id;
    public Boolean isHighlighted;
    public String word;
}
