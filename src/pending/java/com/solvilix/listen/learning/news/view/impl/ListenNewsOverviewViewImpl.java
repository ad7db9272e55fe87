/*
 * Drives a news article screen. It shows the title, source, duration, cover image and body text,
 * and tapping a word in the title or body opens a dictionary search widget. It also has a play
 * button, a seek bar and a time label that control an AudioPlayer. Player events and button taps
 * are forwarded to the presenter, which calls back setPlaying, updateProgress and togglePlayback.
 * The seek bar's max comes from the article duration, and its progress is passed straight to
 * player.seekTo, so both values must use the same unit. The owner must call releasePlayer when the
 * screen goes away.
 */
package com.solvilix.listen.learning.news.view.impl;

import android.app.Activity;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solvilix.bay.biz.wordsearching.WordSearchingView;
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.bay.biz.wordsearching.widget.delegate.SearchDelegate;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.image.ImageLoader;
import com.solvilix.biz.common.mvp.ActionHelper;
import com.solvilix.biz.common.mvp.BaseView;
import com.solvilix.listen.R;
import com.solvilix.listen.common.audio.AudioPlayer;
import com.solvilix.listen.learning.news.presenter.contract.ListenNewsOverviewPresenter;
import com.solvilix.listen.learning.news.view.ListenNewsOverviewView;
import com.solvilix.listen.learning.thiz.util.TimeFormatter;
import com.solvilix.listen.learning.thiz.util.WordSearchingHelper;

/**
 * 听新闻模块，新闻概览界面
 */
public class ListenNewsOverviewViewImpl extends BaseView<ListenNewsOverviewPresenter> implements ListenNewsOverviewView {
    @BindView(R.id.listen_news_item_bg)
    ImageView mIvTitleBg;
    @BindView(R.id.listen_news_item_title)
    WordSearchingView mTvTitle;
    @BindView(R.id.listen_news_source)
    TextView mTvSource;
    @BindView(R.id.listen_news_duration)
    TextView mTvDuration;
    @BindView(R.id.listen_news_content)
    WordSearchingView mTvContent;
    @BindView(R.id.listen_news_media_controller)
    ImageView mIvMediaController;
    @BindView(R.id.listen_news_progress_bar)
    AppCompatSeekBar mSbProgressBar;
    @BindView(R.id.listen_news_time_indicator)
    TextView mTvTimeIndicator;
    /**
     * This flag is true from the start of a seek-bar touch until its release, and updateProgress
     * reads it.
     */
    private boolean seeking = false;
    private AudioPlayer player;
    /**
     * This is set by showNews. togglePlayback reads its audio when restarting, so it must not run
     * before showNews.
     */
    private NewsOverviewModel newsInfo;
    private WordSearchingWidget searchWidget;
    private RequestManager requestManager;

    @OnClick(R.id.listen_news_media_controller)
    void onMediaControllerClicked() {
        if (getPresenter() != null) {
            getPresenter().onMediaControlClicked();
        }
    }

    /**
     * Tapping a word in either text searches that word and clears the selection in the other text,
     * so only one word is ever highlighted.
     */
    private WordSearchingView.OnWordClickListener wordClickListener = new WordSearchingView.OnWordClickListener() {
        @Override
        public void onWordClick(View textView, String word) {
            searchWidget.search(word);
            if (textView == mTvTitle) {
                mTvContent.clearSelection();
            } else {
                mTvTitle.clearSelection();
            }
        }
    };

    /**
     * Pause, completion and error are all reported to the presenter as stopped. An error
     * additionally shows a message.
     */
    private AudioPlayer.AudioPlayerListener playerListener = new AudioPlayer.AudioPlayerListener() {

        @Override
        public void onStart() {
            if (getPresenter() != null) {
                getPresenter().onPlayStarted();
            }
        }

        @Override
        public void onPause() {
            if (getPresenter() != null) {
                getPresenter().onPlayStopped();
            }
        }

        @Override
        public void onComplete() {
            if (getPresenter() != null) {
                getPresenter().onPlayStopped();
            }
        }

        @Override
        public void onError() {
            if (getPresenter() != null) {
                getPresenter().onPlayStopped();
            }
            showMessage("播放音频失败");
        }

        @Override
        public void onProgress(long current, long total) {
            if (getPresenter() != null) {
                getPresenter().onPlayProgress(current);
            }
        }
    };

    public ListenNewsOverviewViewImpl(Activity activity) {
        super(activity);
        ButterKnife.bind(this, activity.findViewById(getContainerId()));
        WordSearchingHelper.setup(mTvContent);
        WordSearchingHelper.setup(mTvTitle);

        player = new AudioPlayer(activity);
        player.setListener(playerListener);

        mSbProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags reach the presenter. Progress set by updateProgress arrives with
                // fromUser false and is ignored here.
                if (fromUser) {
                    if (getPresenter() != null) {
                        getPresenter().onSeek(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // The player is moved only while it is playing. Otherwise the dragged position
                // stays on the seek bar, where togglePlayback's restart branch can pick it up.
                if (player.isPlaying()) {
                    //正在播放时跳转到拖动的位置
                    player.seekTo(seekBar.getProgress());
                }
            }
        });
        mTvTitle.setOnWordClickListener(wordClickListener);
        mTvContent.setOnWordClickListener(wordClickListener);

        mTvContent.setWordClickable(true);
        mTvTitle.setWordClickable(true);

        // The activity must be a BizActivity, or this cast throws.
        searchWidget = new WordSearchingWidget.Builder((BizActivity) activity)
                .setDelegate(new SearchDelegate())
                .build();
        // The retry action is handed to the presenter, which may be absent.
        setOnActionListener(new ActionHelper.OnActionListener() {
            @Override
            public void onAction() {
                if(getPresenter() != null) {
                    getPresenter().onRetry();
                }
            }
        });
        // Only horizontal padding is set, so the thumb is not clipped at either end.
        int progressPadding = (int) (activity.getResources().getDimension(R.dimen.padding6));
        mSbProgressBar.setPadding(progressPadding, 0, progressPadding, 0);
        requestManager = Glide.with(getActivity());
    }

    @Override
    protected int getContainerId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public void showNews(NewsOverviewModel infoModel) {
        newsInfo = infoModel;
        mTvDuration.setText("时长：" + TimeFormatter.format(infoModel.duration));
        mTvSource.setText("来源：" + infoModel.source);
        mTvTitle.setContent(infoModel.title);
        ImageLoader.with(requestManager)
                .into(mIvTitleBg)
                .url(infoModel.imageUrl)
                .crossFade(true)
                .load();
        mTvContent.setContent(infoModel.content);
        // The long duration is narrowed to int for the seek bar's range.
        mSbProgressBar.setMax((int) infoModel.duration);
        // The pause icon is shown straight after setting the source.
        player.setSource(newsInfo.audio);
        mIvMediaController.setImageResource(R.drawable.image_pause_white);
    }

    @Override
    public void setPlaying(boolean playing) {
        mIvMediaController.setImageResource(playing ? R.drawable.image_pause_white : R.drawable.image_play_white);
    }

    @Override
    public void setTimeIndicator(String duration) {
        mTvTimeIndicator.setText(duration);
    }

    @Override
    public void updateProgress(long progress, String duration) {
        // Updates are skipped while the user drags, so the thumb and label follow the finger. The
        // first update after release brings them back in step with the player.
        if (!seeking) {
            mSbProgressBar.setProgress((int) progress);
            mTvTimeIndicator.setText(duration);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // A back press is consumed only while the dictionary widget is showing, and it just hides
        // the widget.
        if (searchWidget != null && !searchWidget.isHidden()) {
            searchWidget.hide();
            return true;
        }
        return false;
    }

    @Override
    public void togglePlayback() {
        // There are three cases: playing pauses, paused resumes, and any other state, such as
        // finished or never started, reloads the source.
        if (player.isPlaying()) {
            //暂停
            player.pause();
        } else if (player.isPaused()) {
            //播放
            player.resume();
        } else {
            int currentPosition = mSbProgressBar.getProgress();
            int max = mSbProgressBar.getMax();
            player.setSource(newsInfo.audio);
            // 已播放完毕则从头开始
            player.seekTo(currentPosition == max ? 0 : currentPosition);
            mIvMediaController.setImageResource(R.drawable.image_pause_white);
        }
    }

    @Override
    public void releasePlayer() {
        // This checks for a missing player before releasing it.
        if (player != null) {
            player.release();
        }
    }
}
