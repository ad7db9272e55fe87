/*
 * Shows a book's comments in a paged list inside the detail screen, with the user's own comment
 * first. When the hosting BookDetailActivity delivers the detail, reloadComments fetches the
 * user's comment and records its id. It then starts paging through the book's comments, skipping
 * that id so it is not listed twice. An EndlessScrollListener drives later pages, showing a
 * load-more footer while one is requested and pausing once a page comes back empty, and each
 * response updates the comment tab title with the total. The same listener tracks whether the list
 * is scrolled to its top, which the activity's sliding layout reads through isAtTop.
 */
package book.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.misc.cview.slidingtab.SlidingVerticalLayout;
import com.solvilix.listen.R;
import com.solvilix.listen.book.activity.BookDetailActivity;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.BookComment;
import com.solvilix.listen.common.model.BookDetail;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import adapter.CommentAdapter;
import com.solvilix.bay.lib.core.ServiceRegistry;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import share.ShareService;
import share.ShareRequest;
import ui.EndlessScrollListener;

public class BookCommentFragment extends BaseFragment implements BookDetailActivity.OnBookDetailLoadedListener, SlidingVerticalLayout.ConfigListener {
    private BookDetailActivity activity;
    private CommentAdapter commentAdapter;
    private long bookId;
    /**
     * Comments in display order, filled by both requests and handed whole to the adapter after
     * each page.
     */
    private List<BookComment.Comment> comments = new ArrayList();
    /**
     * Ids to skip when appending a page; only the user's own comment id is added here.
     */
    private Set<Long> commentIds = new HashSet();
    /**
     * The load-more row, inflated once and added or removed as paging starts and stops.
     */
    private View footerView;
    /**
     * Set on each scroll event; it is also true when the list has no children.
     */
    private boolean atTop;
    private ListView listView;
    /**
     * Current share request, kept so a new reply click or view destruction can cancel it.
     */
    private ShareRequest request;

    private EndlessScrollListener loadMoreHelper;
    /**
     * Last page requested; it starts at 0, so the first request asks for page 1.
     */
    private int pageIndex;

    private void loadComments(final long bookId) {
        if (bookId != -1 && isAlive()) {
            // Pre-increment advances the page before the request: with pageIndex 2 this asks for
            // page 3, and the failure branch sets it back to 2.
            ListenService.getInstance(getActivity()).listBookComments(bookId, ++pageIndex)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new SBRespHandler<BookComment>() {
                        @Override
                        public void onSuccess(BookComment bookComment) {
                            if (bookComment != null && BookCommentFragment.this.isAlive()) {
                                // An empty page means the end is reached, so paging stays paused;
                                // a page with comments appends the new ones and later resumes
                                // paging.
                                if (!bookComment.comments.isEmpty()) {
                                    Iterator<BookComment.Comment> it = bookComment.comments.iterator();
                                    while (it.hasNext()) {
                                        BookComment.Comment comment = it.next();
                                        if (!BookCommentFragment.this.commentIds.contains(comment.id)) {
                                            BookCommentFragment.this.comments.add(comment);
                                        }
                                    }
                                    BookCommentFragment.this.commentAdapter.setComments(BookCommentFragment.this.comments);
                                } else {
                                    BookCommentFragment.this.loadMoreHelper.pauseLoading();
                                }
                                String commentTabName = "评论(" + bookComment.total + ")";
                                // Tab index 2 is the comment tab, and its title shows the server
                                // total, not the number loaded.
                                BookCommentFragment.this.activity.updateTabText(2, commentTabName);
                                // Shown only when nothing, not even the user's own comment, has
                                // been loaded.
                                if (BookCommentFragment.this.comments.size() == 0) {
                                    BookCommentFragment.this.addNoCommentFooter();
                                }
                                // Paging is switched back on only when the page had comments.
                                if (!bookComment.comments.isEmpty()) {
                                    BookCommentFragment.this.loadMoreHelper.resumeLoading();
                                }
                            }
                        }

                        @Override
                        public void onFailure(RespException error) {
                            // Paging is re-enabled on failure so the next scroll retries the same
                            // page number.
                            BookCommentFragment.this.pageIndex--;
                            BookCommentFragment.this.loadMoreHelper.resumeLoading();
                            if (!BookCommentFragment.this.handleCommonException(error)) {
                                BookCommentFragment.this.showToast(error.getMessage());
                            }
                        }
                    });
        }
    }

    private void fetchComment(final long bookId) {
        if (bookId != -1 || isAlive()) {
            ListenService.getInstance(getActivity()).getMyBookComment(bookId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new SBRespHandler<BookComment.Comment>() {
                        @Override
                        public void onSuccess(BookComment.Comment comment) {
                            // A null own comment still moves on to the listed comments.
                            if (comment != null) {
                                BookCommentFragment.this.commentIds.add(comment.id);
                                BookCommentFragment.this.comments.add(comment);
                            }
                            BookCommentFragment.this.loadComments(bookId);
                        }

                        @Override
                        public void onFailure(RespException e) {
                            if (!BookCommentFragment.this.handleCommonException(e)) {
                                // When isDataError404 accepts the error, paging starts anyway; any
                                // other unhandled error only shows a toast and loads no list.
                                if (isDataError404(e)) {
                                    BookCommentFragment.this.loadComments(bookId);
                                } else {
                                    BookCommentFragment.this.showToast(e.getMessage());
                                }
                            }
                        }
                    });
        }
    }

    private void removeLoadMoreFooter() {
        // The footer is removed only while the list has footers, and the field is kept for reuse.
        if (this.listView.getFooterViewsCount() > 0 && this.footerView != null) {
            this.listView.removeFooterView(this.footerView);
        }
    }

    private void addNoCommentFooter() {
        // Inflated fresh and appended below the comments as a footer.
        View view = getLayoutInflater(null).inflate(R.layout.item_no_comment, null);
        this.listView.addFooterView(view);
    }

    private void addLoadMoreFooter() {
        // Adds the load-more row only when the list has no footers at all, so it is never added
        // twice.
        if (this.listView.getFooterViewsCount() <= 0 && this.footerView != null) {
            this.listView.addFooterView(this.footerView);
        }
    }

    @Override
    public boolean isAtTop() {
        // Reported through SlidingVerticalLayout.ConfigListener; the value comes from the last
        // scroll event.
        return this.atTop;
    }

    public void reloadComments(long bookId) {
        // Ids of 0 or below are ignored.
        if (isAlive() && bookId > 0) {
            fetchComment(bookId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.activity != null) {
            this.activity.addListener(this);
            // Makes this fragment the source of isAtTop for the activity's vertical sliding
            // layout.
            this.activity.setVerticalConfigListener(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BookDetailActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_comment, container, false);
        this.listView = (ListView) view.findViewById(R.id.list);
        this.commentAdapter = new CommentAdapter(this.activity);
        this.commentAdapter.setOnReplyClickListener(new CommentAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(String shareUrl) {
                if (BookCommentFragment.this.request != null) {
                    BookCommentFragment.this.request.cancel();
                }
                // Any earlier share is cancelled first, so only one request is live.
                BookCommentFragment.this.request = ServiceRegistry.getInstance().getService(ShareService.class).createShareRequest();
                BookCommentFragment.this.request.execute(BookCommentFragment.this.activity, new ShareRequest.Callback() {

                }, shareUrl);
            }
        });

        this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.common_item_load_more, null);
        // Added before setAdapter, which ListView requires for footers on older platform versions.
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.commentAdapter);
        this.loadMoreHelper = new EndlessScrollListener() {

            @Override
            protected void onResumed() {
                // Both resuming and pausing hide the load-more row; only onLoadMore shows it.
                BookCommentFragment.this.removeLoadMoreFooter();
            }

            @Override
            protected void onPaused() {
                BookCommentFragment.this.removeLoadMoreFooter();
            }

            @Override
            protected void onLoadMore() {
                BookCommentFragment.this.addLoadMoreFooter();
                // Uses the bookId stored by onBookDetailLoaded.
                BookCommentFragment.this.loadComments(BookCommentFragment.this.bookId);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (view.getChildCount() > 0) {
                    int position = view.getFirstVisiblePosition();
                    // Only a list whose first row is position 0, with its top edge exactly at the
                    // top padding, counts as at the top; any scroll offset, even partial, clears
                    // the flag.
                    if (position != 0 || view.getChildAt(position).getTop() != view.getPaddingTop()) {
                        BookCommentFragment.this.atTop = false;
                    } else {
                        BookCommentFragment.this.atTop = true;
                    }
                } else {
                    BookCommentFragment.this.atTop = true;
                }
            }
        };
        this.listView.setOnScrollListener(this.loadMoreHelper);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels an unfinished share before the views go away.
        if (this.request != null) {
            this.request.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onBookDetailLoaded(BookDetail detail) {
        reloadComments(detail.bookId);
        // Stored for the later pages requested from onLoadMore.
        this.bookId = detail.bookId;
    }
}
