/*
 * Shows the article the user should review next in a book. After the host activity is created the
 * book is fetched, the first article whose reviewStatus is not 9 is chosen, and that article is
 * then fetched on its own. Its title, sentence count and progress stage are shown. The fetched
 * article info is kept so the review button can build a CourseReviewInfo, open the review flow and
 * close the host activity. Both requests run on an IO thread, deliver on the main thread and are
 * bound to the destroy event, and the loading indicator spans the chain of both requests.
 */
package book.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arialyy.aria.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.CourseReviewInfo;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserBook;
import com.solvilix.listen.learning.activity.CourseReviewActivity;
import com.solvilix.listen.misc.cview.FireProcessView;
import com.trello.rxlifecycle.FragmentEvent;

import process.ProcessStatusMapper;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 学完一本书，还未完全学完，复习界面
 */
public class BookReviewFragment extends BaseFragment implements View.OnClickListener {

    private TextView title;
    private TextView articleDetail;
    private LinearLayout reviewButton;
    /**
     * Replaced wholesale by the book response, possibly with null; findCurrentArticleId handles
     * the null case.
     */
    private List<UserArticle> userArticles = new ArrayList<>();

    private FireProcessView processView;

    /**
     * Four stage labels given to the progress view in onCreateView; ProcessStatusMapper chooses
     * which one is current.
     */
    private String[] processStages = {"学习模式", "巩固模式", "测试模式", "总结"};
    private IndicatorWrapper indicator;
    /**
     * Null until the article request succeeds. While it is null, onClick only tracks the click.
     */
    private UserArticle.UserArticleInfo article;
    private long bookId;

    public static BookReviewFragment newInstance(long bookId) {
        BookReviewFragment fragment = new BookReviewFragment();
        Bundle bundle = new Bundle();
        // Stored under "bookId", the same key onActivityCreated reads back.
        bundle.putLong("bookId", bookId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showArticle(UserArticle userArticle) {
        title.setText(userArticle.article.title);

        // Worked example: 12 sentences gives s = "12", len = 2 and text "(共12个句子)". The spans
        // cover indices 2 to 4, which are exactly the digits, because the prefix "(共" is two
        // characters long.
        String s = String.valueOf(userArticle.article.numSentences);
        int len = s.length();
        String text = "(共" + s + "个句子)";

        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_298_green));
        ss.setSpan(foregroundColorSpan, 2, 2 + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The digits are drawn green at 1.5 times the size of the surrounding text.
        ss.setSpan(new RelativeSizeSpan((float) 1.5), 2, 2 + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        articleDetail.setText(ss);

        // Maps the article's reviewStatus to one of the four stages; invalidate forces a redraw
        // with the new current stage.
        processView.setCurrentProcess(ProcessStatusMapper.toProcess(userArticle.reviewStatus));
        processView.invalidate();
    }

    private void loadArticle(long articleId) {
        // Returns early when isAlive reports false or the id is -1, without touching the
        // indicator.
        if (!isAlive()) return;
        if (articleId == -1) {
            return;
        }
        ListenService.getInstance(getActivity())
                .getUserArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserArticle>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<UserArticle>() {
                    @Override
                    public void onSuccess(UserArticle userArticle) {
                        // Stored for onClick, which reads id, shareUrl and bookTagList from it.
                        article = userArticle.article;
                        showArticle(userArticle);
                        // This is the second request of the chain, so on success the indicator
                        // shown in loadBook is hidden only here.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        hideLoading();
                        if (handleCommonException(e)) {
                            return;
                        }
                        showToast(e.getMessage());
                    }
                });
    }

    private void loadBook() {
        // Compared with -1, the default used when no argument was supplied.
        if (bookId == -1) {
            return;
        }
        showLoading();
        ListenService.getInstance(getActivity())
                .getUserBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserBook>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<UserBook>() {
                    @Override
                    public void onSuccess(UserBook userBook) {
                        // When the body is null, loading is hidden and no article is shown.
                        if (userBook != null) {
                            userArticles = userBook.userArticles;
                            // loadArticle ignores -1, which is returned when every article has
                            // status 9. In that case the indicator is hidden here.
                            long articleId = findCurrentArticleId();
                            if (articleId == -1) {
                                hideLoading();
                            }
                            loadArticle(articleId);
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        hideLoading();
                        if (handleCommonException(e)) {
                            return;
                        }
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * Returns the id of the first article, in list order, whose reviewStatus is not 9, or -1 for a
     * null or empty list or when every article has status 9. Example: statuses [9, 2, 0] return
     * the second article's id.
     */
    private long findCurrentArticleId() {
        if (userArticles == null || userArticles.size() <= 0) {
            return -1;
        }
        for (UserArticle userArticle : userArticles) {
            if (userArticle.reviewStatus != 9) {
                return userArticle.articleId;
            }
        }
        return -1;
    }

    public void hideLoading() {
        indicator.hideIndicator();
    }

    public void showLoading() {
        indicator.showIndicator();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key "bookId" matches the one newInstance writes.
        bookId = getArguments().getLong("bookId", -1);
        loadBook();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The review button acts only once article is loaded and isAlive holds; the click is
        // tracked in every case.
        if (isAlive()) {
            if (view.getId() == com.solvilix.listen.R.id.review && article != null) {
                CourseReviewInfo courseReviewInfo = new CourseReviewInfo();
                // Combines the fragment's bookId with the loaded article's own id. The tag is the
                // first bookTagList entry, or an empty string when that list is null or empty.
                courseReviewInfo.setBookId(bookId);
                courseReviewInfo.setArticleId(article.id);
                courseReviewInfo.setScoreShareUrl(article.shareUrl);
                if (article.bookTagList != null && !article.bookTagList.isEmpty()) {
                    courseReviewInfo.setTag(article.bookTagList.get(0));
                }else{
                    courseReviewInfo.setTag("");
                }
                startActivity(CourseReviewActivity.newIntent(getActivity(), courseReviewInfo));
                // The host activity closes after the review screen starts.
                getActivity().finish();

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(com.solvilix.listen.R.layout.fragment_fire_book_review, container, false);
        // R here is the imported library class, so the indicator and title ids resolve through it,
        // while the other ids name the app's R class in full.
        indicator = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper);
        title = (TextView) view.findViewById(R.id.title);
        articleDetail = (TextView) view.findViewById(com.solvilix.listen.R.id.article_detail);

        reviewButton = (LinearLayout) view.findViewById(com.solvilix.listen.R.id.review);
        reviewButton.setOnClickListener(this);

        processView = (FireProcessView) view.findViewById(com.solvilix.listen.R.id.view_process);
        // Labels are set once, at creation; showArticle only changes the current stage.
        processView.setText(processStages);

        return view;
    }

}
