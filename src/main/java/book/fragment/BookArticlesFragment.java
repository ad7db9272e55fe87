/*
 * Builds a book's article catalogue as a vertical list of rows, each with a title and up to three
 * selected stars, once the hosting BookDetailActivity reports the loaded detail. The fragment
 * stores the activity in onAttach and registers with it in onActivityCreated. onBookDetailLoaded
 * then keeps the detail and renders the rows. For a user's own book, each row is tagged with its
 * index so onClick can find the article in the stored detail again. A finished article opens a
 * score screen and any other article opens a review screen.
 */
package book.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.book.activity.BookDetailActivity;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.model.BookDetail;
import com.solvilix.listen.common.model.CourseReviewInfo;
import com.solvilix.listen.learning.activity.CourseReviewActivity;
import com.solvilix.listen.misc.activity.ScoreActivity;

/**
 * 课程列表
 */
public class BookArticlesFragment extends BaseFragment implements BookDetailActivity.OnBookDetailLoadedListener, View.OnClickListener {
    /**
     * Host set in onAttach; the cast fails if the fragment is attached to any other activity type.
     */
    private BookDetailActivity activity;
    private LinearLayout articleContainer;
    /**
     * Last detail delivered by the activity; onClick and renderArticles both read it, so rows only
     * become clickable after it is set.
     */
    private BookDetail detail;

    private View createArticleView(BookDetail.Content content) {
        View view = getLayoutInflater(null).inflate(R.layout.item_book_aritles_catalog_list, null);

        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView star1 = (ImageView) view.findViewById(R.id.star_one);
        ImageView star2 = (ImageView) view.findViewById(R.id.star_two);
        ImageView star3 = (ImageView) view.findViewById(R.id.star_three);

        title.setText(content.title);
        // Stars fill from the left: a star value of 2 selects the first two and clears the third,
        // and any value outside 0 to 3 leaves all three as the layout inflated them.
        if (content.star == 0) {
            star1.setSelected(false);
            star2.setSelected(false);
            star3.setSelected(false);
        } else if (content.star == 1) {
            star1.setSelected(true);
            star2.setSelected(false);
            star3.setSelected(false);
        } else if (content.star == 2) {
            star1.setSelected(true);
            star2.setSelected(true);
            star3.setSelected(false);
        } else if (content.star == 3) {
            star1.setSelected(true);
            star2.setSelected(true);
            star3.setSelected(true);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.activity != null) {
            this.activity.addListener(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BookDetailActivity) activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tag is the row index set in renderArticles, so untagged rows do nothing; the bounds
        // check keeps a stale index from reading past the current article list.
        if (v.getTag() != null && v.getTag() instanceof Integer && isAlive()) {
            int i = ((Integer) v.getTag()).intValue();
            if (i >= 0 && i < this.detail.articles.size()) {
                BookDetail.Content content = this.detail.articles.get(i);
                if (content.finish) {
                    startActivity(ScoreActivity.createIntent(activity, content.articleId));
                } else {
                    CourseReviewInfo course = new CourseReviewInfo();
                    course.setBookId(this.detail.bookId);
                    course.setArticleId(content.articleId);
                    course.setScoreShareUrl(content.scoreShareUrl);
                    // Only the article's first tag is passed to the review screen, and an empty
                    // tag is sent when it has none.
                    if (content.bookTagList != null && !content.bookTagList.isEmpty()) {
                        course.setTag(content.bookTagList.get(0));
                    } else {
                        course.setTag("");
                    }
                    startActivity(CourseReviewActivity.newIntent(getActivity(), course));
                    // The detail activity is finished once the review starts, so it is not left
                    // beneath it.
                    getActivity().finish();
                }
            }
        }
        // Analytics tracking runs for every click, whether or not an article was opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_articles, container, false);
        this.articleContainer = (LinearLayout) view.findViewById(R.id.articles);
        return view;
    }

    public void renderArticles(BookDetail detail) {
        if (detail != null && isAlive()) {
            // Clearing first lets a repeated delivery replace the rows instead of appending a
            // second copy.
            this.articleContainer.removeAllViews();
            // The row count comes from numArticles rather than the list size, so articles must
            // hold at least that many entries.
            int num = detail.numArticles;
            for (int i = 0; i < num; i++) {
                View v = createArticleView(detail.articles.get(i));
                // Clickability is read from the stored detail, which onBookDetailLoaded sets just
                // before calling here.
                if (this.detail.isUserBook) {
                    v.setTag(Integer.valueOf(i));
                    v.setOnClickListener(this);
                }
                this.articleContainer.addView(v);
            }
        }
    }

    @Override
    public void onBookDetailLoaded(BookDetail detail) {
        if (detail != null) {
            this.detail = detail;
            renderArticles(detail);
        }
    }
}
