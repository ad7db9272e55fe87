/*
 * Runs a fill-in-the-blank exercise on a topic's key English sentence. onCreate reads the topic
 * from the intent, and bindTopic shows the Chinese translation and cover image, builds the puzzle
 * and plays the sentence audio. prepareBlanks sizes the blank count, splits the formatted sentence
 * into words and picks random blank indexes. It hands them to buildBlankViews, which lays out one
 * word view per word and one choice button per blank. pendingBlanks holds the unfilled indexes in
 * ascending order, so blanks must be filled left to right; when it empties, showCompleted reveals
 * the result and Next leads to GrammyChoiceActivity.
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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.misc.cview.SimpleFlowLayout;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.learning.grammy.GrammyBaseActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;
import com.solvilix.listen.learning.grammy.utils.RandomIndexUtils;
import com.solvilix.listen.learning.grammy.utils.TextFormatUtils;
import com.solvilix.listen.learning.grammy.view.GrammyBlankView;
import com.solvilix.listen.learning.grammy.view.GrammyChoiceView;
import com.solvilix.listen.misc.image.ImageLoader;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import app.media.Md5Util;
import app.ui.widget.FrameAnimator;
import audio.AudioPlayer;
import com.solvilix.listen.analytics.EventTracker;
import app.media2.MediaSource;

/**
 * 填空句子练习
 *
 * 填空原则：只挑选长度不小于2的单词，同一单词不重复挑选；合格单词不足时随机补足
 *
 */

public class GrammyFillBlankActivity extends GrammyBaseActivity implements View.OnClickListener {

    /**
     * Holds one GrammyBlankView per word in sentence order, so a child's position equals its word
     * index; the choice click handler relies on this when it animates a filled blank.
     */
    private SimpleFlowLayout blankLayout;
    /**
     * One GrammyChoiceView per blank; hidden by showCompleted once every blank is filled.
     */
    private SimpleFlowLayout choiceLayout;
    private ImageView speaker;
    private ImageView background;
    private TextView titleView;
    private TextView explainView;
    private View nextStep;
    private ScrollView scrollView;

    /**
     * Used by prepareBlanks: the raw word count times this ratio is rounded, raised to minBlanks,
     * lowered to maxBlanks, and finally capped to the number of split tokens.
     */
    private final double blankRatio = 0.3; // 挖空的比例
    private final int minBlanks = 2;
    private final int maxBlanks = 6;

    private String keySentenceAudioKey;
    /**
     * Only grows, and is never reset within this activity; pickBlankIndexes raises it and
     * buildBlankViews passes it to every blank view, so all blanks get the same length value.
     */
    private int maxLength; //最长空白单词的长度
    /**
     * Tokens of the formatted sentence; null until prepareBlanks runs, which pickBlankIndexes and
     * hasEnoughWords check for.
     */
    private String[] words;

    private String videoCover;
    private String keySentenceEn;
    private String keySentenceCn;
    private String keySentenceAudio;

    private ImageLoader imageLoader;

    /**
     * A TreeSet, so first() is always the leftmost unfilled blank; it stays null if prepareBlanks
     * returns early, which the click handler guards against.
     */
    private SortedSet<Integer> pendingBlanks; //待填的空格集合

    private AudioPlayer audioPlayer;

    private FrameAnimator speakerAnim;

    private TopicInfoRes topicInfo;
    private boolean fromDispatch;

    /**
     * Cleared by playCorrectSound so the speaker does not animate for the success sound; every
     * stop, pause or finish sets it back so the next sentence playback animates again.
     */
    private boolean shouldPlayAudio = true;

    /**
     * Both extras are read back in onCreate; the dispatch flag chooses where navigateBack goes and
     * is forwarded to the next screen.
     */
    public static Intent newIntent(Context context, TopicInfoRes info, boolean isFromDispatch) {
        Intent intent = new Intent(context, GrammyFillBlankActivity.class);
        intent.putExtra("extra_topic_info", info);
        intent.putExtra("extra_is_from_dispatch", isFromDispatch);
        return intent;
    }

    /**
     * True for a missing intent or a missing topic extra; onCreate then finishes without binding
     * anything.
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

    private void updateMaxLength(int length) {
        if (maxLength < length) {
            maxLength = length;
        }
    }

    /**
     * Builds a source from the remote URL, a local file named from the key in storage directory 1,
     * and a location in directory 8 keyed by the MD5 of that file name, then plays it; the player
     * listener drives the speaker animation.
     */
    private void playSentenceAudio(String key, String url) {
        String fileName = AudioFileUtils.getFileName(key);
        String filePath = StorageUtils.getDirPath(this, 1);
        File file = new File(filePath, fileName);
        MediaSource keyAudioSource = new MediaSource.MediaSourceBuilder()
                .addUrl(url)
                .setFile(file)
                .setUrlAndKey(
                        StorageUtils.getDirPath(GrammyFillBlankActivity.this, 8),
                        Md5Util.md5(fileName)).build();
        audioPlayer.play(keyAudioSource);
    }

    /**
     * Plays the bundled success sound from assets; shouldPlayAudio is cleared first so onStart
     * skips the speaker animation for this sound.
     */
    private void playCorrectSound() {
        shouldPlayAudio = false;
        MediaSource keyAudioSource = new MediaSource.MediaSourceBuilder()
                .setAssetPath("listen/grammy_correct.mp3")
                .build();
        audioPlayer.play(keyAudioSource);
    }


    /**
     * A word qualifies only if it has at least 2 characters, TextFormatUtils.isLowercaseWord
     * accepts it, and the same text is not already a blank. Repeated words in a sentence
     * therefore give at most one blank.
     */
    private boolean isValidBlankWord(Set<String> blanks, String s) {
        return (
                s.length() >= 2 //长度不小于2，且是单词
                        && TextFormatUtils.isLowercaseWord(s)
                        && !blanks.contains(s)//防止重复取词
        );
    }

    /**
     * Draws random indexes until needCount distinct ones are collected. In strict mode only words
     * passing isValidBlankWord are taken, which ends because hasEnoughWords found at least
     * needCount distinct qualifying words; otherwise any word is taken, which ends because
     * needCount never exceeds words.length. Returns null only when words is null.
     */
    private Set<Integer> pickBlankIndexes(boolean hasValidBlankCount, int randomBound, int needCount) {
        if (words == null) return null;
        Set<Integer> blankIndex = new HashSet<>(needCount);
        Set<String> blankWords = new HashSet<>(needCount);

        while (blankIndex.size() < needCount) {
            int randomIndex = RandomIndexUtils.randomIndex(randomBound);
            // Out-of-range draws are discarded and drawn again rather than clamped.
            if (randomIndex >= words.length) {
                continue;
            }
            String s = words[randomIndex];
            if (hasValidBlankCount) {
                if (isValidBlankWord(blankWords, s)) {
                    updateMaxLength(s.length());
                    blankWords.add(s);
                    blankIndex.add(randomIndex);
                }
            } else {
                //凑单词数量
                updateMaxLength(s.length());
                blankWords.add(s);
                blankIndex.add(randomIndex);
            }
        }
        return blankIndex;
    }

    /**
     * Must run after pickBlankIndexes has finished, so maxLength already holds the longest blank
     * word when each blank view is built.
     */
    private void buildBlankViews(String[] words, Set<Integer> blankIndex) {
        for (int i = 0; i < words.length; i++) {
            GrammyBlankView blankView = new GrammyBlankView(this);
            if (blankIndex.contains(i)) {
                blankView.setBlankText(words[i], maxLength);
            } else {
                blankView.setCommonText(words[i]);
            }
            blankLayout.addView(blankView);
        }

        // Choice buttons are added in the set's iteration order, which for a HashSet need not
        // match sentence order.
        for (final Integer integer : blankIndex) {
            final GrammyChoiceView choiceView = new GrammyChoiceView(this);
            choiceView.setIndexAndText(integer, words[integer]);
            choiceView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Only the lowest pending index is accepted. With blanks at 2, 5 and 7,
                    // tapping the choice for 5 first shows it as wrong, and 5 is accepted only
                    // after 2 has been filled.
                    if (pendingBlanks != null && !pendingBlanks.isEmpty()) {
                        Integer first = pendingBlanks.first();//每次选择排在第一位的
                        if (choiceView.getIndex() == first) { //选择正确
                            choiceView.animateOut();
                            // Removing the index before the emptiness check below lets the last
                            // correct answer trigger showCompleted in the same tap;
                            // getChildAt(first) finds the right view because blank views were
                            // added one per word in order.
                            pendingBlanks.remove(first);
                            ((GrammyBlankView) blankLayout.getChildAt(first)).animateTextIn();
                        } else {
                            choiceView.showWrongAnswer();
                        }
                        if (pendingBlanks.isEmpty()) {
                            showCompleted();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            choiceLayout.addView(choiceView);
        }
    }

    /**
     * Runs after onCreate has copied the topic fields, since prepareBlanks reads keySentenceEn;
     * the sentence audio starts only once the puzzle views exist.
     */
    private void bindTopic() {
        explainView.setText(keySentenceCn);
        imageLoader.loadUrl(videoCover).applyCrop().intoView(background);
        prepareBlanks();
        playSentenceAudio(keySentenceAudioKey, keySentenceAudio);
    }

    /**
     * The blank count comes from the raw sentence, split on spaces before
     * addSpaceBeforePunctuation runs, so it can differ from the cleaned word count. For example, 10 words times 0.3 gives 3 blanks,
     * and 25 words gives round(7.5) = 8, which is capped to 6.
     */
    private void prepareBlanks() {
        if (keySentenceEn == null) {
            return;
        }
        // Counted on the raw sentence. For example, 4 words give round(1.2) = 1, which is then
        // raised to minBlanks, giving 2.
        int blankCount = (int) Math.round(keySentenceEn.split(" ").length * blankRatio);
        if (blankCount < minBlanks) {
            blankCount = minBlanks;
        }
        if (blankCount > maxBlanks) {
            blankCount = maxBlanks;
        }
        keySentenceEn = TextFormatUtils.addSpaceBeforePunctuation(keySentenceEn);
        words = keySentenceEn.split(" ");
        // Keeps a short formatted sentence from asking for more blanks than it has tokens, which
        // would stop pickBlankIndexes from ever reaching needCount.
        if (blankCount > words.length) {
            blankCount = words.length;
        }
        // Strict picking is used only when enough distinct qualifying words exist; otherwise any
        // words fill the blanks.
        boolean hasEnoughWords = hasEnoughWords(blankCount);
        Set<Integer> blankIndex = pickBlankIndexes(hasEnoughWords, words.length, blankCount);

        if (blankIndex != null) {
            pendingBlanks = new TreeSet<>(blankIndex); //对index进行排序，依次选空，而不是随意选取
            buildBlankViews(words, blankIndex);
        }
    }

    /**
     * Counts distinct word texts that pass isValidBlankWord, so a word used twice counts once;
     * true when that count reaches needCount.
     */
    private boolean hasEnoughWords(int needCount) {
        if (words == null) return false;
        Set<String> blanks = new HashSet<>(words.length);
        for (int i = 0; i < words.length; i++) {
            if (isValidBlankWord(blanks, words[i])) {
                blanks.add(words[i]);
            }
        }
        return blanks.size() >= needCount;
    }

    /**
     * The speaker icon shows the frame animation while sentence audio plays and a static frame
     * otherwise.
     */
    private void initAudio() {
        speakerAnim = new FrameAnimator(this,
                R.drawable.anim_grammy_fill_blank_audio,
                R.drawable.icon_grammy_fill_blank_speaker_03);
        speakerAnim.setImageView(speaker);

        audioPlayer = new AudioPlayer(this);
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStart() {
                if (shouldPlayAudio) {
                    speakerAnim.playAnimation();
                }
            }

            @Override
            public void onStop() {
                shouldPlayAudio = true;
                speakerAnim.showStaticImage();
            }

            @Override
            public void onPause() {
                shouldPlayAudio = true;
                speakerAnim.showStaticImage();
            }

            @Override
            public void onSeek(long position, long duration) {
            }

            @Override
            public void onFinish() {
                shouldPlayAudio = true;
                speakerAnim.showStaticImage();
            }
        });
    }

    /**
     * Marks the train tab selected and sets the middle and right spacer weights to 3 and 1; the
     * close icon is routed to onClick.
     */
    private void initToolbar() {

        View fakeToolbar = findViewById(R.id.grammy_fake_toolbar);
        TextView tabTrain = fakeToolbar.findViewById(R.id.grammy_tv_tab_train);
        tabTrain.setSelected(true);

        View space2 = fakeToolbar.findViewById(R.id.grammy_space_middle);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) space2.getLayoutParams();
        params.weight = 3;
        space2.setLayoutParams(params);


        View space3 = fakeToolbar.findViewById(R.id.grammy_space_right);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) space3.getLayoutParams();
        params2.weight = 1;
        space3.setLayoutParams(params2);

        View close = fakeToolbar.findViewById(R.id.grammy_iv_close_page);
        close.setOnClickListener(this);
    }

    /**
     * Views and the audio player are created before the intent check, so onStop and onDestroy
     * still find a player after an early finish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_fill_blank);

        scrollView = findViewById(R.id.scroll_view);
        blankLayout = findViewById(R.id.blank);
        choiceLayout = findViewById(R.id.word_choice);

        background = findViewById(R.id.background);

        speaker = findViewById(R.id.speaker);
        titleView = findViewById(R.id.title);
        nextStep = findViewById(R.id.next_step);
        explainView = findViewById(R.id.explain);

        speaker.setOnClickListener(this);
        nextStep.setOnClickListener(this);

        imageLoader = new ImageLoader(this);

        initToolbar();
        initAudio();

        Intent intent = getIntent();
        if (isInvalidIntent(intent)) {
            finish();
            return;
        }
        topicInfo = intent.getParcelableExtra("extra_topic_info");
        // A missing dispatch flag defaults to true, which sends back navigation to the dispatch
        // page.
        fromDispatch = intent.getBooleanExtra("extra_is_from_dispatch", true);
        videoCover = topicInfo.videoCover;
        keySentenceEn = topicInfo.keySentenceEn;
        keySentenceCn = topicInfo.keySentenceCn;
        keySentenceAudio = topicInfo.keySentenceAudio;
        keySentenceAudioKey = topicInfo.keySentenceAudioKey;
        bindTopic();

        log("mMaxLength:" + maxLength);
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
     * Reached only when the last pending blank is filled. It shows the explanation and completion
     * title, hides the choices, reveals Next and plays the success sound.
     */
    private void showCompleted() {
        explainView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.grammy_fill_in_blank_title_2));
        choiceLayout.setVisibility(View.GONE);
        nextStep.setVisibility(View.VISIBLE);
        scrollView.getChildAt(0).setMinimumHeight(scrollView.getHeight()); //整个内容的大小大于等于viewport
        playCorrectSound();
    }

    /**
     * Opens the dispatch page or the topic detail page depending on fromDispatch; it does not call
     * finish.
     */
    private void navigateBack() {
        if (fromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(this));
        } else {
            startActivity(GrammyTopicDetailActivity.createDefaultIntent(this));
        }
    }

    /**
     * super is not called, so back opens navigateBack's target instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        navigateBack();
    }

    private void trackNextStep(String bundleTitle, String topicTitle) {
        EventTracker eventBuilder = EventTracker.getInstance().newEvent("Grammy_FixKeysentenceNext");
        eventBuilder.put("bundle_name", bundleTitle);
        eventBuilder.put("topic_name", topicTitle);
        eventBuilder.track();
    }

    /**
     * Speaker replays the sentence. Next logs an event when a topic is present and opens
     * GrammyChoiceActivity with the same topic and flag. Close behaves like back.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.speaker) {
            playSentenceAudio(keySentenceAudioKey, keySentenceAudio);
        } else if (id == R.id.next_step) {
            if (topicInfo != null) {
                trackNextStep(ProgressDispatchActivity.bundleTitle, topicInfo.title);
            }
            startActivity(GrammyChoiceActivity.createIntent(this, topicInfo, fromDispatch));
        } else if (id == R.id.grammy_iv_close_page) {
            navigateBack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
