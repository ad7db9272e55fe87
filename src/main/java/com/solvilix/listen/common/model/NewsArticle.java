/*
 * News article with its sentences, quizzes, tips and audio data, plus the user's progress in
 * userNewsStat. The two stage checks read that progress: stage one is open until the quiz is
 * finished, and stage two opens only once progress exists and the sentences are not finished.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class NewsArticle extends Model {

    public static class Tips extends Model {

        public long id;// tips的id
        public String title;
        public String content;
    }

    public static class Sentence extends Model {

        public long id;
        public long articleId;
        public String audioName;
        public List<String> audioAddresses;
        public String content;
        public int start;
        public int end;
        public String shareUrl;
    }

    public static class Quizzes extends Model {

        public long id;// 题目的id
        public long position;    // 题目在文章中的位置
        public String questionnaireId;
    }

    public long id;
    public long articleId;
    public String source;// 新闻来源
    public long length;
    public String content;
    public String audioName;
    public String title;// 新闻标题
    public String url;// 新闻网址
    public int numSentences;
    public List<Sentence> sentences;
    public List<Quizzes> quizzes;
    public List<Tips> tips;
    public String thumbnailUrl;
    public String date;// 新闻发布时间
    public int level;
    public long duration;
    public long bookId; //有声新闻的单词书id
    public int status;
    public UserNewsState userNewsStat;
    public List<String> audioAddresses;
    public String shareUrl;


    /**
     * 是否可以破第一关
     */
    public boolean canGoToStageOne() {
        //未做题
        return userNewsStat == null || !userNewsStat.quizFinished;
    }

    /**
     * 是否可以破第二关
     */
    public boolean canGoToStageTwo() {
        // With no userNewsStat, stage one returns true and stage two false, so a fresh article
        // opens only stage one; for example, quizFinished true with sentenceFinished false gives
        // false, then true.
        return userNewsStat != null && !userNewsStat.sentenceFinished;
    }

}
