/*
 * Holds one timestamp and one index as process-wide static state with no synchronization; reset
 * returns both to zero, which is also their initial value.
 */
package app.session;

public class SessionState {

    private static long timestamp;

    private static int index;

    public static long getTimestamp() {
        return timestamp;
    }

    public static int getIndex() {
        return index;
    }

    public static void reset() {
        index = 0;
        timestamp = 0;
    }

    public static void setTimestamp(long timestamp) {
        SessionState.timestamp = timestamp;
    }

    public static void setIndex(int index) {
        SessionState.index = index;
    }
}
