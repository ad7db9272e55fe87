/*
 * Shares a title, text and image URLs as a note through the Xhs share SDK and reports the outcome
 * to a Callback2 listener. send() first checks that the Xhs app is installed, then registers the
 * SDK through initSdk and calls itself again when registration succeeds. Finally it builds the
 * note, installs a result callback and starts the share. The initialized flag is static, so after
 * one successful registration every instance skips it. Results reach the listener only when their
 * unique id matches the id from this instance's latest shareNote call.
 */
package share.xhs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvodex.xhssharesdk.XhsShareSdkTools;
import com.lorvodex.xhssharesdk.callback.XhsShareCallback;
import com.lorvodex.xhssharesdk.callback.XhsShareRegisterCallback;
import com.lorvodex.xhssharesdk.core.XhsShareSdk;
import com.lorvodex.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.lorvodex.xhssharesdk.model.sharedata.XhsImageInfo;
import com.lorvodex.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.lorvodex.xhssharesdk.model.sharedata.XhsNote;

import share3.FileUriHelper;

import java.util.ArrayList;
import java.util.List;

import plugin.api.Client;

public class XhsShareClient implements Client {

    /**
     * Shared by all instances; set only from the register callbacks in initSdk, true on success
     * and false on error.
     */
    private static boolean initialized = false;
    private String appKey;
    private Callback2 shareListener;
    private String noteId;

    public XhsShareClient(String appKey) {
        this.appKey = appKey;
    }

    private interface InitCallback {
        void onInitError(String message);

        void onInitSuccess();
    }

    @SuppressLint("RestrictedApi")
    private static void initSdk(final Context context, String appKey, @Nullable final InitCallback callback) {
        XhsShareGlobalConfig config = new XhsShareGlobalConfig();
        config.setClearCacheWhenShareComplete(true); // 打开分享成功后清除缓存
        // The SDK is given the app's file provider authority from FileUriHelper.
        config.setFileProviderAuthority(FileUriHelper.getAuthority(context));
        // The registration result arrives through this callback, not a return value; the static
        // flag and the optional InitCallback are updated there.
        XhsShareSdk.registerApp(context, appKey, config, new XhsShareRegisterCallback() {
            @Override
            public void onError(int code, String message, @Nullable Exception e) {
                Log.d("XhsSharing", "init onError: " + code + " " + message);
                initialized = false;
                if (callback != null) {
                    callback.onInitError(message);
                }
            }

            @Override
            public void onSuccess() {
                Log.d("XhsSharing", "init onSuccess");
                initialized = true;
                if (callback != null) {
                    callback.onInitSuccess();
                }
            }
        });
    }

    @Override
    public void setListener(Callback2 shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public boolean isAvailable(Context context) {
        return XhsShareSdkTools.isXhsInstalled(context);
    }

    @Override
    public void send(final Context context, String title, String desc, List<String> images) {
        // With the Xhs app missing, the listener gets onComplete rather than an error, and nothing
        // is shared.
        if (!isAvailable(context)) {
            if (shareListener != null) {
                shareListener.onComplete();
            }
            return;
        }
        if (!initialized) {
            //  第一次分享时已经调用过app初始化，不需要每次都注册
            // 如果还未初始化成功，则执行初始化请求
            if (TextUtils.isEmpty(appKey)) {
                // Without a key no registration is attempted; the listener gets code -2 with an
                // empty note id.
                if (shareListener != null) {
                    shareListener.onError("", -2, "没有配置小红时分享 sdk 的 appKey", null);
                }
                return;
            }
            initSdk(context, appKey, new InitCallback() {
                @Override
                public void onInitError(String message) {
                    if (shareListener != null) {
                        shareListener.onError("", -1, "小红书分享 sdk 初始化失败:" + message, null);
                    }
                }

                @Override
                public void onInitSuccess() {
                    // Calls send again with the same arguments; initialized is now true, so this
                    // second pass goes straight to building the note.
                    send(context, title, desc, images);
                }
            });
            return;
        }
        XhsNote xhsNote = new XhsNote();
        xhsNote.setTitle(title);
        xhsNote.setContent(desc);
        List<XhsImageResourceBean> xhsImageList = new ArrayList<>();
        // Each string becomes an image resource by URL, in list order; an empty list gives a note
        // with no images.
        for (String image : images) {
            xhsImageList.add(XhsImageResourceBean.fromUrl(image));
        }
        XhsImageInfo info = new XhsImageInfo(xhsImageList);
        xhsNote.setImageInfo(info);
        // The callback is registered on the SDK itself, not on the note, and is set again on every
        // send.
        XhsShareSdk.setShareCallback(new XhsShareCallback() {
            @Override
            public void onSuccess(String uniqueId) {
                Log.d("xhsshare", "onSuccess: " + uniqueId);
                // Results for any other note id, or arriving while noteId is still null, are
                // dropped.
                if (shareListener != null && noteId != null && noteId.equals(uniqueId)) {
                    shareListener.onMessage(noteId);
                }
            }

            @Override
            public void onError(@NonNull String uniqueId, int errorCode, @NonNull String errorMsg, @Nullable Throwable e) {
                // This variant only logs; failures reach the listener through onError2.
                Log.d("xhsshare", "onError: " + errorMsg);
            }

            @Override
            public void onError2(@NonNull String uniqueId, int errorCode, int subError, @NonNull String errorMsg, @Nullable Throwable e) {
                Log.d("xhsshare", "onError: " + errorMsg);
                if (shareListener != null && noteId != null && noteId.equals(uniqueId)) {
                    // This one error code is reported as onWarning rather than onError.
                    if (errorCode == -20400003) {
                        shareListener.onWarning(noteId);
                    } else {
                        shareListener.onError(noteId, errorCode, errorMsg, e);
                    }
                }
            }
        });
        // The callbacks compare against the id returned here, so it is stored on the instance
        // right after the call.
        String noteId = XhsShareSdk.shareNote(context, xhsNote);
        this.noteId = noteId;
    }
}
