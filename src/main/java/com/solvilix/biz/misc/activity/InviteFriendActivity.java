/*
 * Shows the invite-friend screen. onCreate wires the share and link views, highlights the reward
 * figures, hides the WeChat option when that app is absent and starts an async fetch of the invite
 * info. Clicks share inviteLink through WeChat or Weibo or show a tap hint on the link text, while
 * a long press copies that text. The two listeners coordinate through copyToastSuppressed so a
 * copy is not followed by the hint.
 */
package com.solvilix.biz.misc.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.api.impl.InviteApi;
import com.solvilix.biz.sns.WechatSharing;
import com.solvilix.biz.sns.WeiboSharing;
import com.solvilix.listen.model.InviteCode;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 邀请好友页面
 */
public class InviteFriendActivity extends BaseActivity implements View.OnClickListener {

  public static Intent createIntent(Context context) {
    Intent i = new Intent();
    i.setClass(context, InviteFriendActivity.class);
    return i;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_invite_friend);
    shareLinkView = (TextView) findViewById(R.id.textview_invite_link);
    TextView inviteView = (TextView) findViewById(R.id.textview_invite);
    ImageView shareWechat = (ImageView) findViewById(R.id.image_share_wechat);
    ImageView shareSina = (ImageView) findViewById(R.id.image_share_sina);
    LinearLayout wechatContainer =
        (LinearLayout) findViewById(R.id.image_share_wechat_container);
    shareWechat.setOnClickListener(this);
    shareSina.setOnClickListener(this);
    shareLinkView.setOnClickListener(this);
    // Copies the trimmed link text only when it is not blank; returning true consumes the long
    // press. Setting the flag lets the next tap on the link skip its hint.
    shareLinkView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View paramView) {
        ClipboardManager myClipboard = (ClipboardManager)
            getSystemService(Context.CLIPBOARD_SERVICE);
        String text = shareLinkView.getText().toString();
        if (StringUtils.isNotBlank(text)) {
          copyToastSuppressed = true;
          ClipData myClip = ClipData.newPlainText("text", text.trim());
          myClipboard.setPrimaryClip(myClip);
        }
        return true;
      }
    });

    inviteView.setText(highlightRewards(inviteView.getText().toString()));

    if (!WechatSharing.isInstalled(this)) {
      wechatContainer.setVisibility(View.GONE);
    }

    fetchInviteInfo();
  }

  private void fetchInviteInfo() {
    // The call runs on the io scheduler and is delivered on the main thread;
    // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed.
    InviteApi.getInstance(this).fetchInviteInfo()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<InviteCode>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new InviteInfoSubscriber(this));
  }

  TextView shareLinkView;

  /**
   * Post-incremented on every tap of the link, so the hint can appear only while it reads 1, 2 or
   * 3, which means at most the first three taps, and a suppressed tap still uses one.
   */
  private int copyClickCount = 1;

  boolean copyToastSuppressed = false;

  private SpannableString highlightRewards(String content) {
    // 设置高亮样式一： 改变文本颜色
    SpannableString s = new SpannableString(content);
    // Colors only the first "500" and then the first "200", three characters each; setSpan needs a
    // valid range, so the text must contain both figures.
    int startIndex = content.indexOf("500");
    int endIndex = startIndex + 3;
    int color = getResources().getColor(R.color.color_298_green_186_green);
    s.setSpan(new ForegroundColorSpan(color), startIndex, endIndex,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    startIndex = content.indexOf("200");
    endIndex = startIndex + 3;
    s.setSpan(new ForegroundColorSpan(color), startIndex, endIndex,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return s;
  }

  String inviteLink;

  @Override public void onClick(View view) {
    // This class only reads inviteLink; while it is blank, every click, the link text included,
    // shows a not-loaded toast and stops.
    if (StringUtils.isBlank(inviteLink)) {
      showToast("未加载到邀请链接！");
      return;
    }
    if (view.getId() == R.id.image_share_wechat) {
      WechatSharing.getInstance().share(InviteFriendActivity.this,
          "我真觉得用知行的软件学英语很棒，听说读写都能帮到我，你也来试试～",
          "我真觉得用知行的软件学英语很棒，听说读写都能帮到我，你也来试试～",
          inviteLink,
          false);
    } else if (view.getId() == R.id.image_share_sina) {
      WeiboSharing.share(InviteFriendActivity.this,
          "我真觉得用知行的软件学英语很棒，听说读写都能帮到我，你也来试试～",
          inviteLink);
    } else if (view.getId() == R.id.textview_invite_link) {
      // Example: on the first tap the count is 1 and the hint shows; after a long-press copy, the
      // next tap skips the hint, still bumps the count and clears the flag.
      if (copyClickCount++ <= 3 && !copyToastSuppressed) {
        showToast("长按复制到剪切板");
      }
      copyToastSuppressed = false;
    }
  }
}
