/*
 * Packs the app's local log files into one zip for feedback upload and returns that zip through an
 * Observable. The work runs on subscribe inside fromCallable, so any I/O exception reaches the
 * subscriber's onError. Each run rewrites the same zip file.
 */
package service;

import android.content.Context;

import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import logging.Logger;
import rx.Observable;

/**
 * 反馈时上传的日志: 应用写在本地的日志文件打包成一个 zip: 应用的日志 (logging.Logger 与 xlog 写的
 * Logger.LOG_FILE) 和跟踪日志未上传的部分 (sr.CacheStore 的文件); 都没有时 zip 为空.
 */
public class MediaServiceImpl implements MediaService {

    /** sr.CacheStore 存跟踪日志的文件, 在应用文件目录下 */
    private static final String TRACE_LOG_FILE = "trace_log_cache.json";

    @Override
    public Observable<File> fetchLogFile(final Context context) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // 每次覆盖同一个文件
                File logZip = new File(StorageUtils.getStorageDir(8, "feedback"), "log_temp.zip");
                ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(logZip));
                try {
                    // Each name becomes a zip entry of the same name. A file that is absent or is
                    // not a regular file is skipped, so when neither file exists the zip holds no
                    // entries.
                    for (String name : new String[] {Logger.LOG_FILE, TRACE_LOG_FILE}) {
                        File logFile = new File(context.getFilesDir(), name);
                        if (!logFile.isFile()) {
                            continue;
                        }
                        zipOutputStream.putNextEntry(new ZipEntry(name));
                        FileInputStream fis = new FileInputStream(logFile);
                        try {
                            byte[] buf = new byte[256];
                            int len;
                            while ((len = fis.read(buf)) != -1) {
                                zipOutputStream.write(buf, 0, len);
                            }
                        } finally {
                            fis.close();
                        }
                        zipOutputStream.closeEntry();
                    }
                } finally {
                    // Closing the zip writes its central directory. This runs even on failure, and
                    // the returned file is a complete archive only after it has run.
                    zipOutputStream.close();
                }
                return logZip;
            }
        });
    }
}
