/*
 * Shows the end-of-training summary. The topic passed in the starting intent supplies the list of
 * training sentences, and each sentence can play its own audio. onCreate sets up the list and one
 * shared audio player before it reads the extras, and it finishes at once if the topic extra is
 * missing. Playing a row builds a media source from that row's key and URL, and the player
 * callbacks switch one frame animator between animating and static on the most recently tapped
 * icon. The next-step button opens the listen test, while close and back go to the dispatch
 * progress page or the topic detail page.
 */
package com.solvilix.listen.learning.grammy.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.learning.grammy.GrammyBaseActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;
import com.solvilix.listen.learning.grammy.model.ExtIntensiveInfo;
import com.solvilix.listen.R;

import audio.AudioPlayer;
import app.media.Md5Util;
import app.media2.MediaSource;
import app.ui.widget.FrameAnimator;

import java.io.File;
import java.util.List;

/**
 * 听力训练结束页
 */

public class GrammySummaryActivity extends GrammyBaseActivity implements View.OnClickListener {

    /**
     * Keys written by newIntent and read back in onCreate, so callers must build the intent
     * through newIntent.
     */
    private static final String EXTRA_TOPIC_INFO = "extra_topic_info";
    private static final String EXTRA_EXT_INFO = "extra_ext_info";

    private TopicInfoRes topicInfo;
    private ExtIntensiveInfo extInfo;
    private GrammyTrainSentenceAdapter adapter;
    /**
     * One animator and one player serve every row; each play call rebinds the animator to the
     * tapped row's icon, so the animation follows the latest tap.
     */
    private FrameAnimator audioAnimHelper;
    private AudioPlayer audioPlayer;

    public static Intent newIntent(Context context, TopicInfoRes topicInfo, ExtIntensiveInfo extInfo) {
        Intent i = new Intent(context, GrammySummaryActivity.class);
        i.putExtra(EXTRA_TOPIC_INFO, topicInfo);
        i.putExtra(EXTRA_EXT_INFO, extInfo);
        return i;
    }


    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.next_step) {
            collect();
        } else if (id == R.id.grammy_iv_close_page) {
            navigateBack();
        }
    }

    private void collect() {
        // Opens the listen test for the same topic and ext info, passing the fixed value 2 as the
        // third argument.
        Intent intent = GrammyListenTestActivity.createIntent(this, topicInfo, 2, extInfo);
        startActivity(intent);
    }

    private void navigateBack() {
        // isFromDispatch picks the return target: the dispatch progress page when true, otherwise
        // the topic detail page.
        if (extInfo.isFromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(this));
        } else {
            startActivity(GrammyTopicDetailActivity.createDefaultIntent(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_summary_list);
        RecyclerView listView = (RecyclerView) findViewById(R.id.recycler_view);
        findViewById(R.id.next_step).setOnClickListener(this);

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GrammyTrainSentenceAdapter(this);
        listView.setAdapter(adapter);

        // Views, adapter and player are created before the intent check, so onPause and onDestroy
        // still find a player when the page finishes right away.
        initViews();

        initAudioPlayer();

        Intent i = getIntent();
        // Only the topic extra is required; the ext extra is read as it is.
        if (isInvalidIntent(i)) {
            finish();
            return;
        }

        topicInfo = i.getParcelableExtra(EXTRA_TOPIC_INFO);
        extInfo = i.getParcelableExtra(EXTRA_EXT_INFO);

        // Runs last because it needs topicInfo, which is set only after the intent passes the
        // check.
        setupSentenceList();
    }

    private void setupSentenceList() {
        List<TopicInfoRes.Training> trainings = topicInfo.training;
        adapter.appendItems(trainings);
        adapter.setListener(new GrammyTrainSentenceAdapter.OnSentenceAudioListener() {
            @Override
            public void playAudio(ImageView imageView, String audioKey, String audioUrl) {
                // Hands the tapped row's icon, key and URL to the shared player; plain row clicks
                // do nothing here.
                downloadSentenceAudio(imageView, audioKey, audioUrl);
            }

            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The player is released here but only paused in onPause, so a page that comes back to the
        // front keeps the same player.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        super.onPause();
    }

    private void initAudioPlayer() {
        audioAnimHelper = new FrameAnimator(
                this,
                R.drawable.anim_grammy_word_list_audio,
                R.drawable.icon_grammy_word_audio_play
        );

        audioPlayer = new AudioPlayer(this);
        // Start runs the frame animation, while stop, finish and pause all return the icon to the
        // static play image; seek updates are ignored.
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStop() {
                audioAnimHelper.showStaticImage();
            }

            @Override
            public void onFinish() {
                audioAnimHelper.showStaticImage();
            }

            @Override
            public void onSeek(long position, long duration) {

            }

            @Override
            public void onPause() {
                audioAnimHelper.showStaticImage();
            }

            @Override
            public void onStart() {
                audioAnimHelper.playAnimation();
            }
        });
    }

    private void initViews() {
        View toolbar = findViewById(R.id.grammy_fake_toolbar);
        ImageView closeButton = (ImageView) findViewById(R.id.grammy_iv_close_page);
        closeButton.setOnClickListener(this);
        TextView tabView = (TextView) findViewById(R.id.grammy_tv_tab_train);
        // Marks the training tab as the selected one in the toolbar.
        tabView.setSelected(true);

        View divider = toolbar.findViewById(R.id.grammy_space_middle);
        // Sets the weights of the two toolbar spacers to 3 and 1, so the middle spacer's weight is
        // three times the right one's.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
        layoutParams.weight = 3;
        divider.setLayoutParams(layoutParams);

        divider = toolbar.findViewById(R.id.grammy_space_right);
        layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
        layoutParams.weight = 1;
        divider.setLayoutParams(layoutParams);
    }

    private boolean isInvalidIntent(Intent intent) {
        // True for a null intent or one without the topic extra.
        return intent == null || intent.getParcelableExtra(EXTRA_TOPIC_INFO) == null;
    }

    private void downloadSentenceAudio(
            ImageView imageView, String audioKey, String audioUrl) {
        // Rebinding first makes the callbacks from this playback animate this row's icon.
        audioAnimHelper.setImageView(imageView);
        // The local file name comes from the audio key and is placed in the directory StorageUtils
        // returns for 1; its MD5 hash is the cache key paired with the directory for 8.
        String filename = AudioFileUtils.getUsWordFileName(audioKey);
        File audio = new File(StorageUtils.getDirPath(this, 1), filename);

        MediaSource mediaSource = new MediaSource.MediaSourceBuilder()
                .addUrl(audioUrl)
                .setFile(audio)
                .setUrlAndKey(StorageUtils.getDirPath(this, 8), Md5Util.md5(filename))
                .build();

        audioPlayer.play(mediaSource);
    }
}
