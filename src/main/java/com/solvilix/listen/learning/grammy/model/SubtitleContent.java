/*
 * Groups display text with its segment list and with segment lists keyed by string.
 */
package com.solvilix.listen.learning.grammy.model;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public class SubtitleContent {
    public CharSequence text;
    public List<TextSegment> segments;
    public Map<String, List<TextSegment>> segmentsByLanguage;

    /**
     * Any of the three may be null, and each is stored by reference without a copy.
     */
    public SubtitleContent(
            @Nullable CharSequence text,
            @Nullable List<TextSegment> segments,
            @Nullable Map<String, List<TextSegment>> segmentsByLanguage
    ) {
        this.text = text;
        this.segments = segments;
        this.segmentsByLanguage = segmentsByLanguage;
    }
}
