/*
 * Turns certain URLs loaded in study-room pages into native actions: opening the post editor to
 * create, repost or edit, opening a user profile, or finishing the activity. onUrlLoading tries
 * the handlers in constructor order and stops at the first match, returning true so the web view
 * does not load that URL. Between onCreate and onDestroy the listener is registered on EventBus
 * and pushes post updates into the page or reloads it through the stored session.
 */
package com.solvilix.bay.biz.studyroom.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.bay.biz.studyroom.common.mvp.post.event.PostReadEvent;
import com.solvilix.bay.biz.studyroom.postwrite.activity.StudyRoomPostWriteActivity;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.common.utils.EventBus;
import com.solvilix.biz.web.core.IWebView;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.host.WebViewHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UriWebViewListener extends WebViewListenerAdapter {

  private Activity mActivity;
  private List<UrlHandler> mUrlHandlers = new ArrayList<>();
  /**
   * Read from the launching intent; the quit action reports it as read.
   */
  private String mReadPostId;
  /**
   * Set in onCreate; the event methods depend on it being stored first.
   */
  private IWebView mSession;

  protected UriWebViewListener(WebViewHost host) {
    super(host);
    mActivity = host.getActivity();
    // The first matching handler wins, so this order decides which action runs if a URL could
    // match more than one path.
    mUrlHandlers.add(new CreateHandler());
    mUrlHandlers.add(new RepostHandler());
    mUrlHandlers.add(new EditHandler());
    mUrlHandlers.add(new ProfileHandler());
    mUrlHandlers.add(new QuitHandler());

    Intent intent = host.getIntent();
    if (null != intent) {
      mReadPostId = intent.getStringExtra(StudyRoomWebViewListener.KEY_READ_POST_ID);
    }
  }

  @Override public void onCreate(IWebView session) {
    mSession = session;
    EventBus.register(this);
  }

  @Override public void onDestroy() {
    EventBus.unregister(this);
    super.onDestroy();
  }

  @Override public boolean onUrlLoading(String url) {
    for (UrlHandler handler : mUrlHandlers) {
      // Example: "…/webview/studyroom/edit?postId=42" matches EditHandler, which opens the editor
      // for "42" and consumes the URL.
      if (handler.handle(url)) return true;
    }
    return false;
  }

  public interface UrlHandler {
    boolean handle(String url);
  }

  //region: 页面跳转事件处理类
  private class QuitHandler implements UrlHandler {

    private final String path = "/webview/studyroom/quit";
    /**
     * The path has no regex metacharacters and find() is unanchored, so any URL containing it
     * matches, wherever it appears.
     */
    private final Pattern pattern = Pattern.compile(path);

    public boolean handle(String url) {
      Matcher matcher = pattern.matcher(url);
      if (matcher.find()) {
        // A read event is posted before finishing only when a post id came with the intent.
        if (!TextUtils.isEmpty(mReadPostId)) {
          EventBus.post(new PostReadEvent(mReadPostId));
        }
        mActivity.finish();
        return true;
      }
      return false;
    }
  }

  private class ProfileHandler implements UrlHandler {

    private final String path = "/webview/studyroom/profile";
    private final Pattern pattern = Pattern.compile(path);

    public boolean handle(String url) {
      Matcher matcher = pattern.matcher(url);
      if (matcher.find()) {
        Uri uri = Uri.parse(url);
        // A missing userId query parameter yields null, which is passed on as-is.
        String userId = uri.getQueryParameter("userId");
        UserAccountService service =
            ServiceManager.getInstance().getService(UserAccountService.class);
        Intent intent = service.getProfileIntent(mActivity, userId);
        mActivity.startActivity(intent);
        return true;
      }
      return false;
    }
  }

  private class EditHandler implements UrlHandler {

    private final String path = "/webview/studyroom/edit";
    private final Pattern pattern = Pattern.compile(path);

    @Override public boolean handle(String url) {
      Matcher matcher = pattern.matcher(url);
      if (matcher.find()) {
        Uri uri = Uri.parse(url);
        // Both edit and repost read the post id from the postId query parameter.
        String id = uri.getQueryParameter("postId");
        Intent intent = StudyRoomPostWriteActivity.newIntentForEditById(mActivity, id);
        mActivity.startActivity(intent);
        return true;
      }
      return false;
    }
  }

  private class RepostHandler implements UrlHandler {

    private final String path = "/webview/studyroom/repost";
    private final Pattern pattern = Pattern.compile(path);

    @Override public boolean handle(String url) {
      Matcher matcher = pattern.matcher(url);
      if (matcher.find()) {
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("postId");
        Intent intent = StudyRoomPostWriteActivity.newIntentForRepostById(mActivity, id);
        mActivity.startActivity(intent);
        return true;
      }
      return false;
    }

  }

  private class CreateHandler implements UrlHandler {

    private final String path = "/webview/studyroom/create";
    private final Pattern pattern = Pattern.compile(path);

    @Override public boolean handle(String url) {
      Matcher matcher = pattern.matcher(url);
      if (matcher.find()) {
        Uri uri = Uri.parse(url);
        // Create reads roomId instead of postId.
        String id = uri.getQueryParameter("roomId");
        Intent intent = StudyRoomPostWriteActivity.newIntentForClassroom(mActivity, id);
        mActivity.startActivity(intent);
        return true;
      }
      return false;
    }
  }
  //endregion

  //region: 事件
  public void onEventMainThread(PostUpdateEvent event) {
    String postId = event.getPostId();
    // Example: post id 42 becomes updatePost('42'); Locale.US keeps the formatting independent of
    // the device locale.
    String js = String.format(Locale.US, "updatePost('%s')", postId);
    mSession.evaluateJavascript(js);
  }

  public void onEventMainThread(ReloadEvent event) {
    // Reloads the current page in the stored session.
    mSession.reload();
  }
  //endregion
}
