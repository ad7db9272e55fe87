/*
 * SubtitleList that finds the cue containing a playback position by binary search. The position
 * becomes a zero-length probe cue, and a range comparator treats any cue that covers the probe as
 * equal to it. The search is valid only if the cue list is ordered by time.
 */
package listen.settings;

import android.annotation.SuppressLint;

import com.solvilix.tools.media.widget.subtitle.SubtitleCue;
import com.solvilix.tools.media.widget.subtitle.SubtitleList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubtitleFinder extends SubtitleList {
    @SuppressLint("RestrictedApi")
    private final SubtitleCue probe = new SubtitleCue();
    @SuppressLint("RestrictedApi")
    private final Comparator<SubtitleCue> comparator = (a, b) -> compareRange(a, b);

    @SuppressLint("RestrictedApi")
    public SubtitleFinder(List<SubtitleCue> cues) {
        super(cues);
    }

    // Overlapping time ranges compare as equal, so a point probe matches the cue that contains it.
    private static int compareRange(SubtitleCue a, SubtitleCue b) {
        // Binary search passes the list element as a and the probe as b. A cue from 1000 to 2000
        // matches a probe at 1000 but not one at 2000, so a cue's start is included and its end is
        // not.
        if (a.endTime <= b.startTime) {
            return -1;
        } else if (a.startTime > b.endTime) {
            return 1;
        } else {
            return 0;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public SubtitleCue findCue(long positionUs) {
        // One probe object is reused for every call instead of allocating a new cue each time.
        probe.startTime = positionUs;
        probe.endTime = positionUs;

        List<SubtitleCue> cues = getCues();
        // A negative result means no cue contains the position, and null is returned.
        int index = Collections.binarySearch(cues, probe, comparator);
        if (index >= 0 && index < cues.size()) {
            return cues.get(index);
        } else {
            return null;
        }
    }
}
