/*
 * Shows one training sentence of a topic at a time and reveals it over three button presses. The
 * first press shows the English sentence with its meaning, the second shows the analysis, and the
 * third moves to the next sentence or, after the last, to the summary page. Topic, index and ext
 * info come from the intent; onNewIntent reads them again and rebinds when a next-sentence intent
 * reaches this same instance. Every clip goes through playAudio, which sets isOriginalAudio; the
 * AudioPlayer callbacks use that flag to animate or reset the matching speaker icon.
 */
package com.solvilix.listen.learning.grammy.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.learning.grammy.GrammyBaseActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;
import com.solvilix.listen.learning.grammy.model.ExtIntensiveInfo;
import com.solvilix.listen.misc.image.ImageLoader;

import java.io.File;

import app.ui.widget.FrameAnimator;
import audio.AudioPlayer;
import app.media.Md5Util;
import app.media2.MediaSource;

public class GrammySentencePracticeActivity extends GrammyBaseActivity implements View.OnClickListener {

    private TopicInfoRes topicInfo;
    /**
     * Zero-based position in topicInfo.training, shown to the user as index plus one.
     */
    private int sentenceIndex;
    private ExtIntensiveInfo extIntensiveInfo;

    private ImageLoader imageLoader;
    private AudioPlayer audioPlayer;
    private FrameAnimator sentenceSpeaker;
    private FrameAnimator wordSpeaker;
    /**
     * In playAudio, the key sets the local file name and decides whether a clip counts as the
     * original sentence or the explanation.
     */
    private String originalAudioKey;
    private String originalAudio;
    private String explanationAudioKey;
    private String explanationAudio;

    private ImageView backgroundImage;
    private TextView indexText;
    private TextView contentText;
    private ImageView speakerIcon;
    private TextView tipText;
    private TextView explainTitle;
    private TextView explainText;
    private TextView analysisTitle;
    private TextView analysisText;
    private ImageView analysisSpeakerIcon;
    private TextView nextStepView;
    /**
     * True when the last clip passed to playAudio used originalAudioKey; it picks which
     * FrameAnimator the player callbacks drive.
     */
    private boolean isOriginalAudio = true;

    private void stopSpeakerAnimation() {
        // Only the animator matching the current flag is reset; toggleSpeakerAnimation already
        // reset the other one when playback started.
        if (isOriginalAudio) {
            sentenceSpeaker.showStaticImage();
        } else {
            wordSpeaker.showStaticImage();
        }
    }

    /**
     * The three extra keys must match readIntentExtras, where the index defaults to 0.
     */
    public static Intent createIntent(Context context, TopicInfoRes topicInfo, int index, ExtIntensiveInfo extInfo) {
        Intent intent = new Intent(context, GrammySentencePracticeActivity.class);
        intent.putExtra("extra_topic_info", topicInfo);
        intent.putExtra("extra_sentence_index", index);
        intent.putExtra("extra_ext_info", extInfo);
        return intent;
    }

    private void exitPage() {
        // 从进度页进入则返回进度页，否则返回详情页
        if (this.extIntensiveInfo.isFromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(this));
        } else {
            startActivity(GrammyTopicDetailActivity.createDefaultIntent(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leaves through exitPage.
        exitPage();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.speaker) {
            playAudio(originalAudioKey, originalAudio);
        } else if (id == R.id.analysis_speaker) {
            playAudio(explanationAudioKey, explanationAudio);
        } else if (id == R.id.next_step) {
            // The current step is read from what is visible, not from a counter. Hidden meaning
            // means step one, hidden analysis means step two, and both shown means step three.
            if (explainText.getVisibility() != View.VISIBLE) {
                // 词意没有显示
                hideTip();
                setExplainVisible(true);
                nextStepView.setText(R.string.grammy_train_sentence_show_analysis);
            } else if (analysisText.getVisibility() != View.VISIBLE) {
                // Last-sentence test: with 3 sentences and index 2, 2 + 1 >= 3, so the label
                // becomes the finish text.
                if (sentenceIndex + 1 >= topicInfo.training.size()) {
                    nextStepView.setText(R.string.grammy_train_sentence_practice_finish);
                } else {
                    nextStepView.setText(R.string.grammy_train_sentence_practice_next);
                }
                // Showing the analysis also plays the explanation clip.
                setAnalysisVisible(true);
            } else {
                if (sentenceIndex + 1 >= topicInfo.training.size()) {
                    // finish page
                    startActivity(GrammySummaryActivity.newIntent(this, topicInfo, extIntensiveInfo));
                } else {
                    // sentenceIndex is incremented before the intent is built, so the intent
                    // carries the next index; readIntentExtras later sets the field from that
                    // intent again.
                    Intent intent = createIntent(this, topicInfo,
                            ++sentenceIndex, extIntensiveInfo);
                    startActivity(intent);
                }
            }
        } else if (id == R.id.grammy_iv_close_page) {
            exitPage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_sentence_practice);

        backgroundImage = findViewById(R.id.background);
        indexText = findViewById(R.id.index);
        contentText = findViewById(R.id.content);
        speakerIcon = findViewById(R.id.speaker);
        tipText = findViewById(R.id.tip);
        explainTitle = findViewById(R.id.explain_title);
        explainText = findViewById(R.id.explain);
        analysisTitle = findViewById(R.id.analysis_title);
        analysisText = findViewById(R.id.analysis);
        analysisSpeakerIcon = findViewById(R.id.analysis_speaker);
        nextStepView = findViewById(R.id.next_step);

        speakerIcon.setOnClickListener(this);
        analysisSpeakerIcon.setOnClickListener(this);
        nextStepView.setOnClickListener(this);

        imageLoader = new ImageLoader(this);

        // setupAudio attaches the animators to speaker icons already found above. Extras are read
        // before bindSentence, which needs topicInfo and the index. The original sentence clip is
        // then played as the page opens.
        setupToolbar();
        setupAudio();
        readIntentExtras();
        bindSentence();

        playAudio(originalAudioKey, originalAudio);
    }

    @Override
    protected void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent and readIntentExtras
        // would reload the old index.
        setIntent(intent);
        // Clears the previous sentence's revealed sections and resets the button label before the
        // new sentence is bound.
        showExplainHint();
        readIntentExtras();
        bindSentence();
        playAudio(originalAudioKey, originalAudio);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            topicInfo = intent.getParcelableExtra("extra_topic_info");
            sentenceIndex = intent.getIntExtra("extra_sentence_index", 0);
            extIntensiveInfo = intent.getParcelableExtra("extra_ext_info");
        }
    }

    private void bindSentence() {
        // Returns without touching any view when there is no topic or training list, or the index
        // is past the end. The audio fields then keep their previous values.
        if (topicInfo == null) {
            return;
        }
        if (topicInfo.training == null || topicInfo.training.isEmpty()) {
            return;
        }
        if (sentenceIndex >= topicInfo.training.size()) {
            return;
        }
        imageLoader.loadUrl(topicInfo.videoCover)
                .applyCrop().intoView(backgroundImage);

        TopicInfoRes.Training training = topicInfo.training.get(sentenceIndex);
        // Keys and URLs are copied into fields so the speaker clicks and the reveal steps can
        // replay them.
        originalAudioKey = training.originalAudioKey;
        originalAudio = training.originalAudio;
        explanationAudioKey = training.explanationAudioKey;
        explanationAudio = training.explanationAudio;
        showSentence(training);
    }

    private void showSentence(TopicInfoRes.Training training) {
        // Every sentence starts with meaning and analysis hidden. Hiding plays no audio; only
        // showing does.
        setExplainVisible(false);
        setAnalysisVisible(false);
        if (sentenceIndex != 0) {
            // 从第二句开始，不再显示提示内容
            hideTip();
        }
        contentText.setText(training.sentenceEn);
        explainText.setText(training.sentenceCh);
        analysisText.setText(training.sentenceExplanation);
        // Shown one-based: index 0 of 5 passes 1 and 5 to the format.
        indexText.setText(getString(R.string.grammy_train_index,
                sentenceIndex + 1, topicInfo.training.size()));
    }

    private void hideTip() {
        tipText.setVisibility(View.GONE);
    }

    private void setupAudio() {
        // The analysis speaker uses the word-list animation and the sentence speaker uses the
        // fill-blank one. Each FrameAnimator switches its image view between the animation and a
        // static icon.
        wordSpeaker = new FrameAnimator(
                this,
                R.drawable.anim_grammy_word_list_audio,
                R.drawable.icon_grammy_word_audio_play
        );
        wordSpeaker.setImageView(analysisSpeakerIcon);
        sentenceSpeaker = new FrameAnimator(
                this,
                R.drawable.anim_grammy_fill_blank_audio,
                R.drawable.icon_grammy_fill_blank_speaker_03
        );
        sentenceSpeaker.setImageView(speakerIcon);
        audioPlayer = new AudioPlayer(this);
        // Stop, finish and pause all reset the active speaker icon, and start animates the one
        // chosen by the last playAudio call.
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStop() {
                stopSpeakerAnimation();
            }

            @Override
            public void onFinish() {
                stopSpeakerAnimation();
            }

            @Override
            public void onPause() {
                stopSpeakerAnimation();
            }

            @Override
            public void onStart() {
                toggleSpeakerAnimation();
            }

            @Override
            public void onSeek(long newPostion, long originPosition) {

            }
        });
    }

    private void setupToolbar() {
        View toolbar = findViewById(R.id.grammy_fake_toolbar);
        ((ImageView) findViewById(R.id.grammy_iv_close_page)).setOnClickListener(this);
        ((TextView) findViewById(R.id.grammy_tv_tab_train)).setSelected(true);

        View middle = toolbar.findViewById(R.id.grammy_space_middle);
        LinearLayout.LayoutParams midLayoutParams = (LinearLayout.LayoutParams) middle.getLayoutParams();
        // This page always uses spacer weights of 3 and 1.
        midLayoutParams.weight = 3;
        middle.setLayoutParams(midLayoutParams);

        View right = toolbar.findViewById(R.id.grammy_space_right);
        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) right.getLayoutParams();
        rightLayoutParams.weight = 1;
        right.setLayoutParams(rightLayoutParams);
    }

    private void playAudio(String id, String audioUrl) {
        // TextUtils.equals is null-safe, so two null keys still count as the original clip.
        isOriginalAudio = TextUtils.equals(id, originalAudioKey);
        // The local file name comes from the key, and the MD5 of that name becomes the cache name
        // in a second storage directory. The builder receives the URL, local file and cache
        // location together.
        String fileName = AudioFileUtils.getUsWordFileName(id);
        String dir = StorageUtils.getDirPath(this, 1);
        File localFile = new File(dir, fileName);

        String cacheDir = StorageUtils.getDirPath(this, 8);
        String cacheName = Md5Util.md5(fileName);

        MediaSource source = new MediaSource.MediaSourceBuilder()
                .addUrl(audioUrl)
                .setFile(localFile)
                .setUrlAndKey(cacheDir, cacheName)
                .build();
        // No separate play call follows setting the source anywhere in this class.
        audioPlayer.setSource(source);
    }

    private void showExplainHint() {
        // Resets to step one: both sections are hidden and the button returns to the show-meaning
        // text.
        setExplainVisible(false);
        setAnalysisVisible(false);
        nextStepView.setText(R.string.grammy_train_sentence_show_explain);
    }

    private void setAnalysisVisible(boolean visible) {
        // Showing plays the explanation clip; hiding only changes visibility.
        if (visible) {
            playAudio(explanationAudioKey, explanationAudio);
            analysisTitle.setVisibility(View.VISIBLE);
            analysisText.setVisibility(View.VISIBLE);
            analysisSpeakerIcon.setVisibility(View.VISIBLE);
        } else {
            analysisTitle.setVisibility(View.GONE);
            analysisText.setVisibility(View.GONE);
            analysisSpeakerIcon.setVisibility(View.GONE);
        }
    }

    private void setExplainVisible(boolean visible) {
        // The content text is hidden here as well. The English sentence therefore stays hidden
        // until the first next-step press, which replays the original clip as it reveals the
        // sentence.
        if (visible) {
            playAudio(originalAudioKey, originalAudio);
            contentText.setVisibility(View.VISIBLE);
            explainTitle.setVisibility(View.VISIBLE);
            explainText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
            explainTitle.setVisibility(View.GONE);
            explainText.setVisibility(View.GONE);
        }
    }

    private void toggleSpeakerAnimation() {
        // The other animator is reset first, so only one speaker icon animates at a time.
        if (isOriginalAudio) {
            wordSpeaker.showStaticImage();
            sentenceSpeaker.playAnimation();
        } else {
            sentenceSpeaker.showStaticImage();
            wordSpeaker.playAnimation();
        }
    }

    @Override
    protected void onPause() {
        // Audio is paused when the page leaves the foreground and released in onDestroy.
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        super.onPause();
    }

}
