/*
 * Fills R.id.fire_container with one page of a book's study screen. When started with completed
 * false, it shows the catalogue at once. With completed true, it shows a loading dialog and
 * fetches the user's book on an io thread. Back on the main thread it picks the finished page if
 * the server marks the book finished and the review page otherwise, and closes on failure. The
 * request is bound to the activity's DESTROY event, and activity results are passed to whichever
 * fragment fills the container.
 */
package com.solvilix.listen.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.UserBook;
import com.trello.rxlifecycle.ActivityEvent;

import book.fragment.BookCatalogFragment;
import book.fragment.BookFinishedFragment;
import book.fragment.BookReviewFragment;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 火力浇灌：一本书的学习页。没学完的书显示课程目录；每篇都学过的书，全部完成显示课程完成界面，
 * 否则显示复习界面
 */
public class FireActivity extends ListenActivity {

    /**
     * onCreate reads these extras back, with bookId falling back to -1 and completed to false when
     * absent.
     */
    public static Intent newIntent(Context context, long bookId, boolean completed) {
        Intent intent = new Intent(context, FireActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("completed", completed);
        return intent;
    }

    private long bookId;

    /**
     * replace() keeps at most one fragment in the container; commitAllowingStateLoss lets the swap
     * run from a network callback that arrives after state was saved, but such a swap is not kept
     * if that state is later restored.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fire_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * A book with every article learned is finished only when the server says so; until then its
     * articles are reviewed.
     */
    private void loadBook() {
        showLoading();
        ListenService.getInstance(this).getUserBook(bookId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserBook>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserBook>() {
                    @Override
                    public void onSuccess(UserBook userBook) {
                        hideLoading();
                        // A null body counts as not finished and shows the review page.
                        if (userBook != null && userBook.finished) {
                            showFragment(BookFinishedFragment.newInstance(bookId));
                        } else {
                            showFragment(BookReviewFragment.newInstance(bookId));
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        hideLoading();
                        // Errors the base class handles get no toast here; others show their
                        // message. The activity closes in both cases, since it has no page to
                        // show.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire);
        // Read before the restore check so the field is also set after recreation.
        bookId = getIntent().getLongExtra("book_id", -1);
        // After recreation the fragment manager has already restored the earlier page, so loading
        // again would replace it and repeat the request; the page is built only when the container
        // is empty.
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(R.id.fire_container) != null) {
            return;
        }
        if (getIntent().getBooleanExtra("completed", false)) {
            loadBook();
        } else {
            showFragment(BookCatalogFragment.newInstance(bookId));
        }
    }

    /**
     * The finished page starts the comment screen from this activity, so its result comes here and
     * is handed on to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fire_container);
        if (fragment != null) {
            // Only the fragment currently in the container receives the result; with no fragment
            // it is dropped.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
