/*
 * One section of an exam part, tied to its exam and part by examId and exampartId. The composition
 * intro renders its hint as HTML. userSection carries the user's score, counts and rank. Each
 * sectionArticle marks where its questions begin with startQuestionNum and refers to a
 * SectionBrief. news holds entries with a title and a url.
 */
package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Section {
    public String id;
    public String name;
    public String audioName;
    public List<String> audioUrls;
    public String standardUrl;
    public String examId;
    public String exampartId;
    public String hint;
    /** 考试助手翻译/写作: 满分, 高分范文和一般范文 */
    public float totalScore;
    public String highLevelTrans;
    public String averageTrans;
    public UserSection userSection;
    public List<SectionArticle> sectionArticles;
    public List<News> news;

    @Keep
    public static class UserSection {
        public float score;
        public int numQuestions;
        public int numCorrect;
        public int rank;
    }

    @Keep
    public static class SectionArticle {
        public String id;
        public int startQuestionNum;
        public int articleId;
        public String projectId;
        public SectionBrief section;
    }

    @Keep
    public static class News {
        public String id;
        public String title;
        public String url;
    }

}
