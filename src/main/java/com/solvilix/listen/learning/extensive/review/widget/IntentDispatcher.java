/*
 * Decides whether a new intent replaces the page. dispatch reads the "lesson" extra and ignores
 * intents that lack one or that carry the id of the lesson held from bindLesson or updateLesson.
 * Any other intent becomes the activity's intent and recreates it. After release clears the held
 * lesson, any intent that carries a lesson recreates the page.
 */
package com.solvilix.listen.learning.extensive.review.widget;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.extensive.model.Lesson;

/**
 * 页面收到的新 intent: 换了课程就以新 intent 重建页面, 同一节课则保持当前播放
 */
public class IntentDispatcher {

    private final ListenActivity activity;
    private Lesson lesson;

    public IntentDispatcher(ListenActivity activity) {
        this.activity = activity;
    }

    public void bindLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public void updateLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public void dispatch(Intent intent) {
        Lesson next = intent == null ? null : intent.<Lesson>getParcelableExtra("lesson");
        if (next == null) {
            return;
        }
        // TextUtils.equals treats two null ids as equal, so a lesson with a null id matches
        // another with a null id.
        if (lesson != null && TextUtils.equals(lesson.id, next.id)) {
            return;
        }
        // Set before recreate, so the recreated activity reads the new lesson from getIntent.
        activity.setIntent(intent);
        activity.recreate();
    }

    public void dispatchResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The page starts no activity for a result in this build, so no result is waited for.
    }

    public void release() {
        lesson = null;
    }
}
