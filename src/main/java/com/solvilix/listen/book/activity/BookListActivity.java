/*
 * Lists the books for the tag passed in the launch intent, leaving out those the user already
 * owns, and opens a tapped book's detail page as not collected. Loading runs in two steps:
 * loadUserBooks fetches the user's books into userBookIds, and only then does loadBooks fetch the
 * tagged books and keep those whose id is not in that set. refreshView then switches between the
 * list and an empty view. A failed step shows the indicator's failure state, whose retry starts
 * again from loadUserBooks.
 */
package com.solvilix.listen.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.Book;
import com.solvilix.listen.common.model.UserBook;
import com.trello.rxlifecycle.ActivityEvent;

import adapter.BookListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程列表
 */
public class BookListActivity extends ListenActivity implements AdapterView.OnItemClickListener {

    private IndicatorWrapper indicatorWrapper;

    private BookListAdapter adapter;
    private ListView listView;
    private View emptyView;

    /**
     * Sent to getBookTags; read once in onCreate and null if the extra is missing.
     */
    private String tag;
    /**
     * Ids of books the user already has, filled by loadUserBooks and used by loadBooks as a
     * filter; an empty or null answer leaves the previous ids in place.
     */
    private Set<Long> userBookIds = new HashSet<>();
    /**
     * Exactly the rows handed to the adapter, in order, so onItemClick can index it by list
     * position.
     */
    private List<Book> books = new ArrayList<>();

    public void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showIndicator();
        }
    }

    public void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }

    private void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    public static Intent newIntent(Context context, String tag) {
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra("tag", tag);
        return intent;
    }

    /**
     * Relies on loadUserBooks having shown the indicator and filled userBookIds. Example: the tag
     * returns books 1, 2 and 3 and the user owns 2, so books becomes [1, 3]; if every book is
     * owned, books ends up empty and refreshView shows the empty view.
     */
    private void loadBooks() {
        ListenService.getInstance(this)
                .getBookTags(tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<Book>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<Book>>() {
                    public void onSuccess(List<Book> bookList) {
                        // An empty or null answer skips refreshView, so whatever list or empty
                        // view was already on screen stays.
                        if (bookList != null && bookList.size() > 0) {
                            books.clear();
                            for (Book b : bookList) {
                                if (! userBookIds.contains(b.id)) {
                                    books.add(b);
                                }
                            }
                            refreshView();
                        }
                        hideLoading();
                    }

                    public void onFailure(RespException e) {
                        showError();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private void loadUserBooks() {
        showLoading();
        ListenService.getInstance(this)
                .getAllUserBooks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<UserBook>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<UserBook>>() {
                    public void onSuccess(List<UserBook> bookList) {
                        if (bookList != null && bookList.size() > 0) {
                            userBookIds.clear();
                            for (UserBook b : bookList) {
                                userBookIds.add(b.bookId);
                            }
                        }
                        // Runs even when the user has no books, in which case nothing is filtered
                        // out.
                        loadBooks(); // 用户的课程加载完成后才能加载全部的课程
                    }

                    public void onFailure(RespException e) {
                        showError();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * The adapter is only given data when there is something to show; with an empty list it keeps
     * its last rows behind the hidden list view.
     */
    private void refreshView() {
        if (books.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.setData(books);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);

        indicatorWrapper = (IndicatorWrapper)findViewById(R.id.indicator_wrapper);

        // Retry reruns both steps, because loadBooks depends on userBookIds being filled first.
        indicatorWrapper.setOnHandleFailureListener (new indicator.FailureListener() {
            @Override
            public void onHandleFailure() {
                loadUserBooks();
            }
        });

        listView = (ListView) findViewById(R.id.book_list);
        emptyView = findViewById(R.id.empty_book_list);

        adapter = new BookListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        tag = getIntent().getStringExtra("tag");

        loadUserBooks(); // 加载数据
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on positions outside books open nothing but are still tracked.
        if (position >= 0 && position < books.size()) {
            startActivity(BookDetailActivity.newIntent(this, books.get(position).id, false));
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
