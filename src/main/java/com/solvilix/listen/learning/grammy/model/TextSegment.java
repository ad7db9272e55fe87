/*
 * A piece of text with its translation, start and end positions, and a token list.
 */
package com.solvilix.listen.learning.grammy.model;

import java.util.ArrayList;
import java.util.List;

public class TextSegment {
    public String text;
    public String translation;
    public int start;
    public int end;
    /**
     * Starts as an empty list, so it is non-null unless reassigned.
     */
    public List<String> tokens = new ArrayList<>();

    public TextSegment(String text, String translation, int start, int end) {
        this.text = text;
        this.translation = translation;
        this.start = start;
        this.end = end;
    }

    /**
     * Both bounds are inclusive. With start 2 and end 5, index 5 gives true and index 6 gives
     * false.
     */
    public boolean contains(int index) {
        return index >= start && index <= end;
    }
}
