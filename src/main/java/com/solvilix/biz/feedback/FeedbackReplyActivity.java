/*
 * Shows a feedback thread as a web page and lets the user answer it through a native reply box.
 * The page asks for the box with a custom-scheme URL that the interceptor catches, and the box is
 * then created, shown or hidden. A send first checks the text. It then uploads any pending
 * pictures through ImageUploader, whose static state lives from onCreate to onDestroy. Finally it
 * posts the text and picture links with FeedbackApi and reloads the page.
 */
package com.solvilix.biz.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.solvilix.biz.feedback.http.feedback.FeedbackApi;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.ImageUploader;
import com.solvilix.biz.misc.activity.PictureListActivity;
import com.solvilix.biz.misc.widget.ReplyInputBox;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：反馈
 *
 */
public class FeedbackReplyActivity extends SolvilixWebPageActivity implements ImageUploader.UploadListener,
    ReplyInputBox.Callback {

  /**
   * Id of the thread every reply is posted under, read from the "feedback_id" extra that
   * createFeedbackIntent puts in.
   */
  private String feedbackId;
  /**
   * Created lazily the first time the page asks to open the box, so it stays null until then.
   */
  private ReplyInputBox inputBox;

  @Override
  protected int getLayoutId() {
    return R.layout.biz_feedback_activity_feedback_reply;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    feedbackId = getIntent().getStringExtra("feedback_id");
    // ImageUploader keeps static state, so this init is paired with the release in onDestroy.
    ImageUploader.init();
  }

  @Override
  protected List<UrlInterceptor> getUrlInterceptors() {
    List<UrlInterceptor> interceptors = new ArrayList<UrlInterceptor>();
    interceptors.add(new UrlInterceptor() {

      // action=open shows the reply box, any other action hides it
      private Pattern pattern = Pattern.compile(
          "solvilix.native.app://webview/feedback/input-box\\?action=(.+)&");

      @Override
      public boolean shouldInterceptUrl(String url) {
        // The capture runs greedily to the last "&", so a URL matches only with an "&" after the
        // action; e.g. "...input-box?action=open&" gives "open" and shows the box, while
        // "action=close&" hides it.
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
          if (TextUtils.equals(matcher.group(1), "open")) {
            showInputBox();
          } else {
            hideInputBox();
          }
          return true;
        }
        return false;
      }
    });
    return interceptors;
  }

  private void showInputBox() {
    if (inputBox != null) {
      inputBox.show();
    } else {
      // The first open builds the box inside feedback_reply_container and sets the hint and this
      // activity as callback; later opens only call show.
      inputBox = new ReplyInputBox(this,
          (ViewGroup) findViewById(R.id.feedback_reply_container));
      inputBox.setHint("回复管理员：");
      inputBox.setCallback(this);
      inputBox.show();
    }
  }

  private void hideInputBox() {
    if (inputBox != null) {
      inputBox.hide();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a result from the picture picker (request 32) with result code 34 refreshes the box's
    // pictures; any other result is ignored.
    if (requestCode == 32 && resultCode == 34) {
      inputBox.refreshPictures();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ImageUploader.release();
  }

  @Override
  public void onSendClicked() {
    // Content is trimmed before the blank check, so whitespace-only text shows a toast and sends
    // nothing.
    if (StringUtils.isBlank(StringUtils.trim(inputBox.getContent()))) {
      showToast("请输入内容");
    } else {
      // With no pending pictures the reply goes out at once; otherwise the upload runs first, and
      // onUploadSuccess or onUploadFailure continues the flow.
      if (ImageUploader.isEmpty()) {
        sendReply(null);
      } else {
        showProgressDialog();
        ImageUploader.upload(this);
      }
    }
  }

  public void sendReply(List<String> uploadImages) {
    String content = StringUtils.trim(inputBox.getContent());
    StringBuilder reply = new StringBuilder(content);
    if (uploadImages != null) {
      for (String data : uploadImages) {
        // Each uploaded picture is appended as a Markdown image whose alt text is the current time
        // in milliseconds; e.g. content "hi" with URLs a and b becomes
        // "hi\n\n![t1](a)\n\n![t2](b)".
        reply.append("\n\n![" + System.currentTimeMillis() + "](" + data + ")");
      }
    }
    showProgressDialog();
    FeedbackApi.getInstance(this).replyFeedback(feedbackId, reply.toString())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<JsonElement>() {
          @Override
          public void onSuccess(JsonElement respJson) {
            // Reloading shows the new reply on the page, and the box and pending pictures are
            // cleared so the next send starts empty.
            reload();
            inputBox.reset();
            ImageUploader.clear();
            dismissProgressDialog();
            showToast("发送成功");
          }

          @Override
          public void onFailure(RespException error) {
            // Common errors are left to handleCommonException, and only the ones it does not
            // handle show the server message.
            if (!handleCommonException(error)) {
              showToast(error.getMessage());
            }
          }
        });
  }

  @Override
  public void onAddPictureClicked() {
    Intent intent = PictureListActivity.newIntent(this,
        PictureListActivity.EXTRA_MODE_GET_PICTURE);
    // Opens the picture picker for several pictures; request code 32 is the one onActivityResult
    // checks.
    startActivityForResult(intent, 32);
  }

  @Override
  public void onUploadSuccess(List<String> uploadImages) {
    // Uploaded URLs go straight to sendReply, whose progress dialog also covers the post.
    sendReply(uploadImages);
  }

  @Override
  public void onUploadFailure() {
    dismissProgressDialog();
    showToast("上传图片失败");
  }


  /**
   * Builds a web page intent for the thread's URL with the id filled in, and stores the same id as
   * the extra that onCreate reads.
   */
  public static Intent createFeedbackIntent(Context context, String feedback_id) {
    Intent intent = createIntentWithUrl(FeedbackReplyActivity.class, context,
        String.format("https://feedback.wordapp.example/feedback/feedbacks/%s", feedback_id));
    intent.putExtra("feedback_id", feedback_id);
    return intent;
  }
}
