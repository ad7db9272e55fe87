/*
 * Shows one review sentence taken from the host's ReviewDisplay: its translation text, and the
 * sentence laid out token by token in a flow layout where blank words become answer boxes. The
 * sentence's audio source is loaded into a PlaybackController at view creation, loaded again on
 * each play tap, and released with the view. A check comes from the check button or from the
 * ContentView once every answer is filled. A failing check counts up failedChecks and tells the
 * display; a passing one reports the failures, the right count, a score ratio and the seconds
 * spent.
 */
package com.solvilix.listen.learning.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvilix.listen.R;
import com.solvilix.listen.common.content.AnswerView;
import com.solvilix.listen.common.content.ContentView;
import com.solvilix.listen.common.model.Blank;
import com.solvilix.listen.common.model.ListenData;
import com.solvilix.listen.common.util.AudioNameUtil;
import com.solvilix.listen.learning.activity.BaseReviewActivity;
import com.solvilix.listen.learning.display.ReviewDisplay;
import com.solvilix.listen.view.JustifyFlowLayout;

import java.util.Collections;
import java.util.List;

import app.media2.MediaSource;
import playback.PlaybackController;
import playback.PlaybackListenerAdapter;

import text.layout.SpaceToken;
import text.layout.TextToken;
import text.layout.Token2;
import text.layout.TokenList;
import text.layout.WordToken;

/**
 * One sentence of the review: its translation, and the sentence with its blanks to type (the
 * app's ContentView/AnswerView). A check submits every blank: all right records the sentence and
 * moves on, any wrong one is marked and counted as a failed check.
 */
public class SentenceReviewFragment extends Fragment implements View.OnClickListener {

    private ContentView contentView;
    private PlaybackController audioPlayer;
    private MediaSource audio;
    private JustifyFlowLayout sentenceContainer;
    /**
     * Failed checks of this sentence so far; it only grows while this fragment lives and sets the
     * ratio of the final passing check.
     */
    private int failedChecks;
    /**
     * Set at the end of onViewCreated, so the reported time starts once the sentence is built and
     * the audio loaded.
     */
    private long startTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sentence_review, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ReviewDisplay display = getDisplay();
        // With no display or no current review nothing is built and the fields stay null;
        // onDestroyView and checkSentence check for that.
        if (display == null || display.getCurrent() == null) return;
        ListenData data = display.getCurrent().getReviewData();
        ((TextView) view.findViewById(R.id.sentence_translation)).setText(data.getTranslationZh());
        sentenceContainer = view.findViewById(R.id.sentence_container);
        contentView = new ContentView(requireContext());
        // A null blank list is treated as empty, so every word then becomes plain text.
        List<Blank> blanks = data.getBlanks() == null ? Collections.<Blank>emptyList() : data.getBlanks();
        buildSentence(TokenList.parse(data.getContent()), blanks);
        view.findViewById(R.id.btn_sentence_check).setOnClickListener(this);
        view.findViewById(R.id.btn_play_audio).setOnClickListener(this);
        // the sentence's audio, fetched by the service before the review started
        audio = new MediaSource.MediaSourceBuilder()
                .setFilePath(AudioNameUtil.getLocalPath(data.getAudioName()))
                .addUrls(data.getAudioUrl())
                .build();
        audioPlayer = new PlaybackController(requireContext());
        audioPlayer.setListener(new PlaybackListenerAdapter() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
                if (getActivity() != null) {
                    ((BaseReviewActivity) getActivity()).showToast("播放音频失败");
                }
            }
        });
        audioPlayer.load(audio);
        // the last blank typed right checks the sentence, as the check button does
        contentView.setCompleteListener(new ContentView.ContentReadyListener() {
            @Override
            public void onAllAnswered() {
                checkSentence();
            }
        });
        contentView.focusFirstAnswer();
        startTime = System.currentTimeMillis();
    }

    private ReviewDisplay getDisplay() {
        // The host must be a BaseReviewActivity, or the cast throws; a detached fragment gives
        // null.
        BaseReviewActivity activity = (BaseReviewActivity) getActivity();
        return activity == null ? null : activity.getReviewDisplay();
    }

    /**
     * A word at a blank's offset becomes an answer box, every other token stays text (as the cloze
     * view builds its sentence).
     */
    private void buildSentence(TokenList tokenList, List<Blank> blankList) {
        if (tokenList == null || tokenList.getTokens() == null) return;
        View lastView = null;
        int index = 0;
        for (Token2 token : tokenList.getTokens()) {
            // A space adds no view of its own but becomes the spacing after the previous view; a
            // space before any view is dropped.
            if (token instanceof SpaceToken) {
                if (lastView != null) {
                    ((JustifyFlowLayout.FlowLayoutParams) lastView.getLayoutParams()).spacing = contentView.getSpaceWidth();
                }
                continue;
            }
            if (token instanceof WordToken) {
                WordToken word = (WordToken) token;
                // Blanks are walked in order, so the list must be sorted by ascending offset. The
                // index moves at most one blank per word, and only when the word lies past the
                // current blank's offset and a next blank exists. For blanks at offsets 4 and 10:
                // the word at 0 stays text, the word at 4 matches blank 0, and the word at 10
                // moves the index to 1 and matches it.
                if (index + 1 < blankList.size() && word.getPosition() > blankList.get(index).offset) {
                    index++;
                }
                // The emptiness check keeps get(0) from throwing when the sentence has no blanks.
                if (!blankList.isEmpty() && word.getPosition() == blankList.get(index).offset) {
                    lastView = contentView.addAnswer(word);
                } else {
                    lastView = contentView.addText((TextToken) token);
                }
            } else {
                // A token that is neither a space nor a word must be a TextToken, or this cast
                // throws.
                lastView = contentView.addText((TextToken) token);
            }
            JustifyFlowLayout.FlowLayoutParams lp = new JustifyFlowLayout.FlowLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            sentenceContainer.addView(lastView, lp);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sentence_check) {
            checkSentence();
        } else if (v.getId() == R.id.btn_play_audio) {
            // Calls load again with the same source the view was built with.
            audioPlayer.load(audio);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is null when onViewCreated returned early.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    private void checkSentence() {
        ReviewDisplay display = getDisplay();
        if (display == null || contentView == null) return;
        List<AnswerView> answers = contentView.getAnswerViews();
        int correct = 0;
        // Every answer is submitted, with none skipped after a wrong one, so each wrong word is
        // marked in the same check.
        for (AnswerView answer : answers) {
            // submitAnswer marks a wrong word and keeps it editable
            if (answer.submitAnswer()) correct++;
        }
        if (correct < answers.size()) {
            failedChecks++;
            display.onSentenceFailed();
            return;
        }
        // Integer division: 0 failed checks give 100, 1 gives 50, 2 give 33. A sentence with no
        // answers passes at once with 100.
        int ratio = answers.isEmpty() ? 100 : 100 / (failedChecks + 1);
        // Elapsed milliseconds divided by 1000, so 2500 ms are reported as 2 seconds.
        display.onSentenceAnswered(failedChecks, correct, ratio,
                (System.currentTimeMillis() - startTime) / 1000);
    }
}
