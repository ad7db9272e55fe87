/*
 * Gates a lesson download request behind several checks and then hands it to DownloadService. A
 * request first needs a network. Unless confirm is true, member-only lessons are refused and the
 * active-download count from DownloadRepository is capped. Off Wi-Fi, the user must approve
 * cellular use in a dialog whose confirm button starts the same download.
 */
package com.solvilix.listen.learning.extensive.download.utils;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.download.DownloadRepository;
import com.solvilix.listen.learning.extensive.download.service.DownloadService;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.misc.cview.CommonDialog;

import util.NetworkUtils;
import app.util2.ToastUtils;

/**
 * desc   : 泛听课程下载帮助类
 */
public class LessonDownloadHelper {

    /**
     * Each failed check shows a toast and returns without starting anything. With confirm true,
     * the member-only and limit checks are skipped, but the network and Wi-Fi checks still run.
     */
    public static void requestDownload(FragmentActivity activity, Lesson lesson, boolean confirm) {

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, R.string.common_no_network_style_1);
            return;
        }

        if (!confirm) {
            if (lesson.memberOnly) {
                ToastUtils.show(activity, R.string.listen_local_cache_cached_only_vip_tip);
                return;
            }

            // The repository is opened just for this count and closed before comparing. With 20
            // active downloads, 20 >= 20 refuses the request; with 19 it proceeds.
            DownloadRepository repository = new DownloadRepository();
            int count = repository.countActive();
            repository.close();
            if (count >= 20) {
                ToastUtils.show(activity, R.string.listen_local_cache_cached_max_tip);
                return;
            }
        }

        // Without Wi-Fi the download starts only from the dialog's confirm button.
        if (!network.NetworkUtils.isWifiConnected()) {
            showCellularDataDialog(activity, lesson);
            return;
        }
        DownloadService.startDownload(activity, lesson);
    }

    /**
     * Tapping outside does not close the dialog, so only cancel or confirm does. Confirm dismisses
     * it, then starts the download with the captured activity and lesson.
     */
    private static void showCellularDataDialog(FragmentActivity activity, Lesson lesson) {
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder();
        CommonDialog dialog = builder.setLayoutId(R.layout.dialog_download_cellular_data_using_remind)
                .setCanceledOnTouchOutside(false)
                .setGravity(Gravity.CENTER)
                .addClickListener(R.id.tv_cancel, new CommonDialog.OnViewClickListener() {
                    @Override
                    public void onViewClick(View v, CommonDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .addClickListener(R.id.tv_confirm, new CommonDialog.OnViewClickListener() {
                    @Override
                    public void onViewClick(View v, CommonDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                        DownloadService.startDownload(activity, lesson);
                    }
                })
                .build();

        dialog.show(activity.getSupportFragmentManager(), null);
    }

}
