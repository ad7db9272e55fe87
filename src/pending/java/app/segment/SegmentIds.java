/*
 * Hands out ids from 1 upward and throws once the shared counter wraps.
 */
package app.segment;

public final class SegmentIds {

    public static int nextSegmentId() {
        int val = Segment.idCounter.incrementAndGet();
        if (val <= 0) throw new RuntimeException("Segment id overflow");
        return val;
    }
}
