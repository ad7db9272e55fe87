/*
 * Holds the current sentence and page repeat ranges in one process-wide singleton shared by its
 * callers, such as the control panel. When a page range is set it wins over the sentence range.
 */
package com.solvilix.listen.learning.extensive.review.widget;

public class RepeatManager {
    /**
     * Created eagerly; every getInstance caller shares the same two params.
     */
    private static final RepeatManager instance = new RepeatManager();
    private RepeatParam sentenceParam;
    private RepeatParam pageParam;

    public static RepeatManager getInstance() {
        return instance;
    }

    public RepeatParam getActiveParam() {
        // Returns the page param whenever one is set, and otherwise the sentence param, which may
        // be null.
        return hasPageParam() ? pageParam : sentenceParam;
    }

    public RepeatParam getSentenceParam() {
        return sentenceParam;
    }

    public RepeatParam getPageParam() {
        return pageParam;
    }

    public void setSentenceParam(RepeatParam param) {
        this.sentenceParam = param;
    }

    public void setPageParam(RepeatParam param) {
        this.pageParam = param;
    }

    public boolean hasPageParam() {
        return this.pageParam != null;
    }

    public boolean hasSentenceParam() {
        return this.sentenceParam != null;
    }

    /**
     * Drops both params, so hasPageParam and hasSentenceParam then return false.
     */
    public void clear() {
        sentenceParam = null;
        pageParam = null;
    }

    /**
     * A mutable range given by cue indices and times; the panel copies startTime and endTime into
     * the seek bar range.
     */
    public static class RepeatParam {
        public boolean enabled;
        public int cueStartPosition;
        public int cueEndPosition;
        public long startTime;
        public long endTime;

        public RepeatParam(boolean enabled, int cueStartPosition, int cueEndPosition, long startTime, long endTime) {
            this.enabled = enabled;
            this.cueStartPosition = cueStartPosition;
            this.cueEndPosition = cueEndPosition;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            // Prints only the cue positions, not the flag or times.
            return "RepeatParam{" +
                    "positionCueStart=" + cueStartPosition +
                    ", positionCueEnd=" + cueEndPosition +
                    '}';
        }
    }

}
