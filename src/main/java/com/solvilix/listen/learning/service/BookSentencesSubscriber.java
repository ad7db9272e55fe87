/*
 * Counts the book's articles into the service log and sends 0x100000 to the service's handler; the
 * list itself is not kept, and a failure sends -1.
 */
package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.Article;

import java.util.List;

/**
 * The book's articles are one of the review's loading steps (flag 0x100000).
 */
class BookSentencesSubscriber extends SBRespHandler<List<Article>> {

    private final CourseReviewService service;
    /**
     * Read only by the log line.
     */
    private final long bookId;

    BookSentencesSubscriber(CourseReviewService service, long bookId) {
        this.service = service;
        this.bookId = bookId;
    }

    @Override
    public void onSuccess(List<Article> data) {
        service.log("book " + bookId + " articles: " + data.size());
        service.handler.sendEmptyMessage(0x100000);
    }

    @Override
    public void onFailure(RespException error) {
        // Sends the same -1 failure code as the other loading subscribers.
        service.handler.sendEmptyMessage(-1);
    }
}
