/*
 * Runs one fill-in-the-blank exercise per training sentence of a topic. The topic, zero-based
 * sentence index and extra info come from the launching intent, and showCurrentSentence turns the
 * chosen sentence into a row of word views, some of them blank, plus one choice button per blank.
 * It also loads the cover and plays the sentence recording. Choices must be tapped in sentence
 * order, tracked through the sorted pendingBlanks set; once it empties, the translation and next
 * button appear. The next button relaunches this activity with the following index, or opens
 * sentence practice after the last sentence, and a delivered new intent resets the screen and
 * renders again.
 */
package com.solvilix.listen.learning.grammy.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solvilix.listen.learning.grammy.model.ExtIntensiveInfo;
import com.solvilix.listen.learning.grammy.utils.RandomIndexUtils;
import com.solvilix.listen.learning.grammy.utils.TextFormatUtils;
import com.solvilix.listen.learning.grammy.view.GrammyBlankView;
import com.solvilix.listen.learning.grammy.view.GrammyChoiceView;
import com.solvilix.listen.misc.image.ImageLoader;

import app.media.Md5Util;
import app.media2.MediaSource;
import app.ui.widget.FrameAnimator;
import audio.AudioPlayer;
import com.solvilix.listen.analytics.EventTracker;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class GrammyIntensiveSentenceActivity extends GrammyBaseActivity implements View.OnClickListener {

    /**
     * Builds the launch intent; sentenceIndex is zero-based, and readIntentExtras reads the topic
     * and extra info back with getParcelableExtra.
     */
    public static Intent newIntent(Context context, TopicInfoRes topicInfo, int sentenceIndex, ExtIntensiveInfo extInfo){
        Intent intent = new Intent(context, GrammyIntensiveSentenceActivity.class);
        intent.putExtra(EXTRA_TOPIC_INFO, topicInfo);
        intent.putExtra(EXTRA_SENTENCE_INDEX, sentenceIndex);
        intent.putExtra(EXTRA_EXT_INFO, extInfo);
        return intent;
    }

    private static final String EXTRA_TOPIC_INFO = "extra_topic_info";
    private static final String EXTRA_EXT_INFO = "extra_ext_info";
    private static final String EXTRA_SENTENCE_INDEX = "extra_sentence_index";

    private ExtIntensiveInfo extInfo;
    private TopicInfoRes topicInfo;
    private int sentenceIndex;
    private String videoCover;
    private String recordAudioKey;
    private String recordAudio;

    private SimpleFlowLayout blankLayout;
    private ImageView backgroundView;
    private TextView indexText;
    private ImageView speakerView;
    private ImageLoader imageLoader;
    private TextView titleText;
    private SimpleFlowLayout choiceLayout;
    private TextView explainText;
    private View nextStepView;
    private TextView nextStepText;

    /**
     * Word positions still blank, kept sorted so first() is always the leftmost one; a position
     * doubles as the child index in blankLayout.
     */
    private SortedSet<Integer> pendingBlanks;
    /**
     * Length of the longest word picked as a blank, given to every blank view of the sentence; it
     * is zeroed in resetState so one sentence's width does not carry into the next.
     */
    private int maxWordLength;

    /**
     * Must run before a sentence is shown again, otherwise old word views would stay in
     * blankLayout and shift the child indices that the choice handler looks up.
     */
    private void resetState(){
        maxWordLength = 0;
        showCompletedState(false);
        blankLayout.removeAllViews();
        choiceLayout.removeAllViews();
    }

    private void recordMaxWordLength(int wordLength){
        if(maxWordLength < wordLength){
            maxWordLength = wordLength;
        }
    }

    /**
     * A word qualifies when it has at least two characters, passes the lowercase check and is not
     * already collected; for example "I" fails, and a second "the" is rejected once the first is
     * in the set.
     */
    private boolean isValidBlankWord(Set<String> existingWords, String word){
        return word.length() >= 2 && TextFormatUtils.isLowercaseWord(word) && !existingWords.contains(word);
    }

    /**
     * True plays the correct sound, reveals the translation, hides the choices and shows the next
     * button; false restores the answering layout.
     */
    private void showCompletedState(boolean completed){
        if(completed){
            playCorrectSound();
            explainText.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.grammy_fill_in_blank_title_2));
            choiceLayout.setVisibility(View.GONE);
            nextStepView.setVisibility(View.VISIBLE);
        }else{
            explainText.setVisibility(View.GONE);
            titleText.setText(getString(R.string.grammy_fill_in_blank_title_1));
            choiceLayout.setVisibility(View.VISIBLE);
            nextStepView.setVisibility(View.GONE);
        }
    }

    private void showCurrentSentence(){
        // A missing topic, empty training list or out-of-range index leaves the screen as it is.
        if(topicInfo == null || topicInfo.training==null || topicInfo.training.isEmpty() || sentenceIndex >= topicInfo.training.size()){
            return;
        }

        // Shown to the user as one-based; at index 4 of 5 training items this is 5, so the button
        // reads finish instead of next.
        int showIndex = sentenceIndex + 1;
        this.indexText.setText(getString(R.string.grammy_train_index, showIndex, topicInfo.training.size()));
        this.nextStepText.setText(showIndex >= topicInfo.training.size() ? R.string.grammy_train_intensive_sentence_finish : R.string.grammy_train_intensive_sentence_next);
        videoCover = topicInfo.videoCover;
        TopicInfoRes.Training currentTask = topicInfo.training.get(sentenceIndex);
        recordAudioKey = currentTask.recordAudioKey;
        recordAudio = currentTask.recordAudio;
        String sentenceEn = currentTask.sentenceEn;
        String sentenceCh = currentTask.sentenceCh;
        this.explainText.setText(sentenceCh);

        imageLoader.loadUrl(videoCover).applyCrop().intoView(backgroundView);

        setupBlanks(sentenceEn);

        playRecordAudio(recordAudioKey, recordAudio);
    }

    /**
     * Chooses the blank count, splits the sentence into tokens and builds the blank and choice
     * views from the same token array.
     */
    private void setupBlanks(String sentenceRaw){
        if(sentenceRaw == null){
            return;
        }

        // Roughly 30% of the words become blanks, capped at six
        int fillWordCount = (int)Math.round(sentenceRaw.split(" ").length * 0.3);
        final int maxBlankCount = 6;
        if(fillWordCount > maxBlankCount){
            fillWordCount = maxBlankCount;
        }
        if(fillWordCount < 1){
            fillWordCount = 1;
        }

        // The token array used for blanks and choices comes from splitting the text after this
        // call, not the raw sentence counted above.
        sentenceRaw = TextFormatUtils.addSpaceBeforePunctuation(sentenceRaw);
        String[] words = sentenceRaw.split(" ");
        // When enough distinct valid words exist, only they can become blanks; otherwise any token
        // can, including short or repeated ones.
        Set<Integer> indexes = pickBlankIndices(hasEnoughValidWords(words, fillWordCount), words, fillWordCount);
        if(indexes == null){
            return;
        }

        // Copied into a TreeSet so the tap handler can take the leftmost open blank with first().
        pendingBlanks = new TreeSet<Integer>(indexes);

        buildBlankViews(words, indexes);
    }

    /**
     * Adds exactly one view per token in order, so the child at position i of blankLayout is token
     * i; picked tokens become blanks sized by maxWordLength.
     */
    private void buildBlankViews(String[] words, Set<Integer> indexes){
        for(int index = 0; index < words.length; index++){
            if(indexes.contains(index)){
                GrammyBlankView blankView = new GrammyBlankView(this);
                blankView.setBlankText(words[index], maxWordLength);
                this.blankLayout.addView(blankView);
            }else{
                GrammyBlankView blankView = new GrammyBlankView(this);
                blankView.setCommonText(words[index]);
                this.blankLayout.addView(blankView);
            }
        }

        // Choice buttons follow the iteration order of the index set, not the sentence order.
        for(Integer choiceIndex : indexes){
            final GrammyChoiceView choiceView = new GrammyChoiceView(this);
            choiceView.setIndexAndText(choiceIndex, words[choiceIndex]);
            choiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // After every blank is filled, further taps do nothing except report the
                    // click.
                    if(pendingBlanks == null || pendingBlanks.isEmpty()){
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    // Blanks must be filled in sentence order
                    boolean isBlankAccurate = false;
                    // Only the choice carrying the leftmost open position counts; with pending {2,
                    // 5}, tapping the choice for 5 shows it as wrong even though its word belongs
                    // in the sentence, and of two choices with the same text only the one whose
                    // position matches is accepted.
                    Integer firstBlank = pendingBlanks.first();
                    if(choiceView.getIndex() == firstBlank.intValue()){
                        isBlankAccurate = true;
                    }

                    if(isBlankAccurate){
                        choiceView.animateOut();
                        pendingBlanks.remove(firstBlank);
                        // Relies on the one-child-per-token layout built above to find the blank
                        // for this position.
                        GrammyBlankView blankView = (GrammyBlankView)blankLayout.getChildAt(firstBlank);
                        blankView.animateTextIn();
                    }else{
                        choiceView.showWrongAnswer();
                    }

                    // Checked after each tap; only a correct tap can empty the set and trigger the
                    // completed state.
                    if(pendingBlanks.isEmpty()){
                        showCompletedState(true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            choiceLayout.addView(choiceView);
        }
    }

    /**
     * Draws random positions until count distinct ones are collected, updating maxWordLength for
     * each accepted word; the HashSet argument is only an initial capacity.
     */
    private Set<Integer> pickBlankIndices(boolean mustContainDistinctWords, String[] words, int count){
        if(words == null){
            return null;
        }
        Set<Integer> indexes = new HashSet<Integer>(count);
        Set<String> existingWords = new HashSet<String>(count);
        // Draw random positions until enough distinct blanks are collected
        while (indexes.size() < count) {
            int index = RandomIndexUtils.randomIndex(words.length);
            // Draws at or past the end of the array are discarded and drawn again.
            if(index >= words.length){
                continue;
            }
            String word = words[index];
            if(mustContainDistinctWords){
                // In distinct mode, hasEnoughValidWords has already confirmed enough qualifying
                // words exist for this loop to reach count.
                if(isValidBlankWord(existingWords, word)){
                    recordMaxWordLength(word.length());
                    existingWords.add(word);
                    indexes.add(index);
                }
            }else{
                recordMaxWordLength(word.length());
                existingWords.add(word);
                indexes.add(index);
            }
        }
        return indexes;
    }

    /**
     * Applies the same rule as the picker to the whole array, so a true result means the filtered
     * draw can collect targetCount distinct words.
     */
    private boolean hasEnoughValidWords(String[] words, int targetCount){
        if(words == null){
            return false;
        }
        Set<String> validWords = new HashSet<String>(words.length);
        for(int index = 0; index < words.length; index++){
            if(isValidBlankWord(validWords, words[index])){
                validWords.add(words[index]);
            }
        }
        if(validWords.size() >= targetCount){
            return true;
        }
        return false;
    }

    /**
     * Attaches the speaker icon to the animator, then plays from a local file named after the key,
     * with the URL as an alternative and a cache location keyed by the MD5 of that file name.
     */
    private void playRecordAudio(String resId, String audioUrl){
        this.audioAnimator.setImageView(this.speakerView);

        String fileName = AudioFileUtils.getUsWordFileName(resId);
        String filePath = StorageUtils.getDirPath(this, 1);
        File file = new File(filePath, fileName);
        MediaSource.MediaSourceBuilder builder = new MediaSource.MediaSourceBuilder();
        MediaSource source = builder.addUrl(audioUrl).setFile(file).setUrlAndKey(
                StorageUtils.getDirPath(this, 8), Md5Util.md5(fileName)).build();
        audioPlayer.setSource(source);
    }

    /**
     * Stops and detaches the speaker animation first so the feedback sound does not animate the
     * sentence speaker; the bundled asset replaces the recording as the player source.
     */
    private void playCorrectSound(){
        this.audioAnimator.showStaticImage();
        this.audioAnimator.setImageView(null);

        MediaSource.MediaSourceBuilder builder = new MediaSource.MediaSourceBuilder();
        MediaSource source = builder.setAssetPath("listen/grammy_correct.mp3").build();
        audioPlayer.setSource(source);
    }

    /**
     * A missing index extra defaults to 0; with no intent the fields keep their previous values.
     */
    private void readIntentExtras(){
        Intent intent = getIntent();
        if(intent != null){
            topicInfo = intent.getParcelableExtra(EXTRA_TOPIC_INFO);
            sentenceIndex = intent.getIntExtra(EXTRA_SENTENCE_INDEX, 0);
            extInfo = intent.getParcelableExtra(EXTRA_EXT_INFO);
        }
    }

    @Override
    protected void onStop() {
        // Pausing on stop keeps the recording from playing while the page is hidden; onDestroy
        // releases the player for good.
        if(audioPlayer != null){
            audioPlayer.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if(audioPlayer != null){
            audioPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    private void exitPage(){
        // The isFromDispatch flag in the extra info decides which page the user returns to.
        if(extInfo.isFromDispatch){
            startActivity(ProgressDispatchActivity.newIntent(this));
        }else{
            startActivity(GrammyTopicDetailActivity.createDefaultIntent(this));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.next_step){
            // Advances the index and either relaunches this activity for the next sentence or,
            // after the last one, records the event and opens sentence practice at its first item.
            sentenceIndex++;
            if(sentenceIndex < topicInfo.training.size()){
                startActivity(GrammyIntensiveSentenceActivity.newIntent(this, topicInfo, sentenceIndex, extInfo));
            }else{
                trackFixSentencesNext(ProgressDispatchActivity.bundleTitle, topicInfo.title);
                startActivity(GrammySentencePracticeActivity.createIntent(this, topicInfo, 0, extInfo));
            }

        }else if(id == R.id.speaker){
            playRecordAudio(recordAudioKey, recordAudio);

        }else if(id == R.id.grammy_iv_close_page){
            exitPage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent has to come first so readIntentExtras sees the new extras, and resetState must
        // clear the old views before the next sentence is rendered.
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
        resetState();
        showCurrentSentence();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_intensive_sentence);

        // Extras are read before the views are bound; showCurrentSentence runs last because it
        // needs the views, the image loader and the audio objects.
        readIntentExtras();

        blankLayout = (SimpleFlowLayout)findViewById(R.id.blank);
        backgroundView = (ImageView)findViewById(R.id.background);
        indexText = (TextView)findViewById(R.id.index);
        speakerView = (ImageView) findViewById(R.id.speaker);
        titleText = (TextView)findViewById(R.id.title);
        choiceLayout = (SimpleFlowLayout)findViewById(R.id.word_choice);
        explainText = (TextView)findViewById(R.id.explain);
        nextStepView = findViewById(R.id.next_step);
        nextStepText = (TextView)findViewById(R.id.tv_next_step);

        imageLoader = new ImageLoader(this);

        speakerView.setOnClickListener(this);
        nextStepView.setOnClickListener(this);

        initToolbar();
        initAudio();

        showCurrentSentence();
    }

    private FrameAnimator audioAnimator;
    private AudioPlayer audioPlayer;
    /**
     * The animator swaps the speaker image between its animation and a static frame; the listener
     * drives it from the player's start, pause, stop and finish events.
     */
    private void initAudio(){
        audioAnimator = new FrameAnimator(this, R.drawable.anim_grammy_fill_blank_audio, R.drawable.icon_grammy_fill_blank_speaker_03);
        audioPlayer = new AudioPlayer(this);
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStart() {
                audioAnimator.playAnimation();
            }
            @Override
            public void onPause() {
                audioAnimator.showStaticImage();
            }
            @Override
            public void onStop() {
                audioAnimator.showStaticImage();
            }
            @Override
            public void onSeek(long positionMs, long totalDuration) {
            }
            @Override
            public void onFinish() {
                audioAnimator.showStaticImage();
            }
        });
    }

    /**
     * Wires the close button to onClick, marks the sentence tab selected and sets the middle and
     * right spacers to weight 2.
     */
    private void initToolbar(){
        View toolbar = this.findViewById(R.id.grammy_fake_toolbar);
        ImageView closeView = (ImageView)findViewById(R.id.grammy_iv_close_page);
        closeView.setOnClickListener(this);

        TextView tabSentence = (TextView)findViewById(R.id.grammy_tv_tab_sentence);
        tabSentence.setSelected(true);

        View spaceMiddle = toolbar.findViewById(R.id.grammy_space_middle);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)spaceMiddle.getLayoutParams();
        layoutParams.weight = 2.0f;
        spaceMiddle.setLayoutParams(layoutParams);

        View spaceRight = toolbar.findViewById(R.id.grammy_space_right);
        layoutParams = (LinearLayout.LayoutParams)spaceRight.getLayoutParams();
        layoutParams.weight = 2.0f;
        spaceRight.setLayoutParams(layoutParams);
    }

    /**
     * Sends the event with the bundle title and topic title when the user moves past the last
     * sentence.
     */
    private void trackFixSentencesNext(String bundleName, String topicName) {
        EventTracker event = EventTracker.getInstance().newEvent("Grammy_FixSentencesNext");
        event.put("bundle_name", bundleName);
        event.put("topic_name", topicName);
        event.send();
    }
}
