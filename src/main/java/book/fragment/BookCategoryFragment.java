/*
 * Shows the book tag categories as a three-row grid of icons and opens the book list for a tag
 * when its cell is tapped. Tags are fetched from ListenService once the activity is created, on an
 * IO thread, with results delivered on the main thread and dropped after the fragment is
 * destroyed. Meanwhile the indicator wrapper shows loading, content or a failure view whose retry
 * repeats the fetch. The grid adapter is created only after the grid's first layout, because cell
 * height depends on the measured grid height. bindTags therefore runs both when tags arrive and
 * when the adapter appears, and whichever comes last fills the grid.
 */
package book.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.book.activity.BookListActivity;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.BookTag;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import adapter.BookCategoryAdapter;
import indicator.FailureListener;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import util.DensityUtils;

public class BookCategoryFragment extends BaseFragment {
    private ListenActivity activity;
    private BookCategoryAdapter adapter;
    private GridView categoryGrid;
    private int gridSpacing;
    private IndicatorWrapper indicator;
    /**
     * Tag strings in server order; grid click positions index into this list, so it must keep the
     * same order as the data handed to the adapter.
     */
    List<String> tags = new ArrayList();

    /**
     * Called when the activity is created and again from the failure view's retry listener.
     */
    private void loadTags() {
        showLoading();
        ListenService.getInstance(getActivity()).getAllBookTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        BookCategoryFragment.this.showContent();
                        if (data != null) {
                            // A null response leaves the previous tags in place, though the
                            // content view is already shown.
                            BookCategoryFragment.this.tags = Model.createList(data, String.class);
                            BookCategoryFragment.this.bindTags();
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        BookCategoryFragment.this.showError();
                        // Errors taken by the shared handler are not also shown as a toast.
                        if (!BookCategoryFragment.this.handleCommonException(error)) {
                            BookCategoryFragment.this.showToast(error.getMessage());
                        }
                    }
                });
    }

    private void showContent() {
        if (this.indicator != null) {
            this.indicator.showContent();
        }
    }

    private void bindTags() {
        if (tags == null) {
            return;
        }
        List<BookTag> bookTags = new ArrayList();
        for (String tag : tags) {
            BookTag bookTag = new BookTag();
            bookTag.tag = tag;
            // Six known tag strings each get their own icon, and every other tag falls back to the
            // seventh.
            if (StringUtils.equals(tag, "初中")) {
                bookTag.drawable = getResources().getDrawable(R.drawable.icon_course_category_1);
            } else if (StringUtils.equals(tag, "高中")) {
                bookTag.drawable = getResources().getDrawable(R.drawable.icon_course_category_2);
            } else if (StringUtils.equals(tag, "四级")) {
                bookTag.drawable = getResources().getDrawable(R.drawable.icon_course_category_3);
            } else if (StringUtils.equals(tag, "六级")) {
                bookTag.drawable = getResources().getDrawable(R.drawable.icon_course_category_4);
            } else if (StringUtils.equals(tag, "托福")) {
                bookTag.drawable = getResources().getDrawable(R.drawable.icon_course_category_5);
            } else if (StringUtils.equals(tag, "雅思")) {
                bookTag.drawable = getResources().getDrawable(R.drawable.icon_course_category_6);
            } else {
                bookTag.drawable = getResources().getDrawable(R.drawable.icon_course_category_7);
            }
            bookTags.add(bookTag);
        }
        // The adapter is created only after the grid's first layout, so tags loaded earlier are
        // bound when it is created.
        if (this.adapter != null) {
            this.adapter.setData(bookTags);
        }
    }

    private void showError() {
        if (this.indicator != null) {
            this.indicator.showFailure();
        }
    }

    private void showLoading() {
        if (this.indicator != null) {
            this.indicator.showLoading();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the indicator already exists and the loading view is shown.
        loadTags();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ListenActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_category, container, false);
        this.indicator = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper);
        this.indicator.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                BookCategoryFragment.this.loadTags();
            }
        });
        this.categoryGrid = (GridView) view.findViewById(R.id.category_list);
        // One pixel value serves as padding and as both gaps, which the row height calculation
        // below relies on.
        this.gridSpacing = DensityUtils.toPixelSize(this.activity, getResources().getDimension(R.dimen.margin2));
        this.categoryGrid.setPadding(this.gridSpacing, this.gridSpacing, this.gridSpacing, this.gridSpacing);
        this.categoryGrid.setVerticalSpacing(this.gridSpacing);
        this.categoryGrid.setHorizontalSpacing(this.gridSpacing);
        // Posting defers the work until after layout, when getHeight is real; the row height
        // subtracts top and bottom padding plus two gaps, so a 1000 px grid with 20 px spacing
        // gives (1000 - 80) / 3 = 306 px per row.
        this.categoryGrid.post(new Runnable() {
            @Override
            public void run() {
                // three rows fill the grid height
                int h = (BookCategoryFragment.this.categoryGrid.getHeight() - (BookCategoryFragment.this.gridSpacing * 4)) / 3;
                BookCategoryFragment.this.adapter = new BookCategoryAdapter(BookCategoryFragment.this.activity, h);
                BookCategoryFragment.this.categoryGrid.setAdapter(BookCategoryFragment.this.adapter);
                // Binds tags that arrived before the adapter existed.
                BookCategoryFragment.this.bindTags();
            }
        });
        this.categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The bounds check keeps a click outside the current tag list from throwing.
                if (i >= 0 && BookCategoryFragment.this.tags != null && i < BookCategoryFragment.this.tags.size()) {
                    String tag = BookCategoryFragment.this.tags.get(i);
                    BookCategoryFragment.this.startActivity(BookListActivity.newIntent(BookCategoryFragment.this.activity, tag));
                }
                // Tracked for every click, in range or not.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        return view;
    }
}
