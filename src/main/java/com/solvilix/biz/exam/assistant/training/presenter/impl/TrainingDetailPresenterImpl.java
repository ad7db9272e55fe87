/*
 * Loads one exercise book's header and its exercise list for the detail view. The book info
 * request and two exercise list requests are joined with zip, built on an IO thread and delivered
 * on the main thread. attachView and bindLifecycle must both run before loadTrainingDetail,
 * because that method uses view and lifecycleProvider directly. destroy clears view, and the
 * result callbacks then do nothing.
 */
package com.solvilix.biz.exam.assistant.training.presenter.impl;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingExam;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingListenBookInfo;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingReadBookInfo;
import com.solvilix.biz.exam.assistant.training.presenter.TrainingDetailPresenter;
import com.solvilix.biz.exam.assistant.training.view.impl.TrainingDetailViewImpl;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import api.SectionApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * The book's info (a listening book for part type 1, a reading book for 2) and the exam book's
 * exercises of that part, the unfinished first, then the finished.
 */
public class TrainingDetailPresenterImpl implements TrainingDetailPresenter {

    /**
     * Set by attachView and cleared by destroy; callbacks check it for null.
     */
    private TrainingDetailViewImpl view;
    /**
     * Supplies the API instance, lifecycle binding, error handling and toasts.
     */
    private BizActivity lifecycleProvider;

    @Override
    public void attachView(TrainingDetailViewImpl view) {
        this.view = view;
    }

    @Override
    public void bindLifecycle(BizActivity lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void start() {
        // Shows only the loading state; the data is requested by loadTrainingDetail.
        view.showLoading();
    }

    @Override
    public void loadTrainingDetail(final String bookId, final long exerciseBookId, final int partType, final String examId) {
        // Retry repeats the whole load with the same four arguments, so the failure indicator's
        // retry reruns all three requests.
        view.setRetryAction(new Runnable() {
            @Override
            public void run() {
                loadTrainingDetail(bookId, exerciseBookId, partType, examId);
            }
        });
        view.showLoading();
        SectionApi api = SectionApi.getInstance(lifecycleProvider);
        // Part type 2 uses the reading book API, and any other value uses the listening book API.
        // Both are mapped to a String[] of title, description and cover URL in that order, which
        // onSuccess reads by index.
        Observable<String[]> book = partType == 2
                ? api.fetchReadBookInfo(exerciseBookId).map(new Func1<TrainingReadBookInfo, String[]>() {
                    @Override
                    public String[] call(TrainingReadBookInfo info) {
                        return new String[]{info.nameCn, info.descriptionCn, info.coverUrl};
                    }
                })
                : api.fetchListenBookInfo(exerciseBookId).map(new Func1<TrainingListenBookInfo, String[]>() {
                    @Override
                    public String[] call(TrainingListenBookInfo info) {
                        return new String[]{info.title, info.introduction, info.bigCoverUrl};
                    }
                });
        // zip emits once all three requests have returned, and an error in any of them goes to
        // onFailure. The third argument is 2 for the unfinished list and 1 for the finished list.
        // The chain is bound to the activity's DESTROY event and delivered on the main thread.
        Observable.zip(book, api.fetchTrainingExams(bookId, partType, 2), api.fetchTrainingExams(bookId, partType, 1),
                new Func3<String[], List<TrainingExam>, List<TrainingExam>, Object[]>() {
                    @Override
                    public Object[] call(String[] info, List<TrainingExam> unfinished, List<TrainingExam> finished) {
                        // Unfinished exercises come first. For example, unfinished [A, B] and
                        // finished [C] give [A, B, C].
                        List<TrainingExam> exams = new ArrayList<>();
                        // A null list is skipped rather than failing the merge.
                        if (unfinished != null) {
                            exams.addAll(unfinished);
                        }
                        if (finished != null) {
                            exams.addAll(finished);
                        }
                        // Index 0 holds the book strings and index 1 holds the merged list;
                        // onSuccess casts by these positions.
                        return new Object[]{info, exams};
                    }
                })
                .compose(lifecycleProvider.<Object[]>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Object[]>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object[] data) {
                        // The view is null after destroy, so a late result is dropped.
                        if (view == null) {
                            return;
                        }
                        String[] info = (String[]) data[0];
                        view.showBook(info[0], info[1], info[2]);
                        view.showExams((List<TrainingExam>) data[1]);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (view == null) {
                            return;
                        }
                        view.showFailure();
                        // When the common handler does not take the exception, its message is
                        // shown as a toast.
                        if (!lifecycleProvider.handleCommonException(e)) {
                            lifecycleProvider.showToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Only the view is released; lifecycleProvider stays referenced.
        view = null;
    }
}
