package com.solvilix.tools.media.widget.subtitle;

import androidx.annotation.RestrictTo;

/**
 * 一条字幕: 它覆盖的播放时间段 [start, end], 单位毫秒
 */
public class SubtitleCue {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public long start;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public long end;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public SubtitleCue() {
    }
}
