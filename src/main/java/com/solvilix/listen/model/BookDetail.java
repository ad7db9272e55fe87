/*
 * Builds a book's detail view from a catalog Book or a user's UserBook, flattening each article
 * into a Content entry. The Book path marks every entry unfinished and inactive and leaves
 * userBookAttr null. The UserBook path copies the book's active and finished flags, marks an
 * article finished when its reviewStatus is 9, and activates at most one entry.
 */
package com.solvilix.listen.model;

import java.util.ArrayList;
import java.util.List;

public class BookDetail {

    public long bookId;
    public String title;
    public String introduction;
    public String coverUrl;
    public int numArticles;
    public int numSentences;
    public boolean isUserBook;
    public List<Content> articles;
    public UserBookAttr userBookAttr;

    public class Content {
        public long articleId;
        public String title;
        public boolean finish;
        public boolean isActive;
    }

    public class UserBookAttr {
        public boolean isActive;
        public boolean isFinished;
    }

    public BookDetail(Book book) {
        bookId = book.id;
        title = book.title;
        introduction = book.introduction;
        coverUrl = book.bigCoverUrl;
        numSentences = book.numSentences;
        numArticles = book.numArticles;
        isUserBook = false;
        articles = new ArrayList<>();
        // book.articles must be non-null; a catalog book carries no user progress, so each entry
        // starts unfinished and inactive.
        for (Article article : book.articles) {
            Content content = new Content();
            content.articleId = article.id;
            content.title = article.title;
            content.finish = false;
            content.isActive = false;
            articles.add(content);
        }
    }

    public BookDetail(UserBook book) {
        bookId = book.bookId;
        title = book.bookInfo.title;
        introduction = book.bookInfo.introduction;
        coverUrl = book.bookInfo.bigCoverUrl;
        numSentences = book.bookInfo.numSentences;
        numArticles = book.bookInfo.numArticles;
        articles = new ArrayList<>();
        isUserBook = true;
        userBookAttr = new UserBookAttr();
        userBookAttr.isActive = book.isActive;
        userBookAttr.isFinished = book.finished;

        // Finds the unfinished article with the smallest articleId: ids 5 (status 9), 3 (status
        // 0), 7 (status 2) give index 1; the strict comparison keeps the first of equal ids.
        int index = -1;
        long minId = Long.MAX_VALUE;
        for (int i=0; i<book.userArticles.size(); i++) {
            UserArticle article = book.userArticles.get(i);
            Content content = new Content();
            content.articleId = article.articleId;
            content.title = article.article.title;
            content.isActive =false;
            content.finish = article.reviewStatus == 9;
            articles.add(content);

            if (!content.finish) {
                if (minId > content.articleId) {
                    index = i;
                    minId = content.articleId;
                }
            }
        }

        // index stays -1 when every article is finished or the list is empty, so nothing is
        // activated; an inactive book also activates nothing.
        if (index != -1 && book.isActive) {
            articles.get(index).isActive = true;
        }
    }
}
