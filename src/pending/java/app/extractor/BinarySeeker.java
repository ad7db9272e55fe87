package app.extractor;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.util.UnstableApi;

import java.io.IOException;

import mediautil.Checks;
import mediautil.MediaUtil;

/** Binary search over an {@link ExtractorInput} for the byte position of a target time. */
@UnstableApi
public abstract class BinarySeeker {

    /** Largest forward distance, in bytes, that is skipped instead of requesting a seek. */
    private static final long MAX_SKIP_BYTES = 262144L;

    /** Holds a time to estimated position mapping. */
    protected static class SeekRange {

        /**
         * startPosition is the target already mapped through TimeToPosition, and it is what gets
         * interpolated and searched for.
         */
        private final long startTimeUs;
        private final long startPosition;
        private final long dataOffset;

        private long lowTimeUs;
        private long lowPosition;
        private long highTimeUs;
        private long highPosition;
        private long estimatedPosition;

        protected SeekRange(
                long startTimeUs,
                long startPosition,
                long lowTimeUs,
                long highTimeUs,
                long lowPosition,
                long highPosition,
                long dataOffset) {

            this.startTimeUs = startTimeUs;
            this.startPosition = startPosition;
            this.lowTimeUs = lowTimeUs;
            this.highTimeUs = highTimeUs;
            this.lowPosition = lowPosition;
            this.highPosition = highPosition;
            this.dataOffset = dataOffset;

            estimatedPosition = interpolatePosition(
                    startPosition,
                    lowTimeUs,
                    highTimeUs,
                    lowPosition,
                    highPosition,
                    dataOffset);
        }

        /**
         * Linear estimate between the bounds, moved back by a twentieth of the offset and clamped
         * to [lowPosition, highPosition - 1]. Example: bounds 0 µs at byte 0 and 10,000,000 µs at
         * byte 1,000,000, target 5,000,000, dataOffset 0. Then 500,000 - 25,000 = 475,000. When
         * either range is one unit wide or less, lowPosition is returned.
         */
        protected static long interpolatePosition(
                long targetTimeUs,
                long lowTimeUs,
                long highTimeUs,
                long lowPosition,
                long highPosition,
                long dataOffset) {

            if ((lowPosition+1) >= highPosition || (lowTimeUs + 1) >= highTimeUs) {
                return lowPosition;
            }

            // Despite the names, duration is the byte span and length is the time span.
            float duration = highPosition - lowPosition;
            float length = highTimeUs - lowTimeUs;

            // Computed in float, so large spans give only an approximate estimate.
            long position = (long) ((targetTimeUs - lowTimeUs) * (duration / length));

            // Step back by a twentieth of the estimate and keep the result inside the range.
            return MediaUtil.constrainValue(
                    position + lowPosition - dataOffset - position / 20,
                    lowPosition,
                    highPosition - 1);
        }

        private long getHighPosition() {
            return highPosition;
        }

        private long getLowPosition() {
            return lowPosition;
        }

        private long getEstimatedPosition() {
            return estimatedPosition;
        }

        private long getStartTimeUs() {
            return startTimeUs;
        }

        private long getStartPosition() {
            return startPosition;
        }

        /**
         * Called after every bound change, so each loop pass in seek uses a fresh estimate.
         */
        private void updateEstimate() {
            estimatedPosition =
                    interpolatePosition(
                            startPosition,
                            lowTimeUs,
                            highTimeUs,
                            lowPosition,
                            highPosition,
                            dataOffset);
        }

        private void setHighBound(long highTimeUs, long highPosition) {
            this.highTimeUs = highTimeUs;
            this.highPosition = highPosition;
            updateEstimate();
        }

        private void setLowBound(long lowTimeUs, long lowPosition) {
            this.lowTimeUs = lowTimeUs;
            this.lowPosition = lowPosition;
            updateEstimate();
        }
    }

    /** Converts a time to a seek position, to be plugged into {@link BinarySeekMap}. */
    public interface TimeToPosition {
        long toPosition(long timeUs);
    }

    /** Identity mapping. */
    public static final class IdentityTimeToPosition implements TimeToPosition {
        @Override
        public long toPosition(long timeUs) {
            return timeUs;
        }
    }

    /** Result of looking for a timestamp at a position. */
    public static final class SearchResult {
        /**
         * The factories below pass these values as literals, so the two sets of numbers must
         * match.
         */
        private static final int TYPE_TARGET_TIMESTAMP_FOUND = 0;
        private static final int TYPE_TIMESTAMP_AFTER = -1;
        private static final int TYPE_TIMESTAMP_BEFORE = -2;
        private static final int TYPE_NO_TIMESTAMP = -3;

        /**
         * A shared instance with position -1, for when no timestamp was found.
         */
        public static final SearchResult NO_TIMESTAMP =
                new SearchResult(/* type= */ -3, C.TIME_UNSET, /* position= */ -1);

        /**
         * Constructs search result, pointing to a specific position of an {@link ExtractorInput}.
         *
         * @param position The position in bytes.
         */
        public static SearchResult positionReached(long position) {
            return new SearchResult(/* type= */ 0, C.TIME_UNSET, position);
        }

        /**
         * Constructs search result, pointing to a timestamp that's around target time, but still before
         * target time.
         *
         * @param timeUs Timestamp in microseconds.
         * @param position The position in bytes of timestamp.
         */
        public static SearchResult timestampBefore(long timeUs, long position) {
            return new SearchResult(/* type= */ -2, timeUs, position);
        }

        /**
         * Constructs search result, pointing to a timestamp that's around target time, and after
         * target time.
         *
         * @param timeUs Timestamp in microseconds.
         * @param position The position in bytes of timestamp.
         */
        public static SearchResult timestampAfter(long timeUs, long position) {
            return new SearchResult(/* type= */ -1, timeUs, position);
        }

        private final int type;
        private final long timeUs;
        private final long position;

        private SearchResult(int type, long timeUs, long position) {
            this.type = type;
            this.timeUs = timeUs;
            this.position = position;
        }
    }

    /** Used by {@link BinarySeeker} to peek timestamp at absolute positions. */
    public interface TimestampSeeker {
        /** Finds a {@link SearchResult} of {@code input} for {@code targetTimeUs}. */
        SearchResult seekToTimestamp(ExtractorInput input, long targetTimeUs)
                throws IOException;

        /** Called when a search has ended. */
        void release();
    }

    protected final BinarySeekMap seekMap;
    protected final TimestampSeeker timestampSeeker;

    /** Search state for the latest {@link #setTargetTime(long)}, or null when not seeking. */
    protected @Nullable SeekRange currentRange;

    /** Stop when reached a range small enough. */
    private final int seekThreshold;

    /**
     * @param timeToPosition Translates a time to the value searched for.
     * @param timestampSeeker Provides media-specific logic for getting timestamp near certain
     *     position.
     * @param durationUs Duration reported by the seek map.
     * @param floorTimeUs Initial lower bound of the time range.
     * @param ceilingTimeUs Initial upper bound of the time range.
     * @param floorBytePosition Initial lower bound of the byte range.
     * @param ceilingBytePosition Initial upper bound of the byte range.
     * @param dataOffset Subtracted from every estimated position.
     * @param minimumSearchRange Minimum range to seek more precisely, stops seeking when range is
     *     smaller than given threshold.
     */
    protected BinarySeeker(
            TimeToPosition timeToPosition,
            TimestampSeeker timestampSeeker,
            long durationUs,
            long floorTimeUs,
            long ceilingTimeUs,
            long floorBytePosition,
            long ceilingBytePosition,
            long dataOffset,
            int minimumSearchRange) {
        this.timestampSeeker = timestampSeeker;
        this.seekThreshold = minimumSearchRange;
        this.seekMap =
                new BinarySeekMap(
                        timeToPosition,
                        durationUs,
                        floorTimeUs,
                        ceilingTimeUs,
                        floorBytePosition,
                        ceilingBytePosition,
                        dataOffset);
    }

    /**
     * The initial bounds always come from the full range in the seek map, whatever the previous
     * search narrowed.
     */
    protected SeekRange createRange(long targetTimeUs) {
        return new SeekRange(
                targetTimeUs,
                seekMap.getPositionForTime(targetTimeUs),
                seekMap.floorTimeUs,
                seekMap.ceilingTimeUs,
                seekMap.floorBytePosition,
                seekMap.ceilingBytePosition,
                seekMap.dataOffsetPosition);
    }

    public final SeekIndex getSeekMap() {
        return seekMap;
    }

    /**
     * Provides the seeking logic. Should be called repeatedly after {@link #setTargetTime(long)} until
     * {@link #isSeeking()} returns {@code false}.
     *
     * @param input The {@link ExtractorInput} to read data from.
     * @param seekPosition If the return value is 1, it contains the next position to read from.
     *     Otherwise it is ignored.
     * @return 0 to continue reading, or 1 to seek to the position in {@code seekPosition}.
     * @throws IOException If an error occurs reading from the input.
     */
    public int seek(ExtractorInput input, SeekPositionHolder seekPosition)
            throws IOException {
        // Narrows the range until it is within seekThreshold, the target is found, no timestamp
        // exists, or the estimate cannot be reached by skipping.
        while (true) {
            SeekRange range = Checks.checkNotNull(currentRange);
            long floor = range.getLowPosition();
            long ceiling = range.getHighPosition();
            long searchPosition = range.getEstimatedPosition();

            // For example, with a threshold of 100,000, floor 2,000,000 and ceiling 2,050,000, the
            // search ends on the floor.
            if (ceiling - floor <= seekThreshold) {
                resetSeek(/* sync= */ false, floor);
                return resolvePosition(input, floor, seekPosition);
            }

            // An estimate behind the read position, or more than 262,144 bytes ahead, returns 1 so
            // the caller seeks there. currentRange is kept, so the next call continues the same
            // search.
            if (!skipToPosition(input, searchPosition)) {
                return resolvePosition(input, searchPosition, seekPosition);
            }

            // The timestamp seeker peeks from the read position, not from leftover peeked data.
            input.resetPeekPosition();
            SearchResult searchResult = timestampSeeker.seekToTimestamp(input, range.getStartPosition());

            switch (searchResult.type) {
                case SearchResult.TYPE_TARGET_TIMESTAMP_FOUND:
                    // If the position is too far to skip, resolvePosition below still returns 1 to
                    // request the seek.
                    skipToPosition(input, searchResult.position);
                    resetSeek(/* sync= */ true, searchResult.position);
                    return resolvePosition(input, searchResult.position, seekPosition);
                case SearchResult.TYPE_NO_TIMESTAMP:
                    resetSeek(/* sync= */ false, searchPosition);
                    return resolvePosition(input, searchPosition, seekPosition);
                // A timestamp after the target lowers the high bound; the loop then recomputes the
                // estimate.
                case SearchResult.TYPE_TIMESTAMP_AFTER:
                    range.setHighBound(searchResult.timeUs, searchResult.position);
                    break;
                case SearchResult.TYPE_TIMESTAMP_BEFORE:
                    range.setLowBound(searchResult.timeUs, searchResult.position);
                    break;
                default:
                    throw new IllegalStateException("Invalid case");
            }
        }
    }

    /**
     * Returns {@code true} is currently seeking a target position, i.e. if there are pending calls to
     * {@link #setTargetTime(long)} or {@link #seek(ExtractorInput, SeekPositionHolder)}.
     */
    public final boolean isSeeking() {
        return currentRange != null;
    }

    /**
     * Resets the seeker, after a seek has been completed.
     *
     * @param seekOperationPending Whether the search ended on the target timestamp.
     * @param resultPosition Resulting position after the seeking operation completed.
     */
    protected final void resetSeek(boolean seekOperationPending, long resultPosition) {
        // Cleared before release and the callback run, so isSeeking is already false inside
        // onSeekFinished. Callers pass true only when the target timestamp was found.
        currentRange = null;
        timestampSeeker.release();
        onSeekFinished(seekOperationPending, resultPosition);
    }

    protected void onSeekFinished(boolean seekOperationPending, long resultPosition) {}

    /**
     * Resolves a position to be read or final seek position with peek position and seek position
     * holders.
     *
     * @param position The position to jump to.
     * @param seekPositionHolder if the return value is 1, holds the next position to read from.
     *     Otherwise it is ignored.
     * @return 0 if already at {@code position}, otherwise 1.
     */
    protected final int resolvePosition(
            ExtractorInput input,
            long position,
            SeekPositionHolder seekPositionHolder) {
        // Returns 1 and sets the holder whenever the read position differs, including for
        // positions behind it.
        if (position == input.getPosition()) {
            // Already at the requested position.
            return 0;
        }
        seekPositionHolder.position = position;
        return 1;
    }

    /** Forces a new seek target. {@link #isSeeking} will return true afterwards. */
    public final void setTargetTime(long timeUs) {
        // Repeating the current target while a search runs keeps its narrowed range; any other
        // time restarts from the full range.
        if (currentRange != null && currentRange.getStartTimeUs() == timeUs) {
            return;
        }
        currentRange = createRange(timeUs);
    }

    /**
     * Skips to the position before reading.
     *
     * @param input The {@link ExtractorInput} to skip bytes from.
     * @param position The position to skip to.
     * @throws IOException If reading from the input fails.
     */
    protected final boolean skipToPosition(ExtractorInput input, long position)
            throws IOException {
        // Skips only 0 to 262,144 bytes forward, which also keeps the int cast exact.
        long bytesToSkip = position - input.getPosition();
        if (bytesToSkip < 0 || bytesToSkip > MAX_SKIP_BYTES) {
            return false;
        }
        input.skipForward((int) bytesToSkip);
        return true;
    }

    /** Maps sample position from/to seek time, and provides seek table. */
    public static class BinarySeekMap implements SeekIndex {

        /**
         * getSeekPoints interpolates over the initial bounds only, without the refinement seek
         * performs.
         */
        private final long durationUs;
        private final long floorTimeUs;
        private final long floorBytePosition;
        private final long ceilingTimeUs;
        private final long ceilingBytePosition;
        private final long dataOffsetPosition;
        private final TimeToPosition timeToPosition;

        public BinarySeekMap(
                TimeToPosition timeToPosition,
                long durationUs,
                long floorTimeUs,
                long ceilingTimeUs,
                long floorBytePosition,
                long ceilingBytePosition,
                long dataOffsetPosition) {
            this.timeToPosition = timeToPosition;
            this.durationUs = durationUs;
            this.floorTimeUs = floorTimeUs;
            this.floorBytePosition = floorBytePosition;
            this.ceilingTimeUs = ceilingTimeUs;
            this.ceilingBytePosition = ceilingBytePosition;
            this.dataOffsetPosition = dataOffsetPosition;
        }

        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public SeekIndex.Points getSeekPoints(long timeUs) {
            long position =
                    SeekRange.interpolatePosition(
                            timeToPosition.toPosition(timeUs),
                            floorTimeUs,
                            ceilingTimeUs,
                            floorBytePosition,
                            ceilingBytePosition,
                            dataOffsetPosition);
            SeekTarget seekPoint = new SeekTarget(timeUs, position);
            return new SeekIndex.Points(seekPoint);
        }

        public long getPositionForTime(long timeUs) {
            return timeToPosition.toPosition(timeUs);
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }
    }
}
