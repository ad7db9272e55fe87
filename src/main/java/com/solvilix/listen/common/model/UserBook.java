/*
 * Links a user to one book. It holds active and finished flags, status, progress, a finished
 * article count, a hint price, the full book info and per-article records.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

//用户书
public class UserBook extends Model {
    public long id;
    public long userId;
    public long bookId;

    public boolean isActive;        // 开启状态；最新开启的课程为 true
    public boolean finished;

    public int status;
    public int progress;
    public int numFinishedArticles;

    public int hintPrice;


    public BookInfo bookInfo;                       // 完整课程信息

    public List<UserArticle> userArticles;    // 完整用户课程信息
}
