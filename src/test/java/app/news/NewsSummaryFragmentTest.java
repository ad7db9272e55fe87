package app.news;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.listen.callback.RefreshListener;
import listen.news.ProgressView;

/**
 * The daily news quiz summary's presenter: it shows the right answers out of the sentences
 * to write, and the tap on 听写 hands on the article and lesson it was given.
 */
public class NewsSummaryFragmentTest {

    @Test
    public void showsTheScoreAndHandsTheArticleOnToTheDictation() {
        final List<String> shown = new ArrayList<>();
        final RefreshListener[] listener = new RefreshListener[1];
        NewsSummaryFragment presenter = new NewsSummaryFragment();
        presenter.attachView(new ProgressView() {
            public void setStateListener(RefreshListener l) { listener[0] = l; }
            public void setTimeRange(long articleId, long lessonId) { shown.add("dictation " + articleId + " " + lessonId); }
            public void setProgressRange(int correct, int sentences) { shown.add(correct + "/" + sentences); }
            public void showLoading() { }
            public void showContent() { }
            public void showError() { }
            public void showLoadingDialog() { }
            public void hideLoading() { }
        });
        presenter.init();
        presenter.onProgressUpdate(1, 2, 103, 503);
        listener[0].onRefresh();
        assertEquals("[1/2, dictation 103 503]", shown.toString());
    }
}
