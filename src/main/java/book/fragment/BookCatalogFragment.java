/*
 * Shows a book's article list. After the host activity is created, it reads the book id from the
 * arguments and fetches the user's book on an IO thread. The result is delivered on the main
 * thread and bound to the fragment's destroy event. On success the articles are appended to the
 * shared list, the first one whose reviewStatus is not 9 is flagged active, and the list is handed
 * to the adapter. Item clicks read the same list: a status-9 article opens its score screen, and
 * any other opens the review flow and closes the host activity.
 */
package book.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.CourseReviewInfo;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserBook;
import com.solvilix.listen.learning.activity.CourseReviewActivity;
import com.solvilix.listen.misc.activity.ScoreActivity;
import com.trello.rxlifecycle.FragmentEvent;

import adapter.CatalogAdapter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录
 */
public class BookCatalogFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Found in onCreateView. showLoading and hideLoading call straight through to it, so the view
     * must be created before either runs.
     */
    private IndicatorWrapper indicator;
    private CatalogAdapter catalogAdapter;
    /**
     * Filled only by the success callback in loadCatalog and read by onItemClick, so click
     * positions index the same list the adapter was given.
     */
    private List<UserArticle> articles = new ArrayList<>();

    /**
     * No check is made on bookId, so the -1 default for a missing argument is passed to
     * getUserBook as is.
     */
    private void loadCatalog(long bookId) {
        showLoading();
        ListenService.getInstance(getActivity())
                .getUserBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserBook>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<UserBook>() {
                    @Override
                    public void onSuccess(UserBook userBook) {
                        // A null userBook throws here.
                        List<UserArticle> userArticles = userBook.userArticles;
                        // A null or empty article list leaves the adapter untouched; only the
                        // indicator is hidden.
                        if (userArticles != null && userArticles.size() > 0) {
                            // Appends rather than replaces, and markActiveArticle and setArticles
                            // then work on the whole accumulated list.
                            articles.addAll(userBook.userArticles);
                            markActiveArticle(articles);
                            catalogAdapter.setArticles(articles);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Hidden before the error is handled, so the overlay clears even when
                        // handleCommonException consumes the error and returns.
                        hideLoading();
                        if (handleCommonException(e)) {
                            return;
                        }
                        // Only errors the base class did not handle reach a toast.
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * Stores the id under "book_id", the same key onActivityCreated reads back; fragment arguments
     * survive re-creation by the framework.
     */
    public static BookCatalogFragment newInstance(long bookId) {
        BookCatalogFragment fragment = new BookCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("book_id", bookId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Flags only the first article whose reviewStatus is not 9 and stops there. If every article
     * has status 9, nothing is flagged. Example: statuses [9, 9, 3, 0] mark index 2 only. Flags
     * already set true are never cleared here.
     */
    private void markActiveArticle(List<UserArticle> articles) {
        if (articles != null && articles.size() > 0) {
            for (UserArticle userArticle : articles) {
                if (userArticle.reviewStatus != 9) {
                    userArticle.isActive = true;
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here because the callbacks use catalogAdapter and indicator, which
        // onCreateView has already set by this point in the lifecycle.
        loadCatalog(getArguments().getLong("book_id", -1));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_fire_catalog, container, false);
        indicator = (IndicatorWrapper) view.findViewById(com.arialyy.aria.R.id.indicator_wrapper);
        ListView catalogList = (ListView) view.findViewById(R.id.catalog_list);
        catalogAdapter = new CatalogAdapter(getActivity());
        catalogList.setAdapter(catalogAdapter);
        // This fragment receives item clicks, and onItemClick maps the position straight into
        // articles.
        catalogList.setOnItemClickListener(this);
        return view;
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check makes clicks that arrive before the catalog loads, while articles is
        // still empty, do nothing but get tracked.
        if (position >= 0 && position < articles.size()) {
            if (articles.get(position).reviewStatus == 9) {
                // 跳转到分数列表界面，复习过了
                startActivity(ScoreActivity.createIntent(getActivity(), articles.get(position).articleId));
            } else {
                // Builds the review request from the clicked article. The tag is the first
                // bookTagList entry, or an empty string when that list is null or empty.
                CourseReviewInfo courseReviewInfo = new CourseReviewInfo();
                UserArticle userArticle = articles.get(position);
                courseReviewInfo.setBookId(userArticle.bookId);
                courseReviewInfo.setArticleId(userArticle.articleId);
                courseReviewInfo.setScoreShareUrl(userArticle.article.shareUrl);
                if (userArticle.article.bookTagList != null && !userArticle.article.bookTagList.isEmpty()) {
                    courseReviewInfo.setTag(userArticle.article.bookTagList.get(0));
                }else{
                    courseReviewInfo.setTag("");
                }
                startActivity(CourseReviewActivity.newIntent(getActivity(), courseReviewInfo));
                // The host activity closes after the review screen starts, so back does not return
                // to this catalog.
                getActivity().finish();
            }
        }
        // Every click is reported to the analytics helper, including out-of-range positions.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public void hideLoading() {
        indicator.hideIndicator();
    }

    public void showLoading() {
        indicator.showIndicator();
    }
}
