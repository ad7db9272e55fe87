/*
 * Runs every task on one new thread named by tag, in list order, trying each task's urls until its
 * file exists. fetch writes to a .part file and renames it only after the whole body is written,
 * so a failure never leaves a partial file at the target path. The listener is called on that
 * thread after all tasks, however many succeeded.
 */
package com.solvilix.tools.downloader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台批量下载: 已存在的文件跳过, 每个任务依次试它的地址, 全部结束后告诉 listener
 */
public class DownloadManager {

    public interface Listener {
        void onFinished(String tag);
    }

    /**
     * One shared client for every download, so its connection pool is reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void download(Context context, final List<DownloadTask> tasks, final String tag, final Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (DownloadTask task : tasks) {
                    File file = new File(task.path);
                    // The condition rechecks the file, so a file already present skips the task
                    // and the first url that succeeds ends it.
                    for (int i = 0; i < task.urls.size() && !file.exists(); i++) {
                        fetch(task.urls.get(i), file);
                    }
                }
                if (listener != null) {
                    listener.onFinished(tag);
                }
            }
        }, tag).start();
    }

    private static void fetch(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            part.renameTo(file);
        } catch (Exception e) {
            part.delete();
        }
    }
}
