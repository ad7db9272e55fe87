/*
 * Holds a user's progress on one article: score, stars, time used, review status, replay count and
 * the nested article info.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

import java.util.List;

public class UserArticle extends Model{
    public long id;
    public long userId;
    public long articleId;
    public int score;
    public int star;
    public long usedSeconds;
    /**
     * 0新学、1成功超过两次、2成功一次或者失败一次，9完成
     */
    public int reviewStatus;
    public int numScore;
    public int sentenceReplayedTimes;
    public int bookId;
    public UserArticleInfo article;
    /**
     * Defaults to false; BookDetail does not read it and works out the active article itself.
     */
    public boolean isActive = false;

    public class UserArticleInfo extends Model {
        public int id;
        public String title;
        public int numSentences;
        public List<String> audioAddresses;
        public String audioName;
        public String shareUrl;
        public List<String> bookTagList;
    }
}
