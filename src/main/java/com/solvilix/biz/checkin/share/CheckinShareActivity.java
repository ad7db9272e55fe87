/*
 * The snapshot path arrives as an intent extra set by newIntent. It is decoded into the preview
 * image and later wrapped in a FileProvider URI for sending. The share button opens the image
 * share panel with channels 1, 2, 4 and 8. The picked channel selects a target package and a
 * channel name, the image goes to that package as ACTION_SEND, and the channel name is reported to
 * CheckinService. A failed report is only logged, because the share has already started.
 */
package com.solvilix.biz.checkin.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.CheckinShareInfo;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.Arrays;

import logging.ErrorLogger;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import share.ShareService;
import share3.FileUriHelper;
import sharepanel.ImageShareView;

/**
 * 打卡分享: 显示打卡页截图, 经分享面板把图片发到所选平台, 并向服务端报告分享渠道
 */
public class CheckinShareActivity extends BizActivity {

    private static final String KEY_SNAPSHOT_PATH = "key_snapshot_path";

    private String snapshotPath;

    /**
     * The same path serves both the preview and the sent file, so it must stay readable for the
     * life of the screen.
     */
    public static Intent newIntent(Context context, String snapshotPath) {
        Intent intent = new Intent(context, CheckinShareActivity.class);
        intent.putExtra(KEY_SNAPSHOT_PATH, snapshotPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin_activity_checkin_share);
        setTitle("分享打卡");
        snapshotPath = getIntent().getStringExtra(KEY_SNAPSHOT_PATH);
        ImageView snapshotView = findViewById(R.id.checkin_share_snapshot);
        // decodeFile returns null for a missing or unreadable file, which leaves the preview
        // empty.
        snapshotView.setImageBitmap(BitmapFactory.decodeFile(snapshotPath));
        findViewById(R.id.checkin_share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePanel();
            }
        });
    }

    private void showSharePanel() {
        ServiceRegistry.getInstance()
                .getService(ShareService.class)
                .createImageShare(this, Arrays.asList(1, 2, 4, 8), new ImageShareView.Listener() {
                    @Override
                    public void onShare(int channel) {
                        shareTo(channel);
                    }
                }, true, false, false)
                .show();
    }

    private void shareTo(int channel) {
        String packageName;
        String channelName;
        // Channels 1 (moments) and 2 (friends) both go to the WeChat package, 4 goes to Weibo, and
        // any other value, such as 8, goes to QZone.
        if (channel == 1) {
            packageName = "com.tencent.mm";
            channelName = "wechat_moments";
        } else if (channel == 2) {
            packageName = "com.tencent.mm";
            channelName = "wechat_friends";
        } else if (channel == 4) {
            packageName = "com.sina.weibo";
            channelName = "weibo";
        } else {
            packageName = "com.qzone";
            channelName = "qzone";
        }
        // Checked first, so a missing app gives a toast rather than an ActivityNotFoundException
        // from startActivity.
        if (!isInstalled(packageName)) {
            showToast("未安装该应用");
            return;
        }
        // The file must lie under a path configured for the provider at FileUriHelper's authority,
        // or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, FileUriHelper.getAuthority(this), new File(snapshotPath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding a storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        // Reported right after launch; whether the user finishes the share in the other app is not
        // known here.
        reportShare(channelName);
    }

    private void reportShare(String channelName) {
        CheckinShareInfo shareInfo = new CheckinShareInfo();
        shareInfo.channel = channelName;
        ServiceRegistry.getInstance()
                .getService(CheckinService.class)
                .shareCheckin(this, shareInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                    }

                    @Override
                    public void onFailure(RespException error) {
                        ErrorLogger.log(error);
                    }
                });
    }

    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
