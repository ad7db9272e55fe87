/*
 * Hosts a study-room web page in the shared web container and turns special in-page links into
 * native actions. getUrlInterceptors hands the base page five handlers; each matches one path and
 * opens the post writer, opens a profile, or closes the screen. Registration with the event bus in
 * onCreate and removal in onDestroy bound the window in which UpdatePostEvent and ReloadPostEvent
 * reach the page, either as a JavaScript call or as a full reload. The static factories build the
 * launching intents, and the two post-specific ones also carry the post id that the quit handler
 * later reports as read.
 */
package com.solvilix.biz.studyroom.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.studyroom.common.mvp.post.event.MarkPostReadEvent;
import com.solvilix.bay.biz.studyroom.postwrite.activity.StudyRoomPostWriteActivity;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.router.Router;
import com.solvilix.router.accountuser.AccountUserLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StudyRoomWebPageActivity extends SolvilixWebPageActivity {
    /**
     * Post id from the launch intent. It stays null for intents from createIntent, which add no
     * extra, so quitting then reports nothing.
     */
    private String readPostId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the extra written by createPostIntent and createCommentsIntent.
        readPostId = getIntent().getStringExtra("key_read_post_id");
        setShareEnabled(false);
        // Paired with the unregister call in onDestroy, so the bus stops delivering events once
        // the activity is destroyed.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    protected List<UrlInterceptor> getUrlInterceptors() {
        // Each handler checks the URL on its own and returns true only when it consumed it, either
        // by launching a screen or by finishing.
        List<UrlInterceptor> interceptors = new ArrayList<>();
        interceptors.add(new CreatePostUrlHandler());
        interceptors.add(new RepostUrlHandler());
        interceptors.add(new EditPostUrlHandler());
        interceptors.add(new ProfileUrlHandler());
        interceptors.add(new QuitUrlHandler());
        return interceptors;
    }

    /**
     * Asks the loaded page to refresh one post: a post id of 42 becomes the script
     * updatePost('42'), with the id placed verbatim between single quotes.
     */
    public void onEventMainThread(UpdatePostEvent event) {
        String postId = event.getPostId();
        runJavascript(String.format(Locale.US, "updatePost('%s')", postId));
    }

    /**
     * Reloads the whole page rather than a single post.
     */
    public void onEventMainThread(ReloadPostEvent event) {
        reload();
    }

    public static Intent createIntent(Context context, String url) {
        return SolvilixWebPageActivity.createIntentWithUrl(StudyRoomWebPageActivity.class, context, url);
    }

    /**
     * Opens the post page with quit=true and keeps the post id so the quit link can mark it read;
     * for example, id 42 gives .../studyroom/posts/42?quit=true.
     */
    public static Intent createPostIntent(Context context, String postId) {
        Intent intent = SolvilixWebPageActivity.createIntentWithUrl(StudyRoomWebPageActivity.class, context,
                String.format(Locale.US, "https://www.vocabsite.example/studyroom/posts/%s?quit=true", postId));
        intent.putExtra("key_read_post_id", postId);
        return intent;
    }

    /**
     * Uses the same post URL as createPostIntent plus a type=comments parameter, with the same
     * read-tracking extra.
     */
    public static Intent createCommentsIntent(Context context, String postId) {
        Intent intent = SolvilixWebPageActivity.createIntentWithUrl(StudyRoomWebPageActivity.class, context,
                String.format(Locale.US, "https://www.vocabsite.example/studyroom/posts/%s?quit=true&&type=comments", postId));
        intent.putExtra("key_read_post_id", postId);
        return intent;
    }

    private class CreatePostUrlHandler implements UrlInterceptor {
        private final String path = "/webview/studyroom/create";
        /**
         * The pattern holds only literal characters and find() searches anywhere in the URL, so
         * any URL containing this path is intercepted, whatever its host or query.
         */
        private final Pattern pattern = Pattern.compile(path);

        @Override
        public boolean shouldInterceptUrl(String url) {
            Matcher appPath = pattern.matcher(url);
            if (appPath.find()) {
                // 发布
                Uri uri = Uri.parse(url);
                // Null when the link has no roomId parameter; it is passed on unchanged.
                String roomId = uri.getQueryParameter("roomId");
                Intent intent = StudyRoomPostWriteActivity.newIntentForClassroom(StudyRoomWebPageActivity.this, roomId);
                startActivity(intent);
                return true;
            } else {
                return false;
            }
        }
    }

    private class RepostUrlHandler implements UrlInterceptor {
        private final String path = "/webview/studyroom/repost";
        private final Pattern pattern = Pattern.compile(path);

        @Override
        public boolean shouldInterceptUrl(String url) {
            Matcher appPath = pattern.matcher(url);
            if (appPath.find()) {
                // 发布
                Uri uri = Uri.parse(url);
                // Null when the link has no postId parameter; the writer screen receives it as is.
                String postId = uri.getQueryParameter("postId");
                Intent intent = StudyRoomPostWriteActivity.newIntentForRepostById(StudyRoomWebPageActivity.this, postId);
                startActivity(intent);
                return true;
            } else {
                return false;
            }
        }
    }

    private class EditPostUrlHandler implements UrlInterceptor {
        private final String path = "/webview/studyroom/edit";
        private final Pattern pattern = Pattern.compile(path);

        @Override
        public boolean shouldInterceptUrl(String url) {
            Matcher appPath = pattern.matcher(url);
            if (appPath.find()) {
                Uri uri = Uri.parse(url);
                // Same lookup as the repost handler, but it opens the writer in edit mode for that
                // post.
                String postId = uri.getQueryParameter("postId");
                Intent intent = StudyRoomPostWriteActivity.newIntentForEditById(StudyRoomWebPageActivity.this, postId);
                startActivity(intent);
                return true;
            } else {
                return false;
            }
        }
    }

    private class ProfileUrlHandler implements UrlInterceptor {
        private final String path = "/webview/studyroom/profile";
        private final Pattern pattern = Pattern.compile(path);

        @Override
        public boolean shouldInterceptUrl(String url) {
            Matcher appPath = pattern.matcher(url);
            if (appPath.find()) {
                Uri uri = Uri.parse(url);
                String userId = uri.getQueryParameter("userId");
                // The profile screen is reached through the router's AccountUserLauncher service
                // rather than through a direct intent.
                Router.<AccountUserLauncher>getService(AccountUserLauncher.class).startProfileActivity(StudyRoomWebPageActivity.this, userId);
                return true;
            } else {
                return false;
            }
        }
    }

    private class QuitUrlHandler implements UrlInterceptor {
        private final String path = "/webview/studyroom/quit";
        private final Pattern pattern = Pattern.compile(path);

        @Override
        public boolean shouldInterceptUrl(String url) {
            Matcher appPath = pattern.matcher(url);
            if (appPath.find()) {
                // 退出
                if (!TextUtils.isEmpty(readPostId)) {
                    EventBusUtils.post(new MarkPostReadEvent(readPostId));
                }
                // Finishes whether or not an event was posted.
                finish();
                return true;
            } else {
                return false;
            }
        }
    }

}
