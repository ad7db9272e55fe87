package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.UserBook;

/**
 * The user's record of the course's book is one of the review's loading steps (flag 0x100).
 */
class BookRecordsSubscriber extends SBRespHandler<UserBook> {

    private final CourseReviewService service;
    private final long bookId;

    BookRecordsSubscriber(CourseReviewService service, long bookId) {
        this.service = service;
        this.bookId = bookId;
    }

    @Override
    public void onSuccess(UserBook data) {
        service.log("book " + bookId + " record loaded");
        service.handler.sendEmptyMessage(0x100);
    }

    @Override
    public void onFailure(RespException error) {
        service.handler.sendEmptyMessage(-1);
    }
}
