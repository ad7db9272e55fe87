/*
 * One exam section with its audio, news links and articles, plus the caller's result in
 * userSection. Each SectionArticle embeds a SectionBrief.
 */
package com.solvilix.api.examtraining.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class Section extends Model {

    public String id;
    public String examId;
    public String name;
    public String hint;
    public String audioName;

    public String exampartId;

    public List<String> audioUrls;

    public UserSection userSection;
    public List<News> news;
    public List<SectionArticle> sectionArticles;

    public String standardUrl;

    /**
     * score is a float, while rank and the question counts are ints. The whole object is null when
     * its key is absent.
     */
    public static class UserSection extends Model {
        public float score;
        public int rank;
        public int numQuestions;
        public int numCorrect;
    }

    public static class News extends Model {
        public String title;
        public String url;
        public String id;
    }

    public static class SectionArticle extends Model {
        public int startQuestionNum;
        public String projectId;
        public int articleId;
        public String id;

        public SectionBrief section;
    }
}
