/*
 * View contract with a PositionListener callback that renders a list of ListenNews and tracks the
 * current news id, count and range, and that drives a pluggable LoadingListener through
 * startLoading and hideLoading.
 */
package listen.news;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.listen.common.model.ListenNews;

import java.util.List;

import app.listen.callback.PositionListener;
import mvp.PresenterCallback;

public interface ListenNewsView extends PresenterCallback<PositionListener> {

    void setNewsId(long id);

    void showNews(List<ListenNews> newsList);

    void startLoading();

    void setLoadingView(LoadingListener<?> loadingView);

    void hideLoading();

    void setRange(long total, long current);

    void setCount(long count);
}
