/*
 * Holds a user's progress on one listening article: review status, stars, replay count, scored
 * sentences, seconds used and score. It also carries the nested article details.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 听力文章
 */
public class UserArticle extends Model {
    public long id;
    public long userId;
    public long articleId;
    public int bookId;


    public int reviewStatus;
    public int star;


    public int sentenceReplayedTimes;   // 句子回听数
    public int numScore;               // 学完数【得分句子个数】
    /**
     * usedSeconds is a long while the counters around it are ints.
     */
    public long usedSeconds;

    public int score;



    public UserArticleInfo article;

    /**
     * 是否马上可播放
     */
    public boolean isActive = false;




    /**
     * This is a non-static inner class, so every instance belongs to an enclosing UserArticle.
     * Code that creates one directly needs an outer instance.
     */
    public class UserArticleInfo extends Model {
        public int id;
        public String title;
        public List<String> bookTagList;                // 课程标签
        public List<String> audioAddresses;           // 听力音频地址
        public String audioName;


        public int numSentences;                    // 课程句子数（用来计算完成度）
        public String shareUrl;                     // 分享Url
    }

}
