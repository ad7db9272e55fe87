/*
 * Builds the update dialog data from the server's update info: a title of the configured download
 * prefix plus the version name, a size line or a note that the package was already downloaded on
 * wifi, the release notes, and whether the dialog can be dismissed.
 */
package app.update;

import com.solvilix.lib.appupdater.api.AppUpdateApi;

import java.util.Locale;

import appupdate.ServerConfig;
import updatedialog.UpdateDialogInfo;

public class UpdateDialogInfoFactory {

    //格式化下载的大小文字
    private static String formatSize(String contentLength) {
        // Example: "5242880" gives "5.00 MB", with the decimal mark of the default locale; a value
        // that does not parse is returned unchanged.
        try {
            long bytes = Long.parseLong(contentLength);
            float mBytes = bytes / 1024f / 1024f;
            return String.format(Locale.getDefault(), "%.2f MB", mBytes);
        } catch (Throwable e) {
        }
        return contentLength;
    }

    public static UpdateDialogInfo.DialogInfo buildDialogInfo(AppUpdateApi.AppUpdateInfo appUpdateInfo, boolean isCheckUpdateResult, boolean isAutoDownload) {
        UpdateDialogInfo.DialogInfo dialogInfo = new UpdateDialogInfo.DialogInfo();
        String versionName = appUpdateInfo.versionName;
        //内容顶部显示的版本
        String title = ServerConfig.getInstance().getDownloadPrefix() + versionName;
        dialogInfo.title = title;
        // The wifi note is used only when auto-download is on and the method is exactly
        // "wifi_auto"; otherwise the size line is filled in.
        if (isAutoDownload && appUpdateInfo.downloadMethod.equals("wifi_auto")) {
            //已在 wifi 下自动下载，提示不消耗流量
            dialogInfo.sizeText = "已在 wifi 环境下自动下载，不消耗流量";
        } else {
            String sizeText = "— 更新包大小：xxx —";
            String sizeStr = formatSize(appUpdateInfo.packageSize);
            sizeText = sizeText.replace("xxx", sizeStr);
            dialogInfo.sizeText = sizeText;
        }
        dialogInfo.releaseNote = appUpdateInfo.releaseNote;
        // A dialog shown as the result of a check cannot be cancelled; any other can.
        dialogInfo.cancelable = !isCheckUpdateResult;
        dialogInfo.autoDownload = isAutoDownload;
        return dialogInfo;
    }


}
