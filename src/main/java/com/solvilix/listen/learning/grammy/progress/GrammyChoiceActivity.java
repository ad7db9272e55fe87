/*
 * Shows one multiple-choice quiz taken from a TopicInfoRes passed in the Intent. onCreate collects
 * three choice cards, each with its answer text view, into parallel lists, reads the extras and
 * then calls bindQuiz. bindQuiz picks the quiz of type 1, fills up to three choices, hides the
 * unused cards and records the correct card. A click on a card styles the result. It then reveals
 * the answer letter, the explanation and the next-step button, and it blocks further picks. Back
 * and close both lead to the dispatch page or to the topic detail page, depending on fromDispatch.
 */
package com.solvilix.listen.learning.grammy.progress;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.learning.grammy.GrammyBaseActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;

import app.media2.MediaSource;
import audio.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

public class GrammyChoiceActivity extends GrammyBaseActivity implements View.OnClickListener {
    /**
     * createIntent and onCreate must use the same two keys, or onCreate sees no topic and
     * finishes.
     */
    private static final String EXTRA_TOPIC_INFO = "extra_topic_info";
    private static final String EXTRA_IS_FROM_DISPATCH = "extra_is_from_dispatch";

    private AudioPlayer audioPlayer;

    private ScrollView scrollView;

    private TextView questionView;
    /**
     * Parallel lists: onCreate adds entries in card order, and bindQuiz reads both with the same
     * choice index 0 to 2.
     */
    List<TextView> answerViews = new ArrayList<>(3);
    List<CardView> choiceCards = new ArrayList<>(3);
    private CardView choiceCard1, choiceCard2, choiceCard3;

    /**
     * Stays 0 when no choice has isCorrect 1. In that case correctCard stays null and
     * showCorrectAnswer picks the A string.
     */
    private int correctIndex;
    private CardView correctCard;
    private TextView correctAnswerView;
    private TextView explanationView;
    private View nextStepView;

    private TopicInfoRes topicInfo;
    private TopicInfoRes.Quiz quiz;
    private boolean fromDispatch;

    /**
     * styleChoice calls this after every styling pass, so a wrong pick runs it twice. Each run
     * sets the same clickable, text and visibility state again.
     */
    private void revealAnswer() {
        // Disable choose again
        for (View v : choiceCards) {
            v.setClickable(false);
        }

        showCorrectAnswer();

        nextStepView.setVisibility(View.VISIBLE);

        // Let the content be at least as tall as the visible scroll area
        scrollView.getChildAt(0).setMinimumHeight(scrollView.getHeight());
    }

    public static Intent createIntent(Context context, TopicInfoRes topicInfo, boolean fromDispatch) {
        Intent intent = new Intent(context, GrammyChoiceActivity.class);
        intent.putExtra(EXTRA_TOPIC_INFO, topicInfo);
        intent.putExtra(EXTRA_IS_FROM_DISPATCH, fromDispatch);
        return intent;
    }

    /**
     * The back button and the close icon share this method, so both take the same route.
     */
    private void exitPage() {
        if (fromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(this));
        } else {
            startActivity(GrammyTopicDetailActivity.createDefaultIntent(this));
        }
    }

    private void bindQuiz() {
        // The loop has no break, so when several quizzes have type 1, the last one wins.
        for (TopicInfoRes.Quiz quiz : topicInfo.quizzes) {
            if (quiz.quizType == 1) {
                this.quiz = quiz;
            }
        }
        // Without a type-1 quiz, all three cards keep their layout text and get no click
        // listeners, so nothing can reveal the answer.
        if (this.quiz == null) return;

        questionView.setText(quiz.quizTextCn);

        List<TopicInfoRes.Choice> choices = quiz.choices;
        int i = 0;
        // Capped at three cards. With two choices, cards 0 and 1 are filled, i ends at 2, and the
        // loop below hides card 2 only.
        for (; choices != null && i < choices.size() && i < 3; i++) {
            TopicInfoRes.Choice choice = choices.get(i);
            TextView answerView = answerViews.get(i);

            answerView.setText(formatChoiceText(i, choice.choiceText));
            CardView cardView = choiceCards.get(i);
            // Captured by the listener, so each card keeps its own choice's flag.
            int correct = choice.isCorrect;
            if (correct == 1) {
                correctIndex = i;
                correctCard = cardView;
            }
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // On a wrong pick, the correct card is marked as correct first, without the
                    // check icon. Any other case plays the correct sound: a right pick, or a wrong
                    // pick when no card is marked correct.
                    if (correct == 0 && correctCard != null) {
                        styleChoice(1, correctCard, false);
                    } else {
                        playCorrectSound();
                    }
                    styleChoice(correct, (CardView) v, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Hides the cards left without a choice, starting where the fill loop stopped.
        for (; i < 3; i++) {
            choiceCards.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Selects the train tab, sets the middle and right spacer weights to 3 and 1, and routes the
     * close icon to onClick.
     */
    private void setupToolbar() {
        View mToolbar = findViewById(R.id.grammy_fake_toolbar);

        TextView mTrainView = mToolbar.findViewById(R.id.grammy_tv_tab_train);
        mTrainView.setSelected(true);
        // Rebalance the spacer weights of the fake toolbar
        View midView = mToolbar.findViewById(R.id.grammy_space_middle);
        LinearLayout.LayoutParams midParams = (LinearLayout.LayoutParams) midView.getLayoutParams();
        midParams.weight = 3.0f;
        midView.setLayoutParams(midParams);

        View rightView = mToolbar.findViewById(R.id.grammy_space_right);
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();
        rightParams.weight = 1.0f;
        rightView.setLayoutParams(rightParams);

        mToolbar.findViewById(R.id.grammy_iv_close_page).setOnClickListener(this);
    }

    /**
     * onCreate finishes the activity when this returns true. The check covers a missing Intent and
     * a missing topic extra.
     */
    private boolean isInvalidIntent(Intent intent) {
        return intent == null || intent.getParcelableExtra(EXTRA_TOPIC_INFO) == null;
    }

    /**
     * Builds a new source from the bundled asset on every call and hands it to audioPlayer.
     */
    private void playCorrectSound() {
        MediaSource correctSound = new MediaSource.MediaSourceBuilder()
                .setAssetPath("listen/grammy_correct.mp3").build();
        audioPlayer.setSource(correctSound);
    }

    /**
     * A flag of 1 sets white text and the correct background, and it adds the check icon only on
     * the clicked card. A flag of 0 sets wrong-color text, the wrong icon and background. Any
     * other value changes no styling but still reveals the answer.
     */
    private void styleChoice(int correct, CardView cardView, boolean clicked) {
        TextView answerView = cardView.findViewById(R.id.answer);
        CardView contentView = cardView.findViewById(R.id.content);
        if (correct == 1) {
            answerView.setTextColor(0xFFFFFFFF);
            if (clicked) {
                answerView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.icon_grammy_choice_correct), null);
            }
            cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_e3c191));
            contentView.setCardBackgroundColor(Color.TRANSPARENT);
        } else if (correct == 0) {
            answerView.setTextColor(ContextCompat.getColor(this, R.color.color_f17e7e));
            answerView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this, R.drawable.icon_grammy_choice_wrong), null);
            cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_f17e7e));
        }
        revealAnswer();
    }

    /**
     * Index 0 maps to A, 1 to B, and anything else to C.
     */
    private void showCorrectAnswer() {
        if (correctIndex == 0) {
            correctAnswerView.setText(R.string.grammy_choice_answer_a);
        } else if (correctIndex == 1) {
            correctAnswerView.setText(R.string.grammy_choice_answer_b);
        } else {
            correctAnswerView.setText(R.string.grammy_choice_answer_c);
        }

        // quiz is non-null here, because listeners exist only after bindQuiz found one.
        explanationView.setText(quiz.quizExplaination);
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.next_step) {
            startActivity(GrammyKnowledgeExpandActivity.createIntent(this, topicInfo, fromDispatch));
        } else if (id == R.id.grammy_iv_close_page) {
            exitPage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_choice);

        scrollView = findViewById(R.id.scroll_view);

        questionView = findViewById(R.id.question);
        // Each card holds its own R.id.answer view, so answerViews.get(i) is inside
        // choiceCards.get(i).
        choiceCards.add(choiceCard1 = findViewById(R.id.choice_1));
        answerViews.add(choiceCard1.findViewById(R.id.answer));
        choiceCards.add(choiceCard2 = findViewById(R.id.choice_2));
        answerViews.add(choiceCard2.findViewById(R.id.answer));
        choiceCards.add(choiceCard3 = findViewById(R.id.choice_3));
        answerViews.add(choiceCard3.findViewById(R.id.answer));

        correctAnswerView = findViewById(R.id.correct_answer);
        explanationView = findViewById(R.id.explain);
        nextStepView = findViewById(R.id.next_step);

        setupToolbar();

        nextStepView.setOnClickListener(this);

        // Created before the Intent check, so onDestroy still releases it after an early finish.
        audioPlayer = new AudioPlayer(this);

        Intent intent = getIntent();
        if (isInvalidIntent(intent)) {
            finish();
            return;
        }
        topicInfo = intent.getParcelableExtra(EXTRA_TOPIC_INFO);
        // When the flag extra is missing, fromDispatch defaults to true, so exits go to the
        // dispatch page.
        fromDispatch = intent.getBooleanExtra(EXTRA_IS_FROM_DISPATCH, true);

        // Runs last, because it needs the bound views and topicInfo.
        bindQuiz();
    }

    @Override
    protected void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Pauses playback when the page is hidden. onDestroy releases the player for good.
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        super.onStop();
    }

    /**
     * Index 0 uses the A format string, 1 uses B, and any other index uses C, each with the choice
     * text filled in.
     */
    public String formatChoiceText(int i, String text) {
        if (i == 0) {
            return getString(R.string.grammy_choice_a, text);
        } else if (i == 1) {
            return getString(R.string.grammy_choice_b, text);
        } else {
            return getString(R.string.grammy_choice_c, text);
        }
    }
}
