/*
 * Drives the news listening screen: the constructor builds a PlaybackController, binds the views
 * under id_listen_news_main, sets up the tips list and connects the play/pause control to the
 * player. Player callbacks are forwarded to the ProgressListener returned by getPresenter, and
 * each forward is skipped while that is null. setReadingData has to run before the control reports
 * playing while the player is idle, because that branch reads question.audioInfo. The shared
 * playbackPosition field is written by onSeek and read back by seekTo on each control toggle. Both
 * setLoading(false) and release release the player.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.intensive.news.activity.ListenNewsQuizSummaryActivity;
import com.solvilix.listen.learning.intensive.news.adapter.ListenNewsTipsAdapter;
import com.solvilix.listen.learning.intensive.news.cview.MediaControlView;
import com.solvilix.listen.learning.intensive.news.cview.WavesView;

import base.BasePresenter2;

import app.listen.callback.ProgressListener;

import listen.news.ReadingView;

import font.FontHelper;
import pp.DurationFormatter;

import playback.PlaybackController;
import playback.PlaybackListenerAdapter;

public class ListenNewsQuizMainViewImpl extends BasePresenter2<ProgressListener> implements ReadingView {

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

    /**
     * Created once in the constructor and released by setLoading(false) or release.
     */
    private PlaybackController player;
    /**
     * Last position reported by onSeek. It starts at 0, so a load before any seek goes to the
     * start of the audio.
     */
    private long playbackPosition = 0;
    private View rootView;
    private ListenNewsTipsAdapter tipsAdapter;
    /**
     * Set by setReadingData and null until then, yet the control listener reads its audioInfo on
     * load.
     */
    private ReadingData question;

    public ListenNewsQuizMainViewImpl(Activity activity) {
        super(activity);
        player = new PlaybackController(activity);
        // Each callback checks getPresenter() for null, so player events that arrive before a
        // listener is attached are dropped. onError still shows its toast either way.
        player.setListener(new PlaybackListenerAdapter() {

            @Override
            public void onError() {
                showToast("播放音频失败");
                if (getPresenter() != null) {
                    getPresenter().onFinish();
                }
            }

            @Override
            public void onSeek(long position, long duration) {
                if (getPresenter() != null) {
                    // The position is stored only while a listener is attached, so seeks made
                    // without one leave playbackPosition unchanged.
                    playbackPosition = position;
                    getPresenter().onProgress(position);
                }
            }

            @Override
            public void onPause() {
                if (getPresenter() != null) {
                    getPresenter().onFinish();
                }
            }

            @Override
            public void onFinish() {
                if (getPresenter() != null) {
                    getPresenter().onStarted();
                }
            }
        });

        // ButterKnife fills the @BindView fields from this root, so none of them may be used
        // before bind returns.
        rootView = activity.findViewById(R.id.id_listen_news_main);
        ButterKnife.bind(this, rootView);

        FontHelper.applyFont(mTvContent);

        tipsAdapter = new ListenNewsTipsAdapter(activity);
        // Adds a top gap of the margin15 dimension above every tip item except adapter position 0,
        // so the list gets spacing between items but no leading gap.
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

        // Window flags apply to the whole activity, not only to this root view.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mMediaControlView.setOnStateChangedListener(new MediaControlView.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean isPlaying) {
                // The wave animation follows the control state directly, whichever player branch
                // runs below.
                mWavesView.setAnimating(isPlaying);
                if (isPlaying) {
                    // If the player is already playing, it is moved to playbackPosition and
                    // paused. Otherwise the current question's audio is loaded and moved there.
                    if (player.isPlaying()) {
                        player.seekTo(playbackPosition);
                        player.pause();
                    } else {
                        player.load(question.audioInfo);
                        player.seekTo(playbackPosition);
                    }
                } else {
                    player.resume();
                }
            }
        });

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void setDuration(long duration) {
        // One duration value both formats the time label and sets the control's progress. The
        // (int) cast keeps only the low 32 bits of the long.
        mTvTimeIndicator.setText(DurationFormatter.format(duration));
        mMediaControlView.setProgress((int) duration);
    }

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public void setReadingData(ReadingData data) {
        // Null data is ignored, so the previous question and tips stay on screen.
        if (data == null) {
            return;
        }
        this.question = data;

        // With no segments, the tip header and list are hidden, and INVISIBLE keeps their layout
        // space. Otherwise the adapter receives the segments.
        if (data.segments == null || data.segments.isEmpty()) {
            mViewListenTip.setVisibility(View.INVISIBLE);
            mContainerTip.setVisibility(View.INVISIBLE);
        } else {
            tipsAdapter.setItems(data.segments);
        }

        mTvContent.setText(data.id);
        // The control's max comes from data.position narrowed to int, and the control is then
        // given state true.
        mMediaControlView.setMax((int) data.position);
        mMediaControlView.setState(true);
    }

    @Override
    public void setSegmentRange(int startIdx, int endIdx, long startPos, long stopPos) {
        // Opens the summary screen with the segment indexes and positions, then finishes this
        // activity. CLEAR_TOP together with SINGLE_TOP reuses an existing summary instance on the
        // back stack rather than stacking a new one.
        Intent intent = ListenNewsQuizSummaryActivity.newIntent(getActivity(), startIdx, endIdx, startPos, stopPos);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // While loading the root is visible. When loading ends, the root becomes GONE and the
        // player is released.
        rootView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (!isLoading) {
            player.release();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }

}
