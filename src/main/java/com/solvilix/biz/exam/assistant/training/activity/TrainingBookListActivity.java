/*
 * Loads the training page for the book id it was launched with and shows its training books in a
 * vertical list. A loading, failure and retry indicator covers the list while it loads. Each page
 * entry is turned into a TrainingBookInfo by fetching detail for its type: listen and read books
 * also fetch two exam lists to work out completion, and sentence books take completion from their
 * own user info. The whole chain runs on the io scheduler, delivers on the main thread and is cut
 * off when the activity is destroyed. Tapping a sentence book opens another app or its store page;
 * tapping a read or listen book opens TrainingDetailActivity.
 */
package com.solvilix.biz.exam.assistant.training.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.exam.assistant.R;
import api.SectionApi;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingBook;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingBookInfo;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingBookPage;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingExam;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingListenBookInfo;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingReadBookInfo;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingSentenceBookInfo;
import com.solvilix.biz.exam.assistant.training.adapter.TrainingBookAdapter;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class TrainingBookListActivity extends BizActivity {

    /**
     * Holds the TrainingBookInfo list from the last successful load.
     */
    private TrainingBookAdapter adapter;

    /**
     * Book id from the intent. It is used for the page request and for every exam-list request,
     * unlike the per-entry exerciseBook ids.
     */
    private String bookId;

    /**
     * Only forwarded to TrainingDetailActivity.
     */
    private String examId;

    private IndicatorWrapper indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_activity_training_book_list);
        setTitle("针对训练");

        bookId = getIntent().getStringExtra("book_id");
        examId = getIntent().getStringExtra("exam_id");

        indicator = (IndicatorWrapper) findViewById(R.id.indicator);

        // Retry after a failure reloads the same book id from scratch.
        indicator.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadBook(bookId);
            }
        });

        RecyclerView bookListView = (RecyclerView) findViewById(R.id.book_list);
        adapter = new TrainingBookAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bookListView.setLayoutManager(layoutManager);
        bookListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Returns when no item is found for the position.
                TrainingBookInfo bookInfo = (TrainingBookInfo) adapter.getItem(position);
                if(bookInfo == null) return;
                // Sentence books go to an external app. Read and listen books open the detail
                // screen with both the outer book id and this entry's exercise book id. Any other
                // type does nothing.
                if(bookInfo.isSentenceBook()) {
                    openAppOrMarket("com.solvilix.sentence");
                } else if(bookInfo.isReadBook() || bookInfo.isListenBook()) {
                    startActivity(TrainingDetailActivity.newIntent(TrainingBookListActivity.this,
                            bookId, bookInfo.bookId, bookInfo.getPartType(), examId));
                }
            }
        });
        loadBook(bookId);
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    private void loadBook(String bookId) {
        showLoading();
        // Page → each TrainingBook → its converted info → one list. flatMap merges the inner
        // requests, so list order follows the order responses arrive, not page order. Any failed
        // request fails the whole chain and reaches onFailure, so there is no partial list. The
        // subscription is bound to DESTROY, runs on io and delivers on the main thread.
        SectionApi.getInstance(this)
                .getTrainingBookPage(bookId)
                .flatMap(new Func1<TrainingBookPage, Observable<TrainingBook>>() {
                    @Override
                    public Observable<TrainingBook> call(TrainingBookPage examBookPage) {
                        // An empty objects list still reaches onSuccess, as an empty list.
                        return Observable.from(examBookPage.objects);
                    }
                }).flatMap(new Func1<TrainingBook, Observable<TrainingBookInfo>>() {
                    @Override
                    public Observable<TrainingBookInfo> call(TrainingBook book) {
                        return convertBook(book);
                    }
                }).toList()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<List<TrainingBookInfo>>() {
                    @Override
                    public void onSuccess(List<TrainingBookInfo> books) {
                        showBooks(books);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        showError();
                        // Shows the error message only when the shared handler did not consume the
                        // exception.
                        if (!handleRespException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * A book that is none of listen, read or sentence gives an empty observable, so it is left
     * out of the list and the other books still show.
     */
    private Observable<TrainingBookInfo> convertBook(TrainingBook book) {
        if(book.isListenBook()) {
            return loadListenBook(book.exerciseBook);
        } else if(book.isReadBook()) {
            return loadReadBook(book.exerciseBook);
        } else if(book.isSentenceBook()) {
            return loadSentenceBook(book.exerciseBook);
        }
        return Observable.empty();
    }

    private void showBooks(List<TrainingBookInfo> books) {
        adapter.setData(books);
        // Hides the indicator, including when the list is empty.
        showContent();
    }

    private Observable<TrainingBookInfo> loadListenBook(final long bookId) {
        // zip emits one book only after all three requests have answered; if any one fails, the
        // error propagates to loadBook. Both exam requests use part type 1, the same part type
        // that marks listen books for the detail screen. They differ only in the last argument: 2
        // for the list passed first to isFinished, 1 for the second.
        return Observable.zip(
                SectionApi.getInstance(this).fetchListenBookInfo(bookId),
                SectionApi.getInstance(this).fetchTrainingExams(this.bookId, 1, 2),
                SectionApi.getInstance(this).fetchTrainingExams(this.bookId, 1, 1),
                new Func3<TrainingListenBookInfo, List<TrainingExam>, List<TrainingExam>, TrainingBookInfo>() {
                    @Override
                    public TrainingBookInfo call(TrainingListenBookInfo bookInfo, List<TrainingExam> firstExams, List<TrainingExam> secondExams) {
                        TrainingBookInfo book = new TrainingBookInfo();
                        book.type = "listen";
                        // This bookId is the parameter, the entry's exercise book, not the
                        // activity's field.
                        book.bookId = bookId;
                        book.coverUrl = bookInfo.bigCoverUrl;
                        book.description = bookInfo.introduction;
                        book.title = bookInfo.title;
                        book.isFinished = isFinished(firstExams, secondExams);
                        return book;
                    }
                });
    }

    private Observable<TrainingBookInfo> loadReadBook(final long bookId) {
        // Same zip as the listen book, with 2 where the listen exam requests have 1, and with
        // cover, description and title taken from the read-book fields.
        return Observable.zip(
                SectionApi.getInstance(this).fetchReadBookInfo(bookId),
                SectionApi.getInstance(this).fetchTrainingExams(this.bookId, 2, 2),
                SectionApi.getInstance(this).fetchTrainingExams(this.bookId, 2, 1),
                new Func3<TrainingReadBookInfo, List<TrainingExam>, List<TrainingExam>, TrainingBookInfo>() {
                    @Override
                    public TrainingBookInfo call(TrainingReadBookInfo bookInfo, List<TrainingExam> firstExams, List<TrainingExam> secondExams) {
                        TrainingBookInfo book = new TrainingBookInfo();
                        book.type = "read";
                        book.bookId = bookId;
                        book.coverUrl = bookInfo.coverUrl;
                        book.description = bookInfo.descriptionCn;
                        book.title = bookInfo.nameCn;
                        book.isFinished = isFinished(firstExams, secondExams);
                        return book;
                    }
                });
    }

    private Observable<TrainingBookInfo> loadSentenceBook(final long bookId) {
        // Sentence books need a single request; completion comes from the returned user info, not
        // from exam lists.
        return SectionApi.getInstance(this)
                .fetchSentenceBookInfo(bookId)
                .map(new Func1<TrainingSentenceBookInfo, TrainingBookInfo>() {
                    @Override
                    public TrainingBookInfo call(TrainingSentenceBookInfo bookInfo) {
                        TrainingBookInfo book = new TrainingBookInfo();
                        book.type = "sentence";
                        book.bookId = bookId;
                        book.coverUrl = bookInfo.bigCoverUrl;
                        book.description = bookInfo.description;
                        book.title = bookInfo.title;
                        book.isFinished = bookInfo.userInfo.isFinished;
                        return book;
                    }
                });
    }

    // Finished when the first list is empty and every exam in the second list is finished.
    private boolean isFinished(List<TrainingExam> firstExams, List<TrainingExam> secondExams) {
        // A null list counts as empty. With the first list empty and every exam in the second
        // finished, the result is true, and two null lists also give true. Any entry in the first
        // list gives false.
        if(!(firstExams == null) && !firstExams.isEmpty()) return false;
        if(!(secondExams == null) && !secondExams.isEmpty()) {
            for (TrainingExam exams : secondExams) {
                // One unfinished exam in the second list is enough to make the book unfinished.
                if(!exams.userSectionArticle.finished) return false;
            }
        }
        return true;
    }

    private void showLoading() {
        // The null checks keep these helpers harmless if the indicator view is missing from the
        // layout.
        if (indicator != null) {
            indicator.showIndicator();
        }
    }

    private void showContent() {
        if (indicator != null) {
            indicator.hideIndicator();
        }
    }

    private void showError() {
        if (indicator != null) {
            indicator.showFailure();
        }
    }

    public void openAppOrMarket(String packageName) {
        PackageManager packageManager = this.getPackageManager();
        Intent it = packageManager.getLaunchIntentForPackage(packageName);
        if (it == null) {
            try {
                Uri uri = Uri.parse("market://details?" + "id=" + packageName);
                it = new Intent(Intent.ACTION_VIEW, uri);
                this.startActivity(it);
            } catch (Exception e) {
                // 防止没有应用市场的情况
            }
        } else {
            this.startActivity(it);
        }
    }

    /**
     * Both ids are read back in onCreate under the same keys.
     */
    public static Intent newIntent(Context context, String bookId, String examId) {
        Intent intent = new Intent(context, TrainingBookListActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("exam_id", examId);
        return intent;
    }
}
