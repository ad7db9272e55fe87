package com.solvilix.listen.learning.activity;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.UserBook;

/**
 * The active book of the course screen: shown when there is one, else the empty course (去选课程).
 * A failure shows the retry overlay.
 */
class UserBookSubscriber extends SBRespHandler<UserBook> {

    private final CourseViewActivity activity;

    UserBookSubscriber(CourseViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserBook userBook) {
        activity.hideProgress();
        if (userBook != null && userBook.bookInfo != null) {
            activity.showBook(userBook);
        } else {
            activity.showEmptyCourse();
        }
    }

    @Override
    public void onFailure(RespException error) {
        activity.showLoadFailure();
    }
}
