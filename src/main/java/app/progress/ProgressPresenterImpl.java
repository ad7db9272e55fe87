/*
 * Loads the user progress screen by combining three model requests into one ProgressData and
 * driving the view's empty, content and error states. onAttached stores the view and wires its
 * retry event back to loadProgress; onDetached clears it, so loadProgress must run while the
 * presenter is attached.
 */
package app.progress;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.UserAccStats;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserStats;
import com.solvilix.listen.home.user.progress.view.ProgressView;

import privacy.mvp.PrivacyPresenter;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import app.userstats.UserStatsModel;

import java.util.List;

public class ProgressPresenterImpl extends PrivacyPresenter<UserStatsModel, ProgressView>
        implements ProgressPresenter {

    private ProgressView view;

    @Override
    protected void onAttached() {
        this.view = getView(ProgressView.class);
        // Retry simply reruns loadProgress, which shows the empty state again before refetching.
        view.setEventListener(new ProgressEventListener() {
            @Override
            public void onRetry() {
                ProgressPresenterImpl.this.loadProgress();
            }
        });
    }

    @Override
    protected void onDetached() {
        this.view = null;
    }

    @Override
    public void loadProgress() {
        // The empty state stands in while the three requests are pending.
        view.showEmpty();
        // zip emits once each source has emitted, pairing their first items; if any source fails,
        // the combined stream errors and no ProgressData is built.
        addSubscription(Observable.zip(
                getModel().fetchUserAccStats(),
                getModel().fetchUserBadge(),
                getModel().fetchUserStats(),
                new Func3<List<UserAccStats>, UserBadge, UserStats, ProgressView.ProgressData>() {
                    @Override
                    public ProgressView.ProgressData call(List<UserAccStats> userAccStatsList,
                                                UserBadge badge, UserStats userStats) {
                        ProgressView.ProgressData data = new ProgressView.ProgressData();
                        data.accStats = userAccStatsList;
                        data.badges = badge.badges;
                        data.points = userStats.accumulatedNumScore;
                        return data;
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<ProgressView.ProgressData>() {
                    @Override
                    public void onSuccess(ProgressView.ProgressData data) {
                        view.renderProgress(data);
                        view.showContent();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        view.showError();
                    }
                }));
    }
}
