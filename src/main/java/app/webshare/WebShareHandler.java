/*
 * Turns share URLs raised by the web page into Android share-sheet launches: plain text, an image
 * fetched from imgurl, an image passed as the img parameter of the base64_image URL, or a capture
 * produced through the browser. handleUrl matches the URL against four patterns and calls one
 * share method. Each share method builds an ACTION_SEND intent and opens a chooser whose
 * IntentSender targets UniversalShareBroadcastReceiver, so the picked app can be reported.
 * Separately, a receiver attached to LocalBroadcastManager between register() and unregister()
 * passes a selected package name back to the page through injected script. The image routes show a
 * progress dialog that every success and failure callback dismisses.
 */
package app.webshare;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.handler.share.universal.UniversalShareBroadcastReceiver;

import webhandler.BaseShareHandler;
import webhandler.CaptureCallback;

import logging.Logger;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

import share3.FileUriHelper;
import sharing.ImageLoader2;
import sharing.ShareCallback;

public class WebShareHandler extends BaseShareHandler {

    private final String textUrl = "solvilix.native.app://share/universal/text";
    /**
     * Each pattern is used with find(), so it matches anywhere in the URL. For example,
     * ...://share/universal/text?text=hi matches textPattern. The dots are unescaped and match any
     * character.
     */
    private final Pattern textPattern = Pattern.compile("solvilix.native.app://share/universal/text");

    private final String imageUrl = "solvilix.native.app://share/universal/image";
    private final Pattern imagePattern = Pattern.compile("solvilix.native.app://share/universal/image");

    private final String base64ImageUrl = "solvilix.native.app://share/universal/base64_image";
    private final Pattern base64ImagePattern = Pattern.compile("solvilix.native.app://share/universal/base64_image");

    private final Pattern captureUrlPattern = Pattern.compile("solvilix.native.app://share/universal/capture_current");
    /**
     * Built in the constructor, but attached to LocalBroadcastManager only by register() and
     * detached by unregister().
     */
    private final BroadcastReceiver channelReceiver;

    public WebShareHandler(BizActivity activity, ShareCallback callback, Options options) {
        super(activity, callback, options);

        // Reads the package name from the KEY_PACKAGE_NAME extra and calls the page's
        // onAppUniversalShareChannelSelected with it as a quoted string. The && chain turns the
        // call into a no-op when the page lacks nativeBridge or that method. A missing extra is
        // formatted as the text null inside the quotes.
        channelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

                String packageName = intent.getStringExtra("KEY_PACKAGE_NAME");
                // When browser is null the broadcast is ignored, and nothing is logged either.
                if (browser != null) {
                    Logger.info(WebShareHandler.class.getSimpleName(), "universal share to package: " + packageName);
                    browser.injectScript(String.format(Locale.getDefault(), "window.nativeBridge&&window.nativeBridge.onAppUniversalShareChannelSelected&&window.nativeBridge.onAppUniversalShareChannelSelected(\"%s\")", packageName));
                }
            }
        };
    }

    /**
     * Shares the text and url query parameters as one plain-text ACTION_SEND, joined with no
     * separator. For example, text=Hello and url=abc give EXTRA_TEXT Helloabc. A missing parameter
     * contributes an empty string, so text=abc alone gives abc.
     */
    private void shareText(Uri uri) {
        String text = uri.getQueryParameter("text");
        String url = uri.getQueryParameter("url");


        Logger.info(WebShareHandler.class.getSimpleName(), "Start share universal text");

        Logger.info(WebShareHandler.class.getSimpleName(), "text:" + text);
        Logger.info(WebShareHandler.class.getSimpleName(), "url:" + url);

        // Empty parameters are only logged. Sharing continues with whatever is present, down to an
        // empty string.
        if (TextUtils.isEmpty(text)) {
            Logger.warn(WebShareHandler.class.getSimpleName(), "text is invalidate");
        }

        if (TextUtils.isEmpty(url)) {
            Logger.warn(WebShareHandler.class.getSimpleName(), "url is invalidate");
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text) + (url == null ? "" : url));
        intent.setType("text/plain");

        int flags;
        // From Android Q up, FLAG_MUTABLE is added so the chooser can fill the chosen component
        // into this intent when it fires. Below Q only FLAG_UPDATE_CURRENT is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Every share route uses request code 9094 and an equal explicit receiver intent, so they
        // all resolve to one PendingIntent. FLAG_UPDATE_CURRENT refreshes that PendingIntent
        // instead of creating a second one.
        Intent receiverIntent = new Intent(activity, UniversalShareBroadcastReceiver.class);
        // PushAutoTrackHelper is called with the same arguments just before and just after
        // getBroadcast.
        PushAutoTrackHelper.hookIntentGetBroadcast(activity, 9094, receiverIntent, flags);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 9094, receiverIntent, flags);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, activity, 9094, receiverIntent, flags);
        // Passing an IntentSender to createChooser makes the system fire pendingIntent once the
        // user picks a target. The null title leaves the system default title.
        Intent chooser = Intent.createChooser(intent, null, pendingIntent.getIntentSender());

        activity.startActivity(chooser);
    }

    /**
     * Shows a progress dialog, then asks the browser for a capture through startFileChooser with
     * request code -1. The outcome arrives in the CaptureCallback, either as a file in onCaptured
     * or as an error in onError.
     */
    private void shareCapture() {
        activity.showProgressDialog("正在获取分享图片");
        browser.startFileChooser(-1, new CaptureCallback(browser) {
            @Override
            protected void onCaptured(File file) {
                // Tells the page that capture finished, with null meaning no error, before the
                // file is shared.
                browser.injectScript("window.nativeBridge&&window.nativeBridge.onCaptureCompleted&&window.nativeBridge.onCaptureCompleted(null)");
                activity.dismissProgressDialog();

                // Appends .png to the captured file's name, so cap_1 becomes cap_1.png, and builds
                // the content URI from the new name. getUriForFile throws if the file is not under
                // a path configured for the authority that FileUriHelper returns.
                File newNameFile = new File(file.getParent(), file.getName() + ".png");
                file.renameTo(newNameFile);
                Uri uri = FileProvider.getUriForFile(
                        activity,
                        FileUriHelper.getAuthority(activity),
                        newNameFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/png");

                // 为了支持监听选择的是哪个分享应用
                int flags;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                }else{
                    flags = PendingIntent.FLAG_UPDATE_CURRENT;
                }
                Intent receiverIntent = new Intent(activity, UniversalShareBroadcastReceiver.class);
                PushAutoTrackHelper.hookIntentGetBroadcast(activity, 9094, receiverIntent, flags);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 9094, receiverIntent, flags);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, activity, 9094, receiverIntent, flags);
                Intent chooser = Intent.createChooser(intent, null, pendingIntent.getIntentSender());
                activity.dismissProgressDialog();
                activity.startActivity(chooser);
            }

            @Override
            public void onError(Throwable error) {
                // Passes the error message to the page as a quoted string. A null message becomes
                // the text null.
                browser.injectScript(String.format(Locale.getDefault(), "window.nativeBridge&&window.nativeBridge.onCaptureCompleted&&window.nativeBridge.onCaptureCompleted(\"%s\")", error.getMessage()));
                activity.dismissProgressDialog();
            }
        });
    }

    /**
     * Runs in two async stages. loadUrl fetches the bitmap at imgurl, then saveFile writes it to
     * disk, and the saved file is renamed with .png and shared through the chooser. If either
     * stage fails, the stack trace is printed, the dialog is closed and a toast shows the error
     * message.
     */
    private void shareRemoteImage(Uri uri) {
        final String imgurl = uri.getQueryParameter("imgurl");

        Logger.info(WebShareHandler.class.getSimpleName(), "Start share universal image");

        Logger.info(WebShareHandler.class.getSimpleName(), "imgurl:" + imgurl);

        // An empty imgurl is only logged. The load is still attempted, and any failure comes back
        // through onFailure.
        if (TextUtils.isEmpty(imgurl)) {
            Logger.warn(WebShareHandler.class.getSimpleName(), "imgurl is invalidate");
        }

        activity.showProgressDialog();
        options.getImageLoader()
                .loadUrl(imgurl, new ImageLoader2.UrlBitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {

                        // saveFile takes no format argument, and its result is shared as
                        // image/png.
                        options.getImageLoader()
                                .saveFile(bitmap, new ImageLoader2.FailureCallback() {
                                    @Override
                                    public void onFailure(Throwable throwable) {
                                        throwable.printStackTrace();
                                        activity.dismissProgressDialog();
                                        activity.showToast("分享出现错误: " + throwable.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(String path) {
                                        File file = new File(path);
                                        // Adds .png to the saved name, so a saved file img_7
                                        // becomes img_7.png. path is then reset to the renamed
                                        // file so the URI points at it.
                                        File newNameFile = new File(file.getParent(), file.getName() + ".png");
                                        file.renameTo(newNameFile);
                                        path = newNameFile.getAbsolutePath();
                                        Uri uri = FileProvider.getUriForFile(
                                                activity,
                                                FileUriHelper.getAuthority(activity),
                                                new File(path));
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                                        intent.setType("image/png");

                                        // 为了支持监听选择的是哪个分享应用
                                        int flags;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                                            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                                        }else{
                                            flags = PendingIntent.FLAG_UPDATE_CURRENT;
                                        }
                                        Intent receiverIntent = new Intent(activity, UniversalShareBroadcastReceiver.class);
                                        PushAutoTrackHelper.hookIntentGetBroadcast(activity, 9094, receiverIntent, flags);
                                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 9094, receiverIntent, flags);
                                        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, activity, 9094, receiverIntent, flags);
                                        Intent chooser = Intent.createChooser(intent, null, pendingIntent.getIntentSender());
                                        activity.dismissProgressDialog();
                                        activity.startActivity(chooser);

                                    }
                                });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed load ends the flow here, so saveFile is never reached.
                        throwable.printStackTrace();
                        activity.dismissProgressDialog();
                        activity.showToast("分享出现错误: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Follows the same flow as shareRemoteImage with two differences. The img parameter goes to
     * load() instead of loadUrl(), and save() receives the format that getCompressFormat picks for
     * img. The saved file still gets .png appended and is sent as image/png.
     */
    private void shareImage(Uri uri) {
        final String img = uri.getQueryParameter("img");

        Logger.info(WebShareHandler.class.getSimpleName(), "Start share universal image");

        Logger.info(WebShareHandler.class.getSimpleName(), "img:" + img);

        // An empty img is only logged, and loading still goes ahead.
        if (TextUtils.isEmpty(img)) {
            Logger.warn(WebShareHandler.class.getSimpleName(), "img is invalidate");
        }

        activity.showProgressDialog();
        options.getImageLoader()
                .load(img, new ImageLoader2.BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {

                        options.getImageLoader().save(
                                bitmap,
                                getCompressFormat(img),
                                new ImageLoader2.FailureCallback() {
                                    @Override
                                    public void onFailure(Throwable throwable) {
                                        throwable.printStackTrace();
                                        activity.dismissProgressDialog();
                                        activity.showToast("分享出现错误: " + throwable.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(String path) {
                                        File file = new File(path);
                                        File newNameFile = new File(file.getParent(), file.getName() + ".png");
                                        file.renameTo(newNameFile);
                                        path = newNameFile.getAbsolutePath();
                                        Uri uri = FileProvider.getUriForFile(
                                                activity,
                                                FileUriHelper.getAuthority(activity),
                                                new File(path));
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                                        intent.setType("image/png");

                                        // 为了支持监听选择的是哪个分享应用
                                        int flags;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                                            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                                        }else{
                                            flags = PendingIntent.FLAG_UPDATE_CURRENT;
                                        }
                                        Intent receiverIntent = new Intent(activity, UniversalShareBroadcastReceiver.class);
                                        PushAutoTrackHelper.hookIntentGetBroadcast(activity, 9094, receiverIntent, flags);
                                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 9094, receiverIntent, flags);
                                        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, activity, 9094, receiverIntent, flags);
                                        Intent chooser = Intent.createChooser(intent, null, pendingIntent.getIntentSender());
                                        activity.dismissProgressDialog();
                                        activity.startActivity(chooser);

                                    }
                                });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        activity.dismissProgressDialog();
                        activity.showToast("分享出现错误: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Returns true when any of the four share patterns occurs somewhere in url. It tests the same
     * patterns as handleUrl, so the two agree on which URLs this handler takes.
     */
    @Override
    public boolean canHandle(String url) {
        return textPattern.matcher(url).find() ||
                imagePattern.matcher(url).find() ||
                base64ImagePattern.matcher(url).find() ||
                captureUrlPattern.matcher(url).find();
    }

    @Override
    public void register() {
        // super.register() runs first, so base registration is in place before the channel
        // receiver is attached. unregister() follows the same order.
        super.register();

        // Listens only on the in-process local broadcast bus, and only for the select_channel
        // action.
        LocalBroadcastManager.getInstance(activity).registerReceiver(channelReceiver, new IntentFilter("com.solvilix.biz.sharing.action.share.universal.select_channel"));
    }

    @Override
    public void unregister() {
        super.unregister();

        // Calling this without a prior register() does nothing harmful, because
        // LocalBroadcastManager ignores receivers it does not know.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(channelReceiver);
    }

    /**
     * Tests the patterns in the order text, image, base64_image, capture and runs only the first
     * match. The image pattern cannot match a base64_image URL, because it needs universal/image
     * with nothing between. Returns true once a route is started, even if that share later fails
     * asynchronously, and false for URLs left to other handlers.
     */
    @Override
    public boolean handleUrl(String url) {
        if (textPattern.matcher(url).find()) {
            shareText(Uri.parse(url));
            return true;
        } else if (imagePattern.matcher(url).find()) {
            shareRemoteImage(Uri.parse(url));
            return true;
        } else if (base64ImagePattern.matcher(url).find()) {
            shareImage(Uri.parse(url));
            return true;
        } else if (captureUrlPattern.matcher(url).find()) {
            shareCapture();
            return true;
        }

        return false;
    }

}
