/*
 * View contract with a ProgressListener callback that shows ReadingData as sentence segments,
 * reports which segment of how many is current along with its position and duration, and toggles
 * loading.
 */
package listen.news;

import java.util.List;

import app.listen.callback.ProgressListener;
import app.media2.MediaSource;
import mvp.PresenterCallback;

public interface ReadingView extends PresenterCallback<ProgressListener> {

    void setReadingData(ReadingData readingData);

    void setSegmentRange(int index, int total, long current, long duration);

    void setDuration(long duration);

    void setLoading(boolean loading);

    void release();

    /**
     * position defaults to zero, while segments, id and audioInfo start null until filled.
     */
    class ReadingData {
        public List<ReadingSegment> segments;
        public String id;
        public MediaSource audioInfo;
        public long position;
    }

    /**
     * One sentence paired with its translation.
     */
    class ReadingSegment {
        public String sentence;
        public String translation;
    }

}
