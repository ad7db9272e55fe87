/*
 * Holds a static dispatch method taking a segment listener, source, position and duration.
 */
package playback;

import app.media2.MediaSource;

public final class SegmentDispatch {

    public static void dispatch(
            SegmentPlayer.SegmentListener listener,
            MediaSource source,
            long current,
            long duration) {
    }
}
