/*
 * Runs the news detail screen: it shows a track's texts, background image and duration, and plays
 * its audio through a PlaybackController. Player events, seek bar drags, the media button and
 * retry are forwarded to the attached presenter. setPosition, play and setLooping update the bar,
 * the player and the button icon. Tapping a word in the title or body opens a word dialog.
 * setTrack must run before play, since play reloads audio from the stored track.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.glide.GlideHelper;
import com.talvobex.speaking.base.view.WordSelectionView;
import com.solvilix.listen.R;
import com.solvilix.listen.misc.ws.dialog.WordDialog;

import app.listen.callback.PlaybackListener;
import base.BasePresenter2;
import mvp.PresenterCallback;

import listen.news.PlayerView;

import playback.PlaybackController;
import playback.PlaybackListenerAdapter;

import pp.DurationFormatter;
import util.WordSelectionViewUtils;

public class ListenNewsOverviewViewImpl extends BasePresenter2<PlaybackListener> implements PlayerView {

    private RequestManager requestManager;
    /**
     * True while the user drags the seek bar. setPosition skips updates then, so playback progress
     * does not pull the thumb away from the finger.
     */
    private boolean seeking = false;

    @BindView(R.id.listen_news_item_bg)
    ImageView mIvTitleBg;

    @BindView(R.id.listen_news_item_title)
    WordSelectionView mTvTitle;

    @BindView(R.id.listen_news_source)
    TextView mTvSource;

    @BindView(R.id.listen_news_duration)
    TextView mTvDuration;

    @BindView(R.id.listen_news_content)
    WordSelectionView mTvContent;

    @BindView(R.id.listen_news_media_controller)
    ImageView mIvMediaController;

    @BindView(R.id.listen_news_progress_bar)
    AppCompatSeekBar mSbProgressBar;

    @BindView(R.id.listen_news_time_indicator)
    TextView mTvTimeIndicator;

    private PlayerTrack model;
    private WordDialog dialog;

    /**
     * Shared by the title and body views. It shows the dialog for the tapped word and clears the
     * selection in the other view, so only one selection exists at a time.
     */
    private WordSelectionView.OnWordSelectedListener wordSelectedListener = new WordSelectionView.OnWordSelectedListener() {
        @Override
        public void onWordSelected(WordSelectionView view, String word) {
            dialog.showWord(word);
            if (view == mTvTitle) {
                mTvContent.clearSelection();
            } else {
                mTvTitle.clearSelection();
            }
        }
    };

    /**
     * Maps player events to presenter calls: start goes to onResume, seek goes to onSeekForward
     * with the new position, and finish, pause and error all go to onStart. Error also shows a
     * toast.
     */
    private PlaybackListenerAdapter playerListener = new PlaybackListenerAdapter() {
        @Override
        public void onStart() {
            if (getPresenter() != null) {
                getPresenter().onResume();
            }
        }

        @Override
        public void onSeek(long seek, long duration) {
            if (getPresenter() != null) {
                getPresenter().onSeekForward(seek);
            }
        }

        @Override
        public void onFinish() {
            if (getPresenter() != null) {
                getPresenter().onStart();
            }
        }

        @Override
        public void onPause() {
            if (getPresenter() != null) {
                getPresenter().onStart();
            }
        }

        @Override
        public void onError() {
            if (getPresenter() != null) {
                getPresenter().onStart();
            }
            showToast("播放音频失败");
        }
    };
    private PlaybackController player;

    public ListenNewsOverviewViewImpl(Activity activity) {
        super(activity);
        ButterKnife.bind(this, activity.findViewById(R.id.indicator_wrapper));

        WordSelectionViewUtils.setup(mTvContent);
        WordSelectionViewUtils.setup(mTvTitle);

        player = new PlaybackController(activity);
        player.setListener(playerListener);
        mSbProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported, so the setProgress call in setPosition does not
                // echo back to the presenter.
                if (fromUser && getPresenter() != null) {
                    getPresenter().onSeekBackward(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // The player seeks once, on release, and only when it reports that it is prepared;
                // otherwise the drag just moves the bar.
                if (player.isPrepared()) {
                    player.seekTo(seekBar.getProgress());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        mTvTitle.setOnWordSelectedListener(wordSelectedListener);
        mTvContent.setOnWordSelectedListener(wordSelectedListener);
        mTvContent.setWordSelectable(true);
        mTvTitle.setWordSelectable(true);

        dialog = new WordDialog(activity);

        // A retry request from the base view goes to the presenter's onPause.
        setViewDelegateListener(new PresenterCallback.ViewDelegateListener() {
            @Override
            public void onRetry() {
                if (getPresenter() != null) {
                    getPresenter().onPause();
                }
            }
        });

        int padding = (int) activity.getResources().getDimension(R.dimen.padding6);
        mSbProgressBar.setPadding(padding, 0, padding, 0);

        // Glide's request manager is tied to this activity, so image loads follow the activity's
        // lifecycle.
        requestManager = Glide.with(getActivity());
    }

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public void setAudioUrl(String audioUrl) {
        mTvTimeIndicator.setText(audioUrl);
    }

    @Override
    public void setTrack(PlayerTrack track) {

        // Each track field goes to a fixed view: url is the title text, title is the source line,
        // author is the background image, cover is the body text and image is the audio to load.
        // The seek bar max is the duration cast to int, and the button shows the pause icon as
        // loading starts.
        this.model = track;

        String durationText = "时长：" + DurationFormatter.format(model.duration);
        mTvDuration.setText(durationText);

        String desc = "来源：" + track.title;
        mTvSource.setText(desc);

        mTvTitle.setContent(track.url);

        GlideHelper.with(requestManager)
                .into(mIvTitleBg)
                .load(model.author)
                .animate(true)
                .start();

        mTvContent.setContent(model.cover);

        mSbProgressBar.setMax((int) model.duration);

        player.load(this.model.image);
        mIvMediaController.setImageResource(R.drawable.image_pause_white);
    }


    @Override
    public void setPosition(long position, String timeIndicator) {
        if (seeking) {
            return;
        }
        mSbProgressBar.setProgress((int) position);
        mTvTimeIndicator.setText(timeIndicator);
    }

    @Override
    public void play() {

        // There are three cases: a prepared player resumes, a playing one pauses, and otherwise
        // the audio reloads and seeks to the bar's position. Example: with max 90000 and progress
        // 90000 the track had ended, so playback restarts at 0; at 30000 it resumes from there.
        if (player.isPrepared()) {
            player.resume();
        } else {
            if (player.isPlaying()) {
                player.pause();
            } else {

                int start = mSbProgressBar.getProgress();
                int duration = mSbProgressBar.getMax();

                player.load(this.model.image);
                player.seekTo(start == duration ? 0 : start);
                mIvMediaController.setImageResource(R.drawable.image_pause_white);
            }
        }

    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void setLooping(boolean looping) {
        mIvMediaController.setImageResource(looping ? R.drawable.image_pause_white : R.drawable.image_play_white);
    }

    @Override
    public boolean isPlaying() {
        // Returns true only when a word dialog was open, and closes that dialog as a side effect;
        // player state is not consulted.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        } else {
            return false;
        }
    }


    @OnClick(R.id.listen_news_media_controller)
    void onMediaControllerClicked() {
        // Button taps go only to the presenter's onStop; the icon changes through setLooping or
        // setTrack.
        if (getPresenter() != null) {
            getPresenter().onStop();
        }
    }

}
