/*
 * Daily news progress state whose stage checks read straight from the quiz and sentence flags.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class UserNewsState extends Model {

    public long userId;
    public long id;
    // 阅读测验
    public boolean quizFinished;
    // 句子泛听
    public boolean sentenceFinished;
    public int rightQuizzes;
    public String date;

    public boolean canGoToStageOne() {
        return quizFinished;
    }

    public boolean isInStageTwo() {
        return sentenceFinished;
    }

    /**
     * True only once both the quiz and the sentence practice are finished.
     */
    public boolean isFinished() {
        return quizFinished && sentenceFinished;
    }

}
