package app.review4;

import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;

/**
 * What one reviewed sentence reports: its id, the result, and the counts the reviewer records.
 */
public class ReviewReport {

    public static class ReviewItem {
        public long reviewId;
        public ReviewResult result;
        public int retryCount;
        public int wordIndex;
    }
}
