/*
 * Asks the server for the newest build of this package and offers it in a dialog if its
 * versionCode is higher than the one installed. On confirm, it downloads the APK in the background
 * and shows progress, success and failure in an UpdateNotification. checkUpdate decides,
 * showUpdateDialog builds the prompt, and download runs save on an io thread and passes its
 * percent values to the main thread. The UpdateConfig init in the constructor comes before any
 * download, which takes its folder from that same UpdateConfig.
 */
package appupdate;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.lib.appupdater.api.AppUpdateApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.network.ResponseUnwrapper;
import app.update.UpdateDialogInfoFactory;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import update.notification.UpdateNotification;
import updatedialog.UpdateDialogInfo;
import updater.UpdateConfig;

/**
 * 检测更新: 版本接口给出的版本比本机新时弹出更新提示; 确认后下载安装包, 进度和结果在通知里, 点通知安装.
 */
public class RouteHelper extends ResponseUnwrapper {

    private final Activity activity;

    public RouteHelper(Activity activity) {
        this.activity = activity;
        // Done here so that getDownloadDir in download reads a config that is already set up.
        UpdateConfig.getInstance().init(activity);
    }

    /**
     * @param isCheckUpdateResult the user asked for the check: "no update" and failures are told too
     */
    public void checkUpdate(final Activity activity, final boolean isCheckUpdateResult) {
        AppUpdateApi api = SBClient.getInstance(activity).getClient().create(AppUpdateApi.class);
        // The request runs on an io thread and its handler runs on the main thread, so the handler
        // can show toasts and the dialog directly.
        unwrapResponseObservable(api.fetchLatestVersion(activity.getPackageName()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<AppUpdateApi.AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateApi.AppUpdateInfo info) {
                        // Say the server has 120 and 118 is installed: the dialog opens. An equal
                        // or lower code only shows a toast, and only when the user started the
                        // check.
                        if (info.versionCode > getVersionCode(activity)) {
                            showUpdateDialog(activity, info, isCheckUpdateResult);
                        } else if (isCheckUpdateResult) {
                            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (isCheckUpdateResult) {
                            // Only a check the user started shows the failure message; a
                            // background check fails without a word.
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @SuppressWarnings("deprecation")
    private static int getVersionCode(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any positive server code looks newer.
            return 0;
        }
    }

    private void showUpdateDialog(Activity activity, final AppUpdateApi.AppUpdateInfo info, boolean isCheckUpdateResult) {
        // Title, size text, release notes and whether the dialog can be cancelled all come from
        // this info.
        UpdateDialogInfo.DialogInfo dialogInfo = UpdateDialogInfoFactory.buildDialogInfo(info, isCheckUpdateResult, false);
        new AlertDialog.Builder(activity)
                .setTitle(dialogInfo.title)
                .setMessage(dialogInfo.sizeText + "\n\n" + dialogInfo.releaseNote)
                .setCancelable(dialogInfo.cancelable)
                .setPositiveButton("立即更新", (dialog, which) -> download(info))
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download(final AppUpdateApi.AppUpdateInfo info) {
        final UpdateNotification notification = new UpdateNotification(activity);
        // The file is named by versionName, so versionName 2.3.0 gives update-2.3.0.apk in the
        // download folder.
        final File apkFile = new File(UpdateConfig.getInstance().getDownloadDir(), "update-" + info.versionName + ".apk");
        Observable.create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        try {
                            // save blocks this io thread while it sends percent values;
                            // onCompleted follows only after it returns, which is after the
                            // rename.
                            save(info.downloadUrl, apkFile, subscriber);
                            subscriber.onCompleted();
                        } catch (IOException e) {
                            // Any IOException, whether from the HTTP status, the stream or the
                            // rename, becomes onError and then a failed notification.
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer progress) {
                        notification.onDownloadProgress(progress);
                    }

                    @Override
                    public void onCompleted() {
                        notification.onDownloadComplete(apkFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        notification.onDownloadFailed();
                    }
                });
    }

    /**
     * Writes to a ".tmp" file first, so a package is only there once it is whole; the progress
     * goes out in percent, each value once.
     */
    private static void save(String url, File apkFile, Subscriber<? super Integer> progress) throws IOException {
        File tmpFile = new File(apkFile.getPath() + ".tmp");
        // try-with-resources closes the response even when the status check throws.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            // Starting at -1 means the first chunk is always reported, even at 0%.
            int percent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmpFile)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // done is a long, so done*100 cannot overflow. For example, 16384 of 1,000,000
                    // bytes gives 1. An unknown length (contentLength -1) keeps it at 0, which is
                    // reported once.
                    int next = total > 0 ? (int) (done * 100 / total) : 0;
                    if (next != percent) {
                        percent = next;
                        progress.onNext(percent);
                    }
                }
            }
        }
        // The rename happens only after both streams are closed, so the apk name appears only for
        // a file that is fully written.
        if (!tmpFile.renameTo(apkFile)) {
            throw new IOException("cannot keep " + apkFile);
        }
    }
}
