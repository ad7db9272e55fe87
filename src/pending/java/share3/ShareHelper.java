/*
 * Drives image sharing to QQ, WeChat and Weibo through a ShareClient that the router's
 * ShareService creates for the given activity. A constructor either registers default listeners
 * that turn results into toasts or installs listeners supplied by the caller. The host activity
 * must forward onActivityResult, onNewIntent and onRequestPermissionsResult, and must call release
 * when done. Share methods first check that the client app is available and, where a file is
 * involved, that storage permission is held. A missing permission starts the rationale dialog and
 * request code 11 and abandons that share, so the caller must start it again.
 */
package share3;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QQSharing;
import com.solvilix.biz.sharing.sdk.qq.QQSharingListeners;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatSharing;
import com.solvilix.biz.sharing.sdk.wechat.WechatSharingListeners;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboSharing;
import com.solvilix.biz.sharing.sdk.weibo.WeiboSharingListeners;
import com.solvilix.listen.R;

import logging.Logger;
import permission.PermissionRationaleDialog;
import router.Router;
import share.ShareService;
import sharing.ShareClient;

public class ShareHelper {


    /**
     * Both permissions must be granted for hasStoragePermission to pass, and the same array is
     * requested in one batch with code 11.
     */
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * Set by either init method; every share and forwarding call goes through it.
     */
    private ShareClient shareService;
    private BizActivity activity;

    /**
     * Default Weibo listener: success, failure and cancel become toasts on the activity, while
     * onStart is handed to WeiboSharingListeners.
     */
    private final WeiboSharing.Listener weiboListener = new WeiboSharing.Listener() {
        @Override
        public void onSuccess(WeiboShareData data) {
            activity.showToast("分享成功");
        }

        @Override
        public void onFailure(WeiboShareData data) {
            activity.showToast("分享失败");
        }

        @Override
        public void onStart(WeiboShareData data) {
            WeiboSharingListeners.onStart(this, data);
        }

        @Override
        public void onCancel(WeiboShareData data) {
            activity.showToast("分享取消");
        }
    };

    /**
     * Default QQ listener; on failure it also logs the code, message and detail under the
     * ShareUtils tag and appends the message to the toast.
     */
    private final QQSharing.Listener qqListener = new QQSharing.Listener() {
        @Override
        public void onFailure(QZoneShareData data, int errorCode, String errorMessage, String errorDetail) {
            logError("QZone errorCode" + errorCode + ",errorMessage:" + errorMessage + ",errorDetail:" + errorDetail);
            activity.showToast("分享失败:" + errorMessage);
        }

        @Override
        public void onSuccess(QZoneShareData data) {
            activity.showToast("分享成功");
        }

        @Override
        public void onStart(QZoneShareData data) {
            QQSharingListeners.onStart(this, data);
        }

        @Override
        public void onCancel(QZoneShareData data) {
            activity.showToast("分享取消");
        }
    };

    /**
     * Default WeChat listener; on failure it logs the code and message and appends the message to
     * the toast.
     */
    private final WechatSharing.Listener wechatListener = new WechatSharing.Listener() {
        @Override
        public void onFailure(WechatShareData data, boolean timeline, int errorCode, String errorMessage) {
            logError("WeChat errorCode:" + errorCode + ",errorMessage:" + errorMessage);
            activity.showToast("分享失败:" + errorMessage);
        }

        @Override
        public void onSuccess(WechatShareData data, boolean timeline) {
            activity.showToast("分享成功");
        }

        @Override
        public void onStart(WechatShareData data, boolean timeline) {
            WechatSharingListeners.onStart(this, data, timeline);
        }

        @Override
        public void onCancel(WechatShareData data, boolean timeline) {
            activity.showToast("分享取消");
        }
    };

    /**
     * Uses the three default listeners declared above.
     */
    public ShareHelper(BizActivity activity) {
        initShare(activity);
    }


    /**
     * Creates the client under a fixed business name and attaches one listener to each channel.
     */
    private void initShare(BizActivity activity) {
        shareService = Router.getInstance().getService(ShareService.class).createClient(activity, "default_biz_name");
        shareService.weibo().setListener(weiboListener);
        shareService.qq().setListener(qqListener);
        shareService.wechat().setListener(wechatListener);
        this.activity = activity;

    }

    /**
     * Same setup as initShare but with caller-supplied listeners, so the default listener fields
     * stay unattached.
     */
    private void initShareWithListeners(BizActivity activity, WeiboSharing.Listener weiboListener, QQSharing.Listener qqListener, WechatSharing.Listener wechatListener) {
        shareService = Router.getInstance().getService(ShareService.class).createClient(activity, "default_biz_name");
        shareService.weibo().setListener(weiboListener);
        shareService.qq().setListener(qqListener);
        shareService.wechat().setListener(wechatListener);
        this.activity = activity;

    }

    /**
     * Returns false at the first permission that is not granted, and true only when every entry in
     * storagePermissions is granted.
     */
    private boolean hasStoragePermission(Context context) {
        for (String permission : storagePermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Shows the failure toast only if permission is still missing after the request returns; the
     * share itself is not retried.
     */
    private void showStoragePermissionError() {
        if (!hasStoragePermission(activity)) {
            Toast.makeText(activity, "获取存储权限失败", Toast.LENGTH_SHORT).show();
        }
    }


    // 分享相关
    public void logError(String message) {
        Logger.log("ShareUtils", message);
    }

    /**
     * Either the main QQ client or the alternative client counts as available.
     */
    public boolean isQQAvailable() {
        return shareService.qq().isInstalled() || shareService.qq().isAlternativeClientInstalled();
    }

    public boolean isWeChatAvailable() {
        return shareService.wechat().isInstalled();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareService.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        shareService.onNewIntent(intent);
    }

    /**
     * Handles only code 11, the code used by requestStoragePermission. It reads neither
     * permissions nor grantResults and rechecks the permission instead.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 11) {
            showStoragePermissionError();
        }
    }

    public void release() {
        shareService.release();
    }

    /**
     * The system permission request is made only after the user confirms the rationale dialog.
     */
    public void requestStoragePermission() {
        PermissionRationaleDialog.show(activity, R.string.listen_request_write_permission_desc,
                new PermissionRationaleDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        ActivityCompat.requestPermissions(activity, storagePermissions, 11);
                    }
                });
    }

    /**
     * Checks availability, then permission, then saves the image through ImageSaver; an empty
     * saved path aborts with a toast before the QQ share is sent.
     */
    public void shareImageToQQ(String path) {
        if (!isQQAvailable()) {
            activity.showToast("请安装QQ客户端");
            return;
        }
        if (!hasStoragePermission(activity)) {
            requestStoragePermission();
            return;
        }
        String imagePath = ImageSaver.saveImage(activity, path);
        if (TextUtils.isEmpty(imagePath)) {
            activity.showToast("图片保存失败");
            return;
        }
        shareService.qq().share(QZoneShareData.createImageShare("", imagePath, true));
    }

    /**
     * Does not check storage permission itself. It sends the bitmap in memory unless the bitmap is
     * large, in which case shareFileToWeChat performs the permission check.
     */
    public void shareImageToWeChat(String path, boolean timeline) {
        if (!isWeChatAvailable()) {
            activity.showToast("请安装微信客户端");
            return;
        }
        // An empty path shows the same save-failure toast as the file-based paths.
        if (TextUtils.isEmpty(path)) {
            activity.showToast("图片保存失败");
            return;
        }
        Bitmap wxBitmap = shareService.imageLoader().loadBitmap(path);
        // Bitmaps whose allocation exceeds 10 MiB (10,485,760 bytes) are sent as a file instead.
        // For example, a 2000x1500 ARGB_8888 bitmap takes 12,000,000 bytes and goes the file
        // route.
        if (wxBitmap.getAllocationByteCount() > 10 * 1024 * 1024) {
            shareFileToWeChat(path, timeline);
        } else {
            shareService.wechat().share(WechatShareData.createImageShare(wxBitmap, timeline));
        }
    }

    public void shareFileToWeChat(String path, boolean timeline) {
        if (!isWeChatAvailable()) {
            activity.showToast("请安装微信客户端");
            return;
        }
        if (!hasStoragePermission(activity)) {
            requestStoragePermission();
            return;
        }
        // Whether the WeChat client supports file providers decides between a granted content URI
        // and an ImageSaver copy.
        String imagePath = ImagePathResolver.resolveImagePath(activity, path, shareService.wechat().supportsFileProvider());
        if (TextUtils.isEmpty(imagePath)) {
            activity.showToast("图片保存失败");
            return;
        }
        shareService.wechat().share(WechatShareData.createImageShare(imagePath, timeline));
    }

    /**
     * Makes no availability or permission check; the loaded bitmap is sent with fixed title and
     * text strings.
     */
    public void shareToWeibo(String path) {

        Bitmap bitmap = shareService.imageLoader().loadBitmap(path);
        shareService.weibo().share(WeiboShareData.create("海螺听力口语", "我正在海螺练听力，坚持学习，未来可期～", "", bitmap));
    }

    /**
     * Alternative constructor for callers that supply their own listeners for all three channels.
     */
    public ShareHelper(BizActivity activity, WeiboSharing.Listener weiboListener, QQSharing.Listener qqListener, WechatSharing.Listener wechatListener) {
        initShareWithListeners(activity,weiboListener,qqListener,wechatListener);
    }

}
