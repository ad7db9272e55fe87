package com.solvilix.listen.learning.extensive.practice.widget;

import android.widget.TextView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.misc.cview.ActivityHelper;

/**
 * Fills the lesson summary: sentence count, word count, speaking speed and estimated practice
 * time.
 */
public class ExtensiveLessonStatsView extends ActivityHelper {

    private final TextView sentenceCountView;
    private final TextView wordCountView;
    private final TextView timeView;
    private final TextView speedView;

    public ExtensiveLessonStatsView(BizActivity host) {
        super(host);
        sentenceCountView = (TextView) findView(R.id.sentence_count);
        wordCountView = (TextView) findView(R.id.word_count);
        speedView = (TextView) findView(R.id.speed);
        timeView = (TextView) findView(R.id.time);
    }

    public void showLesson(Lesson lesson) {
        // A null lesson leaves whatever the views already show.
        if (lesson == null) {
            return;
        }
        sentenceCountView.setText(String.valueOf(lesson.sentencesCount));
        wordCountView.setText(String.valueOf(lesson.wordsCount));
        // Without a stored density, derive words per minute from the lesson length.
        if (lesson.wordsDensity == 0 && lesson.lengthSec > 0) {
            // Example: 300 words in 120 seconds gives 300 / 2.0 = 150 words per minute. Without a
            // positive length no division happens and the stored density is shown as it is.
            speedView.setText(String.valueOf(Math.round(lesson.wordsCount / (lesson.lengthSec / 60.0f))));
        } else {
            speedView.setText(String.valueOf(lesson.wordsDensity));
        }

        // Estimated minutes, at 20 seconds per sentence.
        timeView.setText(String.valueOf(Math.round((lesson.sentencesCount * 20.0f) / 60.0f)));

    }
}
