/*
 * Packs recent log files into a single zip for feedback. The OnSubscribe body handed to
 * Observable.g flushes the logger, picks .xlog files whose names carry an eight-digit date within
 * the requested days, writes them into feedback/log_temp.zip under the storage path and emits that
 * file, or passes any throwable to onError. A zip over 50 MB, or an out-of-memory failure, makes
 * reportLargeLog send each selected file's size through SentryHelper.
 */
package app.feedback.log;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.Observable;
import rx.Subscriber;

import logging.Logger;
import app.sampling.SentryHelper;

/**
 * 日志压缩、打包成zip，用于反馈
 */
public class LogFeedbackZipper {

    /**
     * 压缩日志
     *
     * @param days 压缩最近多少天内的日志
     * @return Observable, 返回压缩后文件对象
     */
    public static Observable<File> createLogZipObservable(final Context context, final int days) {
        return Observable.g(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    subscriber.onStart();
                    // The flush comes before any file is listed or read, so the scan sees the log
                    // files as they stand after it.
                    Logger.flush(true);
                    File zipFile = zipLogFiles(context, findRecentLogs(days), days);
                    subscriber.onNext(zipFile);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    /* OOM 时上报日志文件大小信息 */
                    if (e instanceof OutOfMemoryError) {
                        reportLargeLog(days);
                    }
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 查询近期的日志
     */
    private static List<File> findRecentLogs(int days) throws ParseException {
        List<File> xlogList = new ArrayList<File>();
        // 获取日志目录
        String xLogDir = Logger.getLogDir();
        if (TextUtils.isEmpty(xLogDir)) {
            return xlogList;
        }
        File actualXlogDir = new File(xLogDir);
        if (!actualXlogDir.exists()) {
            return xlogList;
        }
        long now = System.currentTimeMillis();
        // 获取所有日志文件列表
        File[] allXlogs = actualXlogDir.listFiles();
        for (int i = 0; (allXlogs != null) && (i < allXlogs.length); i++) {
            String xLogFilename = allXlogs[i].getName();
            if (!TextUtils.isEmpty(xLogFilename) && xLogFilename.endsWith(".xlog")) {
                // Group 2 is the yyyyMMdd date after an underscore, optionally followed by a
                // numeric split suffix before ".xlog".
                Matcher matcher = xlogPattern.matcher(xLogFilename);
                if (!matcher.find()) {
                    continue;
                }
                // 文件名中的日期与当前时间相差天数
                int diffLogAndCurTime = (int) ((now - dateFormat.parse(matcher.group(2)).getTime()) / 86400000L);
                if (diffLogAndCurTime <= days) {
                    xlogList.add(allXlogs[i]);
                }
            }
        }

        return xlogList;
    }

    private static void reportLargeLog(int days) {
        // Any exception while gathering or sending the report is swallowed, so the caller still
        // gets the original error or zip.
        try {
            StringBuilder result = new StringBuilder();
            StringBuilder detail = new StringBuilder();
            result.append("LogTooLarge: ").append("\n");
            long totalSize = 0L;
            for (File fileChild : findRecentLogs(days)) {
                totalSize += fileChild.length();
                detail.append(fileChild.getName());
                detail.append(": ");
                detail.append(fileChild.length());
                detail.append("\n");
            }
            result.append("total: ").append(totalSize).append("\n").append(detail);
            SentryHelper.captureSimpleMessage(result.toString());
        } catch (Exception e) {
            /* ignore */
        }
    }

    /**
     * 压缩日志文件到一个文件里
     *
     * @return 压缩后的zip文件对象
     */
    private static File zipLogFiles(Context context, List<File> logFiles, int days) throws IOException {
        String outputRootDir = StorageUtils.getStoragePath(context, 8);
        File feedbackDir = new File(outputRootDir, "feedback");
        if (!feedbackDir.exists()) {
            // If the folder cannot be made, opening the output stream below throws
            // FileNotFoundException, which reaches onError.
            feedbackDir.mkdirs();
        }
        // The file name is fixed and FileOutputStream truncates the file, so each run replaces the
        // previous archive.
        File logZip = new File(feedbackDir, "log_temp.zip");
        if (!logZip.exists()) {
            logZip.createNewFile();
        }
        ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(logZip));
        try {
            int bufSize = 256; // 每次读256byte数据
            byte[] buf = new byte[bufSize];
            int len;
            // 遍历每个待压缩的文件
            for (File logFile : logFiles) {
                // 向zip输出流中放入一个zip条目entry
                ZipEntry zipEntry = new ZipEntry(logFile.getName());
                zipOutputStream.putNextEntry(zipEntry);
                // 读取目标文件，将字节数据读取到缓冲区buf
                FileInputStream fis = new FileInputStream(logFile);
                // The inner finally closes each input even if a write fails, and the outer one
                // closes the zip stream in every case.
                try {
                    while ((len = fis.read(buf)) != -1) {
                        // 向zip输出流中放入当前buf中的字节数据
                        zipOutputStream.write(buf, 0, len);
                    }
                } finally {
                    fis.close();
                }
                zipOutputStream.closeEntry();

            }
        } finally {
            zipOutputStream.close();
        }
        if (logZip.length() > 50 * 1024 * 1024) {
            reportLargeLog(days);
        }
        return logZip;
    }

    private static final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Group 1 is a lazy run of non-space characters before the underscore and group 3 is the
     * extension; find() lets the match start anywhere in the name.
     */
    private static final Pattern xlogPattern = Pattern.compile("(\\S*?)_(\\d{8})(?:_\\d+)?(\\.xlog)");
}
