/*
 * Shows one book's detail: a header with cover, title, article and sentence counts and a status or
 * switch button, above a three-tab pager for catalog, introduction and comments. onCreate wires
 * the views and loads the book either as a user book or as a plain book, chosen by the "collected"
 * extra. Each load wraps the answer in a BookDetail, binds the header and pushes the detail to
 * every registered OnBookDetailLoadedListener. The switch button either activates the book
 * directly or first collects it and then activates it, after which CourseViewActivity is opened.
 * All network calls deliver on the main thread and stop when the activity is destroyed.
 */
package com.solvilix.listen.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.misc.cview.slidingtab.SlidingTabLayout;
import com.solvilix.biz.misc.cview.slidingtab.SlidingVerticalLayout;
import com.solvilix.listen.R;

import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.Book;
import com.solvilix.listen.common.model.BookDetail;
import com.solvilix.listen.common.model.UserBook;
import com.solvilix.listen.learning.activity.CourseViewActivity;
import com.trello.rxlifecycle.ActivityEvent;

import book.fragment.BookArticlesFragment;
import book.fragment.BookCommentFragment;
import book.fragment.BookDescriptionFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程详情页
 */
public class BookDetailActivity extends ListenActivity {

    /**
     * Loading indicator for the detail loads; showLoading and hideLoading only delegate to it.
     */
    private IndicatorWrapper indicatorWrapper;

    private SlidingVerticalLayout verticalLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private RequestManager glideManager;

    /**
     * Null until a load succeeds; addListener reads it to hand the detail to late listeners, and
     * notifyListeners passes it on.
     */
    private BookDetail bookDetail;
    private BookHeaderHolder headerHolder;

    /**
     * A listener registered after a load has finished is handed that detail when it registers
     * (the pager may build its pages after the answer came).
     */
    private List<OnBookDetailLoadedListener> listeners = new ArrayList<>();

    @Override
    public void showLoading() {
        indicatorWrapper.showIndicator();
    }

    @Override
    public void hideLoading() {
        indicatorWrapper.hideIndicator();
    }

    /**
     * Adds the book to the user's books and, only on success, calls switchCourse with the same id,
     * so a book is activated only after it has been collected. The progress dialog shown here
     * stays up on success until switchCourse's own success handler dismisses it.
     */
    private void collectBook(final long bookId) {
        showProgressDialog();
        ListenService.getInstance(this).collectBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    public void onSuccess(JsonElement data) {
                        // 添加课程并切换
                        switchCourse(bookId);
                    }

                    public void onFailure(RespException e) {
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * "collected" decides which endpoint onCreate loads from: true reads the user's copy through
     * getUserBook, false the plain book through getBook.
     */
    public static Intent newIntent(Context context, long bookId, boolean collected) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("collected", collected);
        return intent;
    }

    private void loadBookDetail(long bookId) {
        // An id of -1 means the "book_id" extra was missing; nothing is loaded and the indicator
        // is never shown.
        if (bookId == -1) {
            return;
        }
        showLoading();
        ListenService.getInstance(this)
                .getBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Book>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Book>() {
                    public void onSuccess(Book book) {
                        // A null book leaves bookDetail and the header untouched, but the
                        // indicator is hidden either way.
                        if (book != null) {
                            bookDetail = new BookDetail(book);
                            headerHolder.bind(bookDetail);
                            notifyListeners();
                        }
                        hideLoading();
                    }

                    public void onFailure(RespException e) {
                        hideLoading();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as loadBookDetail but from the user-book endpoint, so the resulting BookDetail is
     * built from a UserBook, whose attributes decide the header buttons.
     */
    private void loadUserBookDetail(long bookId) {
        showLoading();
        ListenService.getInstance(this)
                .getUserBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserBook>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserBook>() {
                    public void onSuccess(UserBook userBook) {
                        if (userBook != null) {
                            bookDetail = new BookDetail(userBook);
                            headerHolder.bind(bookDetail);
                            notifyListeners();
                        }
                        hideLoading();
                    }

                    public void onFailure(RespException e) {
                        hideLoading();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Called from the load handlers on the main thread, so each listener receives the bookDetail
     * that was just stored.
     */
    private void notifyListeners() {
        if (listeners != null && !listeners.isEmpty()) {
            for (OnBookDetailLoadedListener listener : listeners) {
                listener.onBookDetailLoaded(bookDetail);
            }
        }
    }

    /**
     * Binds the header views to a BookDetail and handles the switch button; it keeps the last
     * bound detail so a click acts on the book being shown.
     */
    private class BookHeaderHolder implements View.OnClickListener {

        private ImageView coverView;
        private TextView titleView;
        private TextView statusView;
        private TextView switchView;
        private TextView infoView;

        private BookDetail bookDetail;

        public BookHeaderHolder(View view) {
            coverView = (ImageView)view.findViewById(R.id.cover);
            titleView = (TextView)view.findViewById(R.id.title);
            statusView = (TextView)view.findViewById(R.id.btn_status);
            switchView = (TextView)view.findViewById(R.id.btn_switch);
            infoView = (TextView)view.findViewById(R.id.book_info);

            switchView.setOnClickListener(this);
        }

        public void bind(BookDetail detail) {
            if (detail == null) {
                return;
            }
            bookDetail = detail;

            titleView.setText(detail.title);
            // Locale.US keeps the two %d counts in ASCII digits whatever the device locale; e.g.
            // 12 articles and 340 sentences fill the slots in that order.
            infoView.setText(String.format(Locale.US, "包含%d篇文章，%d个句子", detail.numArticles, detail.numSentences));

            GlideHelper.with(glideManager)
                    .into(coverView)
                    .load(detail.coverUrl)
                    .start();

            // A book that is not a user book, or a user book that is not active, shows the switch
            // button; an active user book shows the status label instead, so exactly one of the
            // two is visible after bind.
            if (! detail.isUserBook) {
                statusView.setVisibility(View.GONE);
                switchView.setVisibility(View.VISIBLE);
            } else {
                if (detail.userBookAttr.isActive) {
                    statusView.setText("正在学习");
                    statusView.setVisibility(View.VISIBLE);
                    switchView.setVisibility(View.GONE);
                } else {
                    statusView.setVisibility(View.GONE);
                    switchView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getId() == R.id.btn_switch) {

                // Clicks before the first bind do nothing because bookDetail is still null; a
                // collected book is switched to directly, an uncollected one is collected first.
                if (bookDetail != null) {
                    if (bookDetail.isUserBook) {
                        // 切换
                        switchCourse(bookDetail.bookId);
                    } else {
                        // 添加课程并切换
                        collectBook(bookDetail.bookId);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Asks the server to make bookId the active book, then opens CourseViewActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, so if that activity is already in the task, the activities above
     * it, this one included, are finished and it comes to the front.
     */
    private void switchCourse(final long bookId) {
        showProgressDialog();
        ListenService.getInstance(this).putActiveBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserBook>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserBook>() {
                    public void onSuccess(UserBook data) {
                        dismissProgressDialog();
                        showToast("切换成功！");
                        Intent i = new Intent(BookDetailActivity.this, CourseViewActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }

                    public void onFailure(RespException e) {
                        if (! handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the action-bar title so the book's title appears only in the header.
        getSupportActionBar().setTitle("");

        setContentView(R.layout.activity_book_detail);

        this.glideManager = Glide.with(this);
        this.indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        this.verticalLayout = (SlidingVerticalLayout)findViewById(R.id.container);

        this.headerHolder = new BookHeaderHolder(findViewById(R.id.book_header));

        // The pager gets its adapter before the tab layout and the vertical layout are attached to
        // it.
        BookDetailPagerAdapter pageAdapter = new BookDetailPagerAdapter(getSupportFragmentManager());

        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 with three pages keeps every tab's fragment alive while the user swipes
        // between tabs.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setAdapter(pageAdapter);

        this.tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        this.tabLayout.setIndicatorMode(2);
        this.tabLayout.setCustomTabLayout(R.layout.menu_tab, R.id.tab_label);
        this.tabLayout.setViewPager(this.viewPager);

        this.verticalLayout.setViewPager(viewPager);

        // -1 marks a missing id and "collected" defaults to false, so an intent without extras
        // goes to loadBookDetail, which returns at once.
        long bookId = getIntent().getLongExtra("book_id", -1);
        boolean collected = getIntent().getBooleanExtra("collected", false); // 是否已收藏该课程

        if (collected) {
            loadUserBookDetail(bookId);
        } else {
            loadBookDetail(bookId);
        }
    }

    /**
     * Must be called after onCreate, because verticalLayout is assigned there.
     */
    public void setVerticalConfigListener(SlidingVerticalLayout.ConfigListener l) {
        verticalLayout.setConfigListener(l);
    }

    public interface OnBookDetailLoadedListener {
        void onBookDetailLoaded(BookDetail detail);
    }

    /**
     * Listeners are never removed, and adding the same one twice makes it fire twice on every
     * load.
     */
    public void addListener(OnBookDetailLoadedListener l) {
        listeners.add(l);
        if (bookDetail != null) {
            l.onBookDetailLoaded(bookDetail);
        }
    }

    /**
     * viewPager and tabLayout are both assigned in onCreate, so this does nothing only when called
     * before that point.
     */
    public void updateTabText(int page, String title) {
        if (viewPager != null) {
            tabLayout.setTabTitle(page, title);
        }
    }

    /**
     * Serves three fixed tabs whose fragments are created once with the adapter, so getItem
     * returns the same instance every time for a position. The titles order must match the switch:
     * 0 catalog, 1 introduction, 2 comments; any other position gives null.
     */
    public class BookDetailPagerAdapter extends FragmentPagerAdapter {

        private String[] titles = {"目录", "简介", "评论"};
        private BookArticlesFragment catalogFragment = new BookArticlesFragment();
        private BookDescriptionFragment introFragment = new BookDescriptionFragment();
        private BookCommentFragment commentFragment = new BookCommentFragment();

        public BookDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return catalogFragment;
                case 1:
                    return introFragment;
                case 2:
                    return commentFragment;
            }
            return null;
        }
    }
}
