package com.solvilix.tools.media.widget.subtitle;

import androidx.annotation.RestrictTo;

/**
 * 一条字幕: 它覆盖的播放时间段 [startTime, endTime], 单位毫秒; text 为正文, rawText 为另一行 (译文),
 * index 为从 1 起的序号
 */
public class SubtitleCue {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public long startTime;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public long endTime;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public CharSequence text;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String rawText;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int index;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public SubtitleCue() {
    }
}
