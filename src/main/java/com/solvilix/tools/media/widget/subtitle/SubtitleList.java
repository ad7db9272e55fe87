/*
 * Holds a read-only list of cues and finds the cue covering a playback position by a linear scan.
 */
package com.solvilix.tools.media.widget.subtitle;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Collections;
import java.util.List;

/**
 * 一个播放源的字幕列表, 随 {@link app.media2.MediaSource} 交给播放界面
 */
public class SubtitleList {

    private final List<SubtitleCue> cues;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public SubtitleList(List<? extends SubtitleCue> cues) {
        this.cues = Collections.unmodifiableList(cues);
    }

    public List<SubtitleCue> getCues() {
        return cues;
    }

    /**
     * @return 覆盖该播放进度的字幕, 没有则为 null
     */
    @Nullable
    public SubtitleCue findCue(long position) {
        for (SubtitleCue cue : cues) {
            // The end is exclusive and the first match in list order wins: with cues [1000, 2000)
            // and [2000, 3000), position 2000 returns the second.
            if (cue.startTime <= position && position < cue.endTime) {
                return cue;
            }
        }
        return null;
    }
}
