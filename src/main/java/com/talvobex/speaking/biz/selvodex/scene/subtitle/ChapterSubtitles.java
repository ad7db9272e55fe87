/*
 * Subtitle list for one chapter. It holds the sentence cues read-only, builds a media source from
 * the chapter's video URL, and carries an extra value whose type is left to the caller. Lookup by
 * playback time is a binary search with a comparator that treats overlap as equality, so the cues
 * must be sorted by time and must not overlap.
 */
package com.talvobex.speaking.biz.selvodex.scene.subtitle;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import app.media2.MediaSource;

import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;
import com.solvilix.tools.media.widget.subtitle.SubtitleList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ChapterSubtitles extends SubtitleList {

    /**
     * A probe cue reused by every findCue call, so concurrent calls would overwrite each other's
     * times.
     */
    @SuppressLint("RestrictedApi")
    private final SubtitleCue cursor = new SubtitleCue();
    @SuppressLint("RestrictedApi")
    private final Comparator<SubtitleCue> comparator = (o1, o2) -> compareByRange(o1, o2);

    private final SelvoDexApi.UserChapter chapter;

    private final MediaSource mediaSource;

    private final Object extra;

    @SuppressLint("RestrictedApi")
    public ChapterSubtitles(@NonNull SelvoDexApi.UserChapter chapter, @NonNull List<? extends SentenceSubtitle> sentences) {
        this(chapter, sentences, null);
    }

    @SuppressLint("RestrictedApi")
    public ChapterSubtitles(SelvoDexApi.UserChapter chapter, @NonNull List<? extends SentenceSubtitle> sentences, Object extra) {
        // Wraps the list in a read-only view, so the sentences cannot be changed through this
        // object.
        super(Collections.unmodifiableList(sentences));
        this.chapter = chapter;
        this.extra = extra;
        // The chapter is dereferenced here, so this constructor needs a non-null chapter too.
        this.mediaSource = new MediaSource.MediaSourceBuilder().addUrl(this.chapter.getVideoUrl()).build();
    }

    // Overlapping cues compare as equal, so a point cursor matches the cue that contains it.
    private static int compareByRange(SubtitleCue o1, SubtitleCue o2) {
        // The end is exclusive and the start inclusive. For a 2000 ms cursor, a cue spanning
        // 1000–2000 sorts before it, while a cue spanning 2000–3000 compares equal and matches.
        if (o1.endTime <= o2.startTime) {
            return -1;
        }
        if (o1.startTime > o2.endTime) {
            return 1;
        }
        return 0;
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public SentenceSubtitle findCue(long ms) {
        cursor.startTime = ms;
        cursor.endTime = ms;
        List<SubtitleCue> subtitleCues = getCues();
        int index = Collections.binarySearch(subtitleCues, cursor, comparator);
        // A negative result means the time falls in a gap between cues or outside all of them.
        if (index < 0) {
            return null;
        }
        if (index >= subtitleCues.size()) {
            return null;
        }
        return (SentenceSubtitle) subtitleCues.get(index);
    }

    @NonNull
    public SelvoDexApi.UserChapter getChapter() {
        return chapter;
    }

    @SuppressWarnings("unchecked")
    public <T> T getExtra() {
        return (T) extra;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    @Nullable
    public SentenceSubtitle getSentence(int index) {
        List<SubtitleCue> list = getCues();
        // An out-of-range index gives null, not an exception.
        if (index < 0 || index >= list.size()) {
            return null;
        }
        return (SentenceSubtitle) list.get(index);
    }

}
