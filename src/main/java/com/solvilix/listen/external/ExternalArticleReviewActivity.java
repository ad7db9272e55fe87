/*
 * Entry point that lets external apps open an article report. After ARouter fills bookId and
 * articleId, it fetches the user's book and then the article. On success it starts
 * CourseReviewActivity with a CourseReviewInfo built from the article and closes itself. A
 * progress dialog covers the load, and on failure it shows a toast unless common code handled the
 * error, then finishes.
 */
package com.solvilix.listen.external;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.CourseReviewInfo;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserBook;
import com.solvilix.listen.learning.activity.CourseReviewActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/*
* 外部应用查看文章报告入口
* */

@Route(group = "listen", path = "/listen/course/review/")
public class ExternalArticleReviewActivity extends BizActivity {

    @Autowired
    public long bookId;

    @Autowired
    public long articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadArticle reads the ids; without it both stay 0.
        ARouter.getInstance().inject(this); //注入scheme传入参数
        loadArticle(articleId);
    }

    private void loadArticle(final long articleId) {
        showProgressDialog("正在为你跳转...");
        // The work runs on the io scheduler, results arrive on the main thread, and the
        // subscription is dropped when the activity is destroyed.
        ListenService.getInstance(this)
                .getUserBook(bookId)
                .flatMap(new Func1<UserBook, Observable<UserArticle>>() {
                    @Override
                    public Observable<UserArticle> call(UserBook userBook) {
                        return ListenService.getInstance(getApplicationContext()).getUserArticle(articleId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExternalArticleReviewActivity.this.<UserArticle>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserArticle>() {
                    @Override
                    public void onSuccess(UserArticle data) {
                        showArticle(data);
                    }

                    public void showArticle(UserArticle article) {
                        // The dialog is dismissed after openCourseReview has already started the
                        // review screen and called finish.
                        openCourseReview(article.article);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                        // Failure closes the activity whether or not common code handled the
                        // error.
                        finish();
                    }
                });
    }

    /**
     * Maps the fetched article into a CourseReviewInfo, launches the review screen, and finishes
     * so this routing screen leaves the back stack.
     */
    private void openCourseReview(UserArticle.UserArticleInfo article) {
        CourseReviewInfo courseReviewInfo = new CourseReviewInfo();
        courseReviewInfo.setBookId(bookId);
        courseReviewInfo.setArticleId(article.id);
        courseReviewInfo.setScoreShareUrl(article.shareUrl);
        // Only the first book tag is kept, e.g. tags ["A","B"] give "A"; a null or empty list
        // gives an empty tag.
        if (article.bookTagList == null || article.bookTagList.isEmpty()) {
            courseReviewInfo.setTag("");
        } else {
            courseReviewInfo.setTag(article.bookTagList.get(0));
        }
        startActivity(CourseReviewActivity.newIntent(ExternalArticleReviewActivity.this, courseReviewInfo));
        finish();
    }
}
