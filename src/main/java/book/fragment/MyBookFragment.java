/*
 * Lists all of the user's books. After the host activity is created, every book is fetched on an
 * IO thread and delivered on the main thread, bound to the destroy event. A non-empty result is
 * reordered and handed to the adapter, and an empty one shows the empty view. A failure switches
 * the indicator to its failure state, and its retry listener calls loadBooks again. Tapping the
 * active book opens the current course screen, tapping any other book opens its detail page, and
 * tapping the empty view moves the parent pager to index 1.
 */
package book.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.book.activity.BookDetailActivity;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.UserBook;
import com.solvilix.listen.learning.activity.CourseViewActivity;
import com.trello.rxlifecycle.FragmentEvent;

import adapter.BookAdapter;
import indicator.FailureListener;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyBookFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private IndicatorWrapper indicator;
    private BookAdapter bookAdapter;
    private View emptyContainer;
    /**
     * Taken from the container passed to onCreateView, which is cast to ViewPager.
     */
    private ViewPager viewPager;
    /**
     * Cleared and refilled on each successful load, so retries do not duplicate entries;
     * onItemClick indexes into it.
     */
    private List<UserBook> books = new ArrayList<>();

    private void loadBooks() {
        showLoading();
        ListenService.getInstance(getActivity())
                .getAllUserBooks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<UserBook>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<List<UserBook>>() {
                    @Override
                    public void onSuccess(List<UserBook> userBookList) {
                        // Cleared before the size check, so after an empty response books is empty
                        // and item clicks do nothing.
                        books.clear();
                        if (userBookList != null && userBookList.size() > 0) {
                            // Sorts the response list in place, then copies it into books.
                            sortBooks(userBookList);
                            books.addAll(userBookList);
                            bookAdapter.setBooks(books);
                            emptyContainer.setVisibility(View.GONE);
                        } else {
                            emptyContainer.setVisibility(View.VISIBLE);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The failure state replaces the spinner, and its retry handler runs
                        // loadBooks again.
                        showError();
                        if (handleCommonException(e)) {
                            return;
                        }
                        showToast(e.getMessage());
                    }
                });
    }

    private void hideLoading() {
        indicator.hideIndicator();
    }

    private void showError() {
        indicator.showFailureIndicator();
    }

    private void showLoading() {
        indicator.showIndicator();
    }

    /**
     * The comparator returns -1 when the left book is active and 1 when the right book is active.
     * Otherwise unfinished books come before finished ones, and remaining pairs tie.
     * Collections.sort is stable, so ties keep server order. Example: [finished A, active B,
     * unfinished C] becomes [B, C, A].
     */
    private void sortBooks(List<UserBook> userBookList) {
        if (userBookList == null || userBookList.isEmpty()) {
            return;
        }

        Collections.sort(userBookList, new Comparator<UserBook>() {
            @Override
            public int compare(UserBook lhs, UserBook rhs) {
                if (lhs.isActive) {
                    return -1;
                }
                if (rhs.isActive) {
                    return 1;
                }
                if (lhs.finished && !rhs.finished) {
                    return 1;
                } else if (!lhs.finished && rhs.finished) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadBooks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_book, container, false);
        // The container is cast directly, so this fragment expects to be placed inside a
        // ViewPager.
        viewPager = (ViewPager) container;
        indicator = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper);
        // Failure-state taps retry the whole load.
        indicator.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadBooks();
            }
        });
        bookAdapter = new BookAdapter(getActivity());
        ListView bookListView = (ListView) view.findViewById(R.id.book_list);
        bookListView.setAdapter(bookAdapter);
        bookListView.setOnItemClickListener(this);
        emptyContainer = view.findViewById(R.id.empty_container);
        emptyContainer.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The pager reference may be null when no container was passed, in which case the
                // tap is only tracked.
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isAlive()) {
            // Positions outside books, for example before loading finishes, are ignored apart from
            // tracking.
            if (position >= 0 && position < books.size()) {
                UserBook userBook = books.get(position);
                if (userBook.isActive) {
                    // 显示当前正在学习的书
                    Intent intent = new Intent(getActivity(), CourseViewActivity.class);
                    // CLEAR_TOP closes the activities above an existing CourseViewActivity in the
                    // task instead of stacking a new one on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // 跳转到书详情界面
                    startActivity(BookDetailActivity.newIntent(getActivity(), userBook.bookId, true));

                }
            }
        }
        // Every item click is reported to the analytics helper, whether or not it opened a screen.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
