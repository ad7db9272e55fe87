/*
 * Shows the user's active course book, or an empty state, and drives the screen from the sync
 * callbacks inherited from BaseSyncActivity. When a sync starts, the failure panel is hidden and
 * progress is shown. On success, the active UserBook is fetched on an IO thread and delivered to
 * UserBookSubscriber on the main thread; on failure, the failure panel fades in, and tapping it
 * restarts the sync. showBook and showEmptyCourse each replace bookState, which the start button
 * reads to choose between book selection and FireActivity. A help panel slides up over the content
 * by the content view's height and slides back down when closed.
 */
package com.solvilix.listen.learning.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvilix.listen.R;
import com.solvilix.listen.book.activity.BookSelectionActivity;
import com.solvilix.listen.book.activity.FireActivity;
import com.solvilix.listen.common.util.FadeAnimator;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.UserBook;
import com.solvilix.ui.cview.AutoResizeTextView;
import com.solvilix.listen.misc.cview.CircleProgressBar;
import com.solvilix.listen.sync.activity.BaseSyncActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程详情页
 *
 */
public class CourseViewActivity extends BaseSyncActivity implements View.OnClickListener {

    View contentView;

    private ImageView coverView;
    private Button startButton;

    private ImageView helpButton;
    LinearLayout helpContainer;
    private ImageView helpCloseButton;

    private AutoResizeTextView courseLevelView;
    private TextView indicatorView;
    private TextView noArticleView;

    private View switchTextView;

    private CircleProgressBar progressBar;

    private LinearLayout categoryContainer;
    private LinearLayout progressContainer;
    private LinearLayout failureContainer;

    private LinearLayout courseInfoContainer;

    /**
     * Starts inactive, so before any book is shown the start button opens book selection.
     */
    private BookState bookState = new BookState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_training_view);
        findViews();
        bindClickListeners();
    }

    private void findViews() {
        contentView = findViewById(R.id.container_content);
        coverView = (ImageView) findViewById(R.id.cover);
        startButton = (Button) findViewById(R.id.btn_start);
        helpButton = (ImageView) findViewById(R.id.help);
        helpCloseButton = (ImageView) findViewById(R.id.help_close);
        helpContainer = (LinearLayout) findViewById(R.id.container_help);
        courseLevelView = (AutoResizeTextView) findViewById(R.id.course_level);
        indicatorView = (TextView) findViewById(R.id.indicator);
        noArticleView = (TextView) findViewById(R.id.no_article);
        switchTextView = findViewById(R.id.switch_text);
        progressBar = (CircleProgressBar) findViewById(R.id.progress);
        categoryContainer = (LinearLayout) findViewById(R.id.container_category);
        progressContainer = (LinearLayout) findViewById(R.id.container_progress);
        failureContainer = (LinearLayout) findViewById(R.id.container_failure);
        courseInfoContainer = (LinearLayout) findViewById(R.id.container_course_info);

        // The help animations read contentView.getHeight(), which stays zero until the view has
        // been laid out.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ContentLayoutListener(this));
    }

    private void bindClickListeners() {
        startButton.setOnClickListener(this);
        switchTextView.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        helpCloseButton.setOnClickListener(this);
        categoryContainer.setOnClickListener(this);
        failureContainer.setOnClickListener(this);
    }

    public void showEmptyCourse() {
        // A fresh inactive state sends the start button to BookSelectionActivity.
        bookState = new BookState();
        startButton.setText("去选课程");

        noArticleView.setVisibility(View.VISIBLE);
        coverView.setImageResource(R.drawable.icon_empty_book_cover);

        courseLevelView.setVisibility(View.INVISIBLE);
        categoryContainer.setVisibility(View.INVISIBLE);
        progressContainer.setVisibility(View.GONE);
        courseInfoContainer.setVisibility(View.VISIBLE);
    }

    public void showBook(final UserBook userBook) {
        bookState = new BookState(userBook);
        Glide.with(this).load(userBook.bookInfo.bigCoverUrl).into(coverView);
        courseLevelView.setVisibility(View.VISIBLE);
        courseLevelView.setText(userBook.bookInfo.title);

        int completed = userBook.numFinishedArticles;
        int total = userBook.bookInfo.numArticles;
        indicatorView.setText(completed + "/" + total);
        progressBar.setProgress(userBook.progress);

        // A book whose finished count equals its total is done: 12/12 shows "学习完成", while 7/12
        // shows "开始学习". BookState derives its completed flag from the same comparison.
        if (userBook.numFinishedArticles == total) {
            startButton.setText("学习完成");
        } else {
            startButton.setText("开始学习");
        }
        noArticleView.setVisibility(View.GONE);
        categoryContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.VISIBLE);
        courseInfoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSyncStarted() {
        failureContainer.setVisibility(View.INVISIBLE);
        showProgress();
    }

    @Override
    protected void onSyncSucceeded() {
        loadBookInfo();
    }

    @Override
    protected void onSyncFailed() {
        showLoadFailure();
    }

    public void loadBookInfo() {
        // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so the subscriber
        // is not called after teardown.
        ListenService.getInstance(this).getActiveUserBook()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserBook>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new UserBookSubscriber(this));
    }

    final void showLoadFailure() {
        hideProgress();
        fadeInFailure();
    }

    protected void showHelp() {
        helpContainer.setVisibility(View.VISIBLE);

        // Slides the panel up from rest by the full content height over 300 ms; with a content
        // height of 1200 px, it ends at translationY -1200.
        ObjectAnimator animator = ObjectAnimator.ofFloat(helpContainer, "translationY", 0, -contentView.getHeight());
        animator.setDuration(300);
        animator.start();
    }

    protected void hideHelp() {
        // Reverses showHelp; HelpHideListener receives this animation's callbacks.
        ObjectAnimator animator = ObjectAnimator.ofFloat(helpContainer, "translationY", -contentView.getHeight(), 0);
        animator.setDuration(300);
        animator.start();
        animator.addListener(new HelpHideListener(this));
    }

    private void fadeInFailure() {
        failureContainer.setVisibility(View.VISIBLE);
        FadeAnimator.fade(failureContainer, 0.0f, 1.0f, 1000);
    }

    private void fadeOutFailure() {
        // Only alpha changes here (1 to 0 over 1000 ms); visibility is left as it is.
        FadeAnimator.fade(failureContainer, 1.0f, 0.0f, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_failure:
                // Retry: fade the failure panel out and start the sync again.
                fadeOutFailure();
                startSync();
                break;

            case R.id.help:
                showHelp();
                break;

            case R.id.btn_start:
                // bookState.active is false both at start and after showEmptyCourse.
                if (!bookState.active) {
                    startActivity(BookSelectionActivity.newIntent(this));
                } else {
                    startActivity(FireActivity.newIntent(this, bookState.bookId, bookState.completed));
                }
                break;

            case R.id.switch_text:
                startActivity(BookSelectionActivity.newIntent(this));
                break;

            case R.id.help_close:
                hideHelp();
                break;
        }
    }

    /**
     * Snapshot of the book passed to showBook, read by the start button in onClick.
     */
    private class BookState {
        public boolean completed;
        public long bookId;
        public String firstTag;
        public boolean active;

        public BookState() {
            active = false;
        }

        public BookState(UserBook userBook) {
            this.active = true;
            // The book counts as completed when its finished article count equals its total, and
            // this flag is passed on to FireActivity.
            this.completed = userBook.bookInfo.numArticles == userBook.numFinishedArticles;
            this.bookId = userBook.bookId;
            // firstTag falls back to "" when there is no book info, no tag list, or an empty list.
            if (userBook.bookInfo == null || userBook.bookInfo.tagList == null || userBook.bookInfo.tagList.isEmpty()) {
                this.firstTag = "";
            } else {
                this.firstTag = userBook.bookInfo.tagList.get(0);
            }
        }
    }
}
