/*
 * Shows a topic's key sentence in English and Chinese over the cover image, plays its audio, then
 * reveals up to two explanation cards built from the appreciation text. The cards and the Next
 * button start hidden behind a tap area. They appear when the user taps it or, the first time,
 * when the sentence audio finishes, after which the view scrolls to them; autoAdvance makes this
 * automatic reveal happen once. Next continues to GrammyFillBlankActivity with the same topic and
 * dispatch flag, and back or close returns to the dispatch or topic detail page.
 */
package com.solvilix.listen.learning.grammy.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.learning.grammy.GrammyBaseActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;
import com.solvilix.listen.misc.image.ImageLoader;

import java.io.File;

import app.media.Md5Util;
import app.ui.widget.FrameAnimator;
import audio.AudioPlayer;
import com.solvilix.listen.analytics.EventTracker;
import app.media2.MediaSource;

/**
 * 关键句子讲解页
 *
 */

public class GrammyKeySentenceActivity extends GrammyBaseActivity implements View.OnClickListener {
    private ImageView background;

    private ImageView speaker;

    private String videoCover;
    private String keySentenceEn;
    private String keySentenceCn;
    private String keySentenceAudio;
    private String keySentenceAudioKey;
    private String keySentenceAppreciation;

    private ImageLoader imageLoader;

    private TextView keyEnSentence;
    private TextView keyCnSentence;
    private CardView firstCard;
    private CardView secondCard;
    private LinearLayout rootLayout, clickArea;
    private View nextStep;
    private ScrollView scrollView;

    /**
     * Select which title string bindCard sets on a card.
     */
    private final int firstTitleKind = 1;
    private final int secondTitleKind = 2;

    private FrameAnimator speakerAnim;

    private AudioPlayer audioPlayer;

    /**
     * True until the first reveal; onFinish reveals only while it is set, so replaying the audio
     * later does not scroll the page again.
     */
    private boolean autoAdvance = true;
    /**
     * Read from the intent with a default of true; chooses navigateBack's target and is passed on
     * to the fill-blank screen.
     */
    private boolean fromDispatch;

    private TopicInfoRes topicInfo;

    public static Intent newIntent(Context context, TopicInfoRes info, boolean isFromDispatch) {
        Intent intent = new Intent(context, GrammyKeySentenceActivity.class);
        intent.putExtra("extra_topic_info", info);
        intent.putExtra("extra_is_from_dispatch", isFromDispatch);
        return intent;
    }

    /**
     * True for a missing intent or a missing topic extra; onCreate then finishes before binding.
     */
    private boolean isInvalidIntent(Intent intent) {
        if (intent == null) {
            return true;
        }
        if (intent.getParcelableExtra("extra_topic_info") == null) {
            return true;
        }
        return false;
    }

    /**
     * Attaches the animator to the speaker on each call, then plays the sentence from the remote
     * URL, a local file named from the key in storage directory 1, and an MD5-of-file-name key
     * under directory 8.
     */
    private void playSentenceAudio(String audioKey, String audioUrl) {
        speakerAnim.setImageView(speaker);
        String fileName = AudioFileUtils.getFileName(audioKey);
        String filePath = StorageUtils.getDirPath(this, 1);
        File file = new File(filePath, fileName);
        MediaSource keyAudioSource = new MediaSource.MediaSourceBuilder()
                .addUrl(audioUrl)
                .setFile(file)
                .setUrlAndKey(
                        StorageUtils.getDirPath(GrammyKeySentenceActivity.this, 8),
                        Md5Util.md5(fileName)).build();
        audioPlayer.play(keyAudioSource);
    }

    /**
     * Deferred with post rather than scrolling at once, so it runs in a later UI-thread turn after
     * setCardsVisible; it brings rootLayout's top edge to the top of the scroll view.
     */
    private void scrollToCards() {

        firstCard.post(new Runnable() {
            @Override
            public void run() {
                int top = rootLayout.getTop();
                scrollView.scrollTo(0, top);
            }
        });
    }

    /**
     * Two exclusive states: the tap area alone, or both cards plus Next; the second card is made
     * visible even when bindSentence bound only the first.
     */
    private void setCardsVisible(boolean visible) {
        if (visible) {
            clickArea.setVisibility(View.GONE);
            firstCard.setVisibility(View.VISIBLE);
            secondCard.setVisibility(View.VISIBLE);
            nextStep.setVisibility(View.VISIBLE);
        } else {
            clickArea.setVisibility(View.VISIBLE);
            firstCard.setVisibility(View.GONE);
            secondCard.setVisibility(View.GONE);
            nextStep.setVisibility(View.GONE);
        }
    }

    /**
     * Any kind other than firstTitleKind gets the second title.
     */
    private void bindCard(CardView cardView, String content, int kind) {
        TextView titleView = cardView.findViewById(R.id.title);
        TextView contentView = cardView.findViewById(R.id.content);
        if (kind == firstTitleKind) {
            titleView.setText(getString(R.string.grammy_key_sentence_title_1));
        } else {
            titleView.setText(getString(R.string.grammy_key_sentence_title_2));
        }
        contentView.setText(content);
    }

    /**
     * Appreciation paragraphs are split on blank lines (two newlines). Text with three paragraphs
     * A, B and C puts A in the first card and B in the second, and C is not shown. With no blank
     * line only the first card is bound, and a null appreciation leaves both cards unbound.
     */
    private void bindSentence() {
        keyCnSentence.setText(keySentenceCn);
        keyEnSentence.setText(keySentenceEn);
        imageLoader.loadUrl(videoCover).intoView(background);
        if (keySentenceAppreciation != null) {
            String[] split = keySentenceAppreciation.split("\n\n");
            if (split.length == 1) {
                bindCard(firstCard, split[0], firstTitleKind);
            } else {
                bindCard(firstCard, split[0], firstTitleKind);
                bindCard(secondCard, split[1], secondTitleKind);
            }
        }
        playSentenceAudio(keySentenceAudioKey, keySentenceAudio);
    }

    /**
     * Clears autoAdvance first so a later audio finish cannot reveal and scroll again, then shows
     * the cards and scrolls to them.
     */
    private void revealSentence() {
        autoAdvance = false;
        setCardsVisible(true);
        scrollToCards();
    }

    private void trackNextStep(String bundleTitle, String topicTitle) {
        EventTracker eventBuilder = EventTracker.getInstance().newEvent("Grammy_KeySentenceNext");
        eventBuilder.put("bundle_name", bundleTitle);
        eventBuilder.put("topic_name", topicTitle);
        eventBuilder.track();
    }

    /**
     * Speaker replays the sentence and the tap area reveals the cards at once. Next logs an event
     * when a topic is present and opens the fill-blank exercise. Close acts like back.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.speaker) {
            playSentenceAudio(keySentenceAudioKey, keySentenceAudio);
        } else if (id == R.id.ll_click) {
            revealSentence();
        } else if (id == R.id.next_step) {
            if (topicInfo != null) {
                trackNextStep(ProgressDispatchActivity.bundleTitle, topicInfo.title);
            }
            startActivity(GrammyFillBlankActivity.newIntent(this, topicInfo, fromDispatch));
        } else if (id == R.id.grammy_iv_close_page) {
            navigateBack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * setCardsVisible(false) runs before binding so the cards stay hidden until a reveal; views
     * and audio are set up before the intent check, so the player exists even after an early
     * finish.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_key_sentence);
        imageLoader = new ImageLoader(this);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        background = findViewById(R.id.background);
        speaker = findViewById(R.id.speaker);
        keyCnSentence = findViewById(R.id.key_cn_sentence);
        keyEnSentence = findViewById(R.id.key_en_sentence);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        clickArea = (LinearLayout) findViewById(R.id.ll_click);
        firstCard = (CardView) findViewById(R.id.first_card);
        secondCard = (CardView) findViewById(R.id.second_card);
        nextStep = findViewById(R.id.next_step);

        keyEnSentence.setTypeface(FontUtils.getTypeface(this, "CrimsonText-Regular.otf"));

        setCardsVisible(false);

        initToolbar();

        initAudio();

        bindClickListeners();

        Intent intent = getIntent();
        if (isInvalidIntent(intent)) {
            finish();
            return;
        }
        topicInfo = intent.getParcelableExtra("extra_topic_info");
        fromDispatch = intent.getBooleanExtra("extra_is_from_dispatch", true);
        videoCover = topicInfo.videoCover;
        keySentenceAudio = topicInfo.keySentenceAudio;
        keySentenceEn = topicInfo.keySentenceEn;
        keySentenceCn = topicInfo.keySentenceCn;
        keySentenceAppreciation = topicInfo.keySentenceAppreciation;
        keySentenceAudioKey = topicInfo.keySentenceAudioKey;
        bindSentence();
    }

    /**
     * Opens the dispatch page or the topic detail page depending on fromDispatch, without
     * finishing this activity.
     */
    private void navigateBack() {
        if (fromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(this));
        } else {
            startActivity(GrammyTopicDetailActivity.createDefaultIntent(this));
        }
    }

    /**
     * onStart animates the speaker for every playback; onFinish restores the static icon and,
     * while autoAdvance is still true, reveals the cards.
     */
    private void initAudio() {
        speakerAnim = new FrameAnimator(this,
                R.drawable.anim_grammy_sentence_list_audio,
                R.drawable.icon_grammy_sentence_audio_03);

        audioPlayer = new AudioPlayer(this);
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStart() {
                speakerAnim.playAnimation();
            }

            @Override
            public void onStop() {
                speakerAnim.showStaticImage();
            }

            @Override
            public void onPause() {
                speakerAnim.showStaticImage();
            }

            @Override
            public void onSeek(long position, long duration) {
            }

            @Override
            public void onFinish() {
                speakerAnim.showStaticImage();
                if (autoAdvance) revealSentence();
            }
        });
    }

    private void bindClickListeners() {
        speaker.setOnClickListener(this);
        clickArea.setOnClickListener(this);
        nextStep.setOnClickListener(this);
    }

    /**
     * Selects the sentence tab and gives the middle and right spacers equal weight 2; the close
     * icon is routed to onClick.
     */
    private void initToolbar() {

        View fakeToolbar = findViewById(R.id.grammy_fake_toolbar);
        TextView tabTrain = fakeToolbar.findViewById(R.id.grammy_tv_tab_sentence);
        tabTrain.setSelected(true);

        View space2 = fakeToolbar.findViewById(R.id.grammy_space_middle);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) space2.getLayoutParams();
        params.weight = 2;
        space2.setLayoutParams(params);


        View space3 = fakeToolbar.findViewById(R.id.grammy_space_right);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) space3.getLayoutParams();
        params2.weight = 2;
        space3.setLayoutParams(params2);

        View close = fakeToolbar.findViewById(R.id.grammy_iv_close_page);
        close.setOnClickListener(this);
    }

    /**
     * Stops playback whenever the screen leaves view; onDestroy later releases the player.
     */
    @Override
    protected void onStop() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * super is not called, so back opens navigateBack's target rather than finishing by default.
     */
    @Override
    public void onBackPressed() {
        navigateBack();
    }
}
