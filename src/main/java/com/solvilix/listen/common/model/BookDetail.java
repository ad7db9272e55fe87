/*
 * Builds one view model of a book and its articles, from either a catalog Book or a UserBook
 * carrying the user's progress. The Book path marks every article unfinished and inactive with
 * zero stars. The UserBook path copies each article's finish state and stars, then marks at most
 * one article active. userBookAttr is filled only on the UserBook path, and isUserBook tells the
 * two paths apart.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class BookDetail extends Model {

    public long bookId;
    public String title;
    public String introduction;

    public String coverUrl;
    public int numSentences;
    public int numArticles;

    public boolean isUserBook;

    public List<Content> articles;
    public UserBookAttr userBookAttr;

    /**
     * On this path userBookAttr stays null.
     */
    public BookDetail(Book book) {
        bookId = book.id;
        title = book.title;
        introduction = book.introduction;
        coverUrl = book.bigCoverUrl;
        numSentences = book.numSentences;
        numArticles = book.numArticles;
        isUserBook = false;

        articles = new ArrayList<>();
        // book.articles must be non-null, or this loop throws a NullPointerException.
        for (Article article : book.articles) {
            Content content = new Content();
            content.articleId = article.id;
            content.title = article.title;
            content.finish = false;
            content.isActive = false;
            content.star = 0;
            content.scoreShareUrl = article.shareUrl;
            content.bookTagList = article.bookTagList;
            articles.add(content);
        }
    }

    /**
     * userBook.bookInfo and userBook.userArticles, and each entry's article, must be non-null
     * here.
     */
    public BookDetail(UserBook userBook) {
        bookId = userBook.bookId;
        title = userBook.bookInfo.title;
        introduction = userBook.bookInfo.introduction;
        coverUrl = userBook.bookInfo.bigCoverUrl;
        numSentences = userBook.bookInfo.numSentences;
        numArticles = userBook.bookInfo.numArticles;
        articles = new ArrayList<>();
        isUserBook = true;

        userBookAttr = new UserBookAttr();
        userBookAttr.isActive = userBook.isActive;
        userBookAttr.isFinished = userBook.finished;

        // Tracks the lowest article id among the unfinished articles. Starting at Long.MAX_VALUE
        // lets the first unfinished article win. Example: ids 5 (finished), 7 and 6 end with
        // activeArticleId 6 and activeIndex 2.
        long activeArticleId = Long.MAX_VALUE;
        int activeIndex = -1;
        for (int i = 0; i < userBook.userArticles.size(); i++) {
            UserArticle userArticle = userBook.userArticles.get(i);
            Content content = new Content();
            content.articleId = userArticle.articleId;
            content.title = userArticle.article.title;
            content.isActive = false;
            // A reviewStatus of exactly 9 counts as finished. Any other value leaves the article
            // open.
            content.finish = userArticle.reviewStatus == 9;
            content.star = userArticle.star;
            content.scoreShareUrl = userArticle.article.shareUrl;
            content.bookTagList = userArticle.article.bookTagList;
            articles.add(content);

            // The strict comparison keeps the earlier entry when two unfinished articles share the
            // same id.
            if (!content.finish && activeArticleId > content.articleId) {
                activeArticleId = content.articleId;
                activeIndex = i;
            }
        }

        // 计算文章状态
        if (activeIndex != -1 && userBook.isActive) {
            // An article is marked active only when the book itself is active and has an
            // unfinished article. Otherwise every article stays inactive.
            articles.get(activeIndex).isActive = true;
        }
    }

    public class Content extends Model {
        public long articleId;
        public String title;
        public boolean finish;
        public boolean isActive;
        public int star;
        public String scoreShareUrl;
        public List<String> bookTagList;
    }

    public class UserBookAttr extends Model {
        public boolean isActive;
        public boolean isFinished;
    }
}
