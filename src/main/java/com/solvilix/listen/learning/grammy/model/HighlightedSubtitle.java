/*
 * A subtitle cue that adds highlight text, highlight segments (one list, plus lists keyed by
 * string) and a highlight color int.
 */
package com.solvilix.listen.learning.grammy.model;

import com.solvilix.tools.media.widget.subtitle.SubtitleCue;

import java.util.List;
import java.util.Map;

public class HighlightedSubtitle extends SubtitleCue {
    public CharSequence highlightText;
    public List<TextSegment> highlightSegments;
    public Map<String, List<TextSegment>> highlightSegmentsByLanguage;
    public int highlightColor;
}
