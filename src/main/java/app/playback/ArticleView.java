/*
 * Display operations a presenter drives to render an article screen: header details, a cover
 * image, a count, loading and empty states, the loaded article and toast messages.
 */
package app.playback;

import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserBadge;

import java.util.List;

import listen.review.ReviewActions;
import mvp.PresenterCallback;

public interface ArticleView extends PresenterCallback<ReviewActions> {
    void showTitle(String title);

    void showBadges(List<UserBadge.Badge> badges);

    void showAuthor(String badge);

    void setCount(int count);

    void showToast(String message);

    void showCover(String url);

    void setLoading(boolean loading);

    void showArticle(UserArticle userArticle);

    void showEmpty();
}
