/*
 * Wraps the forum service built from the shared client: each method calls one endpoint and unwraps
 * the response to its data. A new instance is created for each call and holds only the application
 * context.
 */
package com.solvilix.biz.forum.http;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.Forum;
import com.solvilix.biz.common.model.HotThreadPage;
import com.solvilix.biz.common.model.TopicDetailPage;
import com.solvilix.biz.common.model.TopicPage;
import com.solvilix.biz.common.model.TopicThread;

import java.util.List;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * 论坛接口: 解开 SBResponse, 只留下 data
 */
public class ForumApi extends ResponseUnwrapper {

    private final Context mContext;

    private ForumApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ForumApi getInstance(Context context) {
        return new ForumApi(context);
    }

    /**
     * Builds the service interface from the shared client each time a request is made.
     */
    private com.solvilix.biz.common.api.ForumApi api() {
        return SBClient.getInstance(mContext).getClient().create(com.solvilix.biz.common.api.ForumApi.class);
    }

    public Observable<List<Forum>> fetchForums() {
        return unwrapResponseObservable(api().fetchForumList());
    }

    public Observable<HotThreadPage> fetchHotTopics(int page) {
        // Passes the fixed value 20 along with the page number.
        return unwrapResponseObservable(api().fetchHotTopics(page, 20));
    }

    /**
     * Page numbers are passed through as given; callers in these files always ask for page 1.
     */
    public Observable<TopicPage> fetchForumTopics(long forumId, int page) {
        return unwrapResponseObservable(api().fetchForumTopics(forumId, page));
    }

    public Observable<TopicDetailPage> fetchTopicDetail(long threadId, int page) {
        return unwrapResponseObservable(api().fetchTopicDetail(threadId, page));
    }

    /**
     * 在论坛里发表话题
     */
    public Observable<TopicThread> createTopic(long forumId, String title, String content) {
        return unwrapResponseObservable(api().publishTopic(forumId, title, content));
    }
}
