/*
 * Drives the news-listening screen. It owns an AudioPlayer, passes its callbacks on to the
 * MainPresenter, and renders the QuizState the presenter sends to showContent. Playback is toggled
 * from the MediaControlView listener. On resume it seeks to progressMs, the last position the
 * player reported, and it loads viewState.audioUrl when the player is not yet prepared, so
 * showContent must have run before the first play. Progress flows from the player to the presenter
 * and back into showProgress, which updates the time text and the control. Hiding the content or
 * calling stopAudio stops the player, and openSummary replaces this activity with the summary
 * screen.
 */
package com.solvilix.listen.learning.news.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvilix.biz.common.mvp.BaseMvpView;
import com.solvilix.listen.R;
import com.solvilix.listen.common.audio.AudioPlayer;
import com.solvilix.listen.common.audio.PlayerListener;
import com.solvilix.listen.learning.news.activity.ListenNewsQuizSummaryActivity;
import com.solvilix.listen.learning.news.adapter.ListenNewsTipsAdapter;
import com.solvilix.listen.learning.news.mvp.presenter.MainPresenter;
import com.solvilix.listen.learning.news.cview.MediaControlView;
import com.solvilix.listen.learning.news.cview.WavesView;
import com.solvilix.listen.learning.news.view.ListenNewsQuizMainView;
import com.solvilix.listen.learning.thiz.util.TimeFormatter;
import com.solvilix.listen.learning.thiz.util.WordSearchingHelper;

public class ListenNewsQuizMainViewImpl
    extends BaseMvpView<MainPresenter> implements ListenNewsQuizMainView {

    @BindView(R.id.listen_news_media_controller)
    MediaControlView mMediaControlView;

    @BindView(R.id.listen_news_duration)
    TextView mTvTimeIndicator;

    @BindView(R.id.listen_news_content)
    TextView mTvContent;

    @BindView(R.id.listen_news_tip)
    View mViewListenTip;

    @BindView(R.id.listen_news_tip_container)
    RecyclerView mContainerTip;

    @BindView(R.id.listen_news_wave)
    WavesView mWavesView;

    private ListenNewsTipsAdapter tipsAdapter;
    private AudioPlayer player;

    /**
     * Last playback position in milliseconds. It is written by onProgressChanged and used to seek
     * when playback resumes, and it stays 0 until the player first reports progress.
     */
    private long progressMs = 0;

    private View root;

    /**
     * Latest state from showContent. Its audioUrl is read when the player has to load audio, so it
     * stays null until showContent receives a non-null state.
     */
    private QuizState viewState;

    public ListenNewsQuizMainViewImpl(Activity activity) {
        super(activity);

        player = new AudioPlayer(activity);
        // Each callback reaches the presenter only when one is attached. An error also shows a
        // toast and is reported as onAudioCompleted, so the presenter handles it like the end of
        // the audio.
        player.setPlayerListener(new PlayerListener() {
            @Override
            public void onCompleted() {
                if (getPresenter() != null) {
                    getPresenter().onAudioCompleted();
                }
            }

            @Override
            public void onStarted() {
                if (getPresenter() != null) {
                    getPresenter().onAudioStarted();
                }
            }

            @Override
            public void onProgressChanged(long progress, long duration) {
                if (getPresenter() != null) {
                    // Saved here so a later pause and resume can seek back to this position.
                    progressMs = progress;
                    getPresenter().onAudioProgress(progress);
                }
            }

            @Override
            public void onError() {
                showToast("播放音频失败");
                if (getPresenter() != null) {
                    getPresenter().onAudioCompleted();
                }
            }
        });

        root = activity.findViewById(R.id.id_listen_news_main);
        // Fills the @BindView fields from root. They stay null until this call, so the helper
        // attach, the RecyclerView setup and the control listener below must come after it.
        ButterKnife.bind(this, root);
        WordSearchingHelper.attach(mTvContent);

        tipsAdapter = new ListenNewsTipsAdapter(activity);
        // Adds a margin15 top offset to every tip except the one at adapter position 0. This gives
        // spacing between tips without a gap above the list.
        mContainerTip.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = (int) getActivity().getResources().getDimension(R.dimen.margin15);
                }
            }
        });
        mContainerTip.setLayoutManager(new LinearLayoutManager(activity));
        mContainerTip.setAdapter(tipsAdapter);

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mMediaControlView.setOnStateChangedListener(new MediaControlView.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean isPlaying) {
                // The wave animation follows the play state in both branches.
                mWavesView.setAnimating(isPlaying);

                if (!isPlaying) {
                    player.pause();
                } else {
                    // resume from the saved position, loading the audio first if needed
                    if (player.isPrepared()) {
                        player.seekTo((int) progressMs);
                        player.resume();
                    } else {
                        player.play(viewState.audioUrl);
                        player.seekTo((int) progressMs);
                    }
                }
            }
        });

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void setContentVisible(boolean visible) {
        // Hiding also stops the player, so audio does not continue while the content is gone;
        // progressMs is left unchanged.
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            player.stop();
        }
    }

    @Override
    public void showContent(QuizState viewState) {
        // A null state is ignored, leaving the previous content and viewState in place.
        if (viewState == null) {
            return;
        }
        this.viewState = viewState;
        // With no tips, the tip header and list become INVISIBLE rather than GONE, so they keep
        // their space in the layout.
        if (viewState.tips == null || viewState.tips.isEmpty()) {
            mViewListenTip.setVisibility(View.INVISIBLE);
            mContainerTip.setVisibility(View.INVISIBLE);
        } else {
            mViewListenTip.setVisibility(View.VISIBLE);
            mContainerTip.setVisibility(View.VISIBLE);
            tipsAdapter.setTips(viewState.tips);
        }
        mTvContent.setText(viewState.content);

        // The duration is cast to int for the control's range, and showProgress casts progress the
        // same way, so both stay in the same unit.
        mMediaControlView.setMax((int) viewState.duration);
        // Puts the control into its playing state once new content is shown.
        mMediaControlView.setState(true);
    }

    @Override
    public void showProgress(long progress) {
        mTvTimeIndicator.setText(TimeFormatter.format(progress));
        mMediaControlView.setProgress((int) progress);
    }

    @Override
    public void openSummary(int correctCount, int quizCount, long correctRate, long elapseTime) {
        Intent intent = ListenNewsQuizSummaryActivity.createIntent(getActivity(), correctCount, quizCount, correctRate, elapseTime);
        // CLEAR_TOP with SINGLE_TOP reuses a summary activity already in the task and clears the
        // activities above it. Finishing this activity keeps back navigation from returning to the
        // quiz.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void stopAudio() {
        if (player != null) {
            player.stop();
        }
    }


    @Override
    protected int getIndicatorViewId() {
        return R.id.indicator_wrapper;
    }
}
