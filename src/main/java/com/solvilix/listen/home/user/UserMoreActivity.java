/*
 * Shows a hub of three entries: purchased bundles, listening progress and listening notes. The
 * visibility of the last two depends on whether the server reports content for them. loadCounts
 * fires three requests, turns each answer into a yes or no flag that falls back to false on error,
 * and zips them into one UserMoreStatus once all three have answered. On the main thread that
 * status then sets the two entries' visibility. onClick routes each entry to its screen, and the
 * indicator's retry hook reruns the whole load.
 */
package com.solvilix.listen.home.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.ListenNoteBook;
import com.solvilix.listen.common.model.ListenNoteSentence;
import com.solvilix.listen.common.model.UserStats;
import com.solvilix.listen.note.activity.ListenNoteCategoryListActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.functions.Func1;
import rx.functions.Func3;

import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

import indicator.FailureListener;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UserMoreActivity extends ListenActivity implements View.OnClickListener {

    private IndicatorWrapper loadingIndicator;
    private LinearLayout listenProgressEntry;
    private LinearLayout listenNoteEntry;

    /**
     * Intent factory needing only a context; this screen takes no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, UserMoreActivity.class);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Routes by view id to the matching screen; any other id only records the click.
        switch (v.getId()) {
            case R.id.user_bundle:
                startActivity(new Intent(this, UserBundleActivity.class));
                break;
            case R.id.listen_progress:
                startActivity(new Intent(this, ListenProgressActivity.class));
                break;
            case R.id.listen_note:
                startActivity(new Intent(this, ListenNoteCategoryListActivity.class));
                break;
            default:
                break;
        }
        // Records every click for analytics after any navigation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_single_train);
        loadingIndicator = (IndicatorWrapper) findViewById(R.id.indicator);
        listenProgressEntry = (LinearLayout) findViewById(R.id.listen_progress);
        listenNoteEntry = (LinearLayout) findViewById(R.id.listen_note);

        // Listeners are attached before loading, so the bundle entry works while the counts are
        // still pending.
        bindClickListeners();

        loadCounts();

        // Reruns the whole three-part load when the indicator asks for a retry.
        loadingIndicator.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadCounts();
            }
        });
    }

    // Each source reports whether the user has content there; errors count as no content.
    private void loadCounts() {
        // Each mapper feeds one boolean into the zip; onErrorReturn sits after map, so an error in
        // the request or in the mapping becomes false.
        Observable<Boolean> sentenceObs = ListenService.getInstance(UserMoreActivity.this)
                .getSentenceNoteCategories().map(new Func1<List<ListenNoteSentence>, Boolean>() {
                    @Override
                    public Boolean call(List<ListenNoteSentence> listenNoteSentences) {
                        // Any non-empty list means the user has sentence notes.
                        return !listenNoteSentences.isEmpty();
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                });

        Observable<Boolean> bookObs = ListenService.getInstance(UserMoreActivity.this)
                .getBookNoteCategories().map(new Func1<List<ListenNoteBook>, Boolean>() {
                    @Override
                    public Boolean call(List<ListenNoteBook> listenNoteBooks) {
                        // Same rule for book notes: one or more books gives true.
                        return !listenNoteBooks.isEmpty();
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                });

        Observable<Boolean> statsObs = ListenService.getInstance(UserMoreActivity.this)
                .getUserStats()
                .map(new Func1<UserStats, Boolean>() {
                    @Override
                    public Boolean call(UserStats userStats) {
                        // Only a strictly positive score counts; a score of 0 gives false and
                        // hides the progress entry.
                        return userStats.accumulatedNumScore > 0;
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                });

        // Loading is shown before subscribing and hidden in both success and failure.
        showLoading();
        // The zip waits for one value from each source and passes them in the order sentences,
        // books, stats.
        Observable.zip(sentenceObs, bookObs, statsObs, new Func3<Boolean, Boolean, Boolean, UserMoreStatus>() {
            @Override
            public UserMoreStatus call(Boolean aBoolean, Boolean aBoolean2, Boolean aBoolean3) {
                return new UserMoreStatus(aBoolean, aBoolean2, aBoolean3);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserMoreStatus>() {
                    @Override
                    public void onSuccess(UserMoreStatus userMoreStatus) {
                        super.onSuccess(userMoreStatus);
                        hideLoading();
                        // Notes show if either kind exists; for example empty sentences, two books
                        // and a score of 0 show notes and hide progress.
                        listenNoteEntry.setVisibility(userMoreStatus.hasBooks || userMoreStatus.hasSentences ? View.VISIBLE : View.GONE);
                        listenProgressEntry.setVisibility(userMoreStatus.hasStats ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // On failure only loading is hidden, and both entries keep their current
                        // visibility.
                        super.onFailure(e);
                        hideLoading();
                    }
                });
    }

    private void bindClickListeners() {
        // Registers the same three ids that onClick handles; two are looked up again by id, the
        // progress entry through its field.
        findViewById(R.id.user_bundle).setOnClickListener(this);
        listenProgressEntry.setOnClickListener(this);
        findViewById(R.id.listen_note).setOnClickListener(this);
    }

    /**
     * Holds the three zipped flags; as an inner class it also keeps a reference to the activity.
     */
    class UserMoreStatus {

        /**
         * Boxed, but each value comes from a mapper or the false fallback, so the unboxing in
         * onSuccess sees non-null values.
         */
        Boolean hasSentences;
        Boolean hasBooks;
        Boolean hasStats;

        public UserMoreStatus(Boolean hasSentences, Boolean hasBooks, Boolean hasStats) {
            this.hasSentences = hasSentences;
            this.hasBooks = hasBooks;
            this.hasStats = hasStats;
        }
    }

    @Override
    protected Toolbar findToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }
}
