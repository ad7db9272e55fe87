/*
 * Reads and writes unsent trace log messages as JSON in one file under the app's files directory.
 * load() deletes the file after reading it, so each saved batch is read at most once.
 */
package sr;

import android.content.Context;

import com.solvilix.base.http.Model;
import com.solvilix.tools.logger.common.model.LogMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪日志未上传的部分存在应用文件目录的一个 JSON 文件里; 读出后文件即删除.
 */
public class CacheStore {

    private static final String FILE_NAME = "trace_log_cache.json";

    public static List<LogMessage> load(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // Loops because one read may return fewer bytes than requested. If the file ends
            // early, only the bytes actually read are parsed.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            List<LogMessage> messages = Model.fromJsonToList(new String(bytes, 0, read, StandardCharsets.UTF_8),
                    LogMessage.class);
            return messages == null ? new ArrayList<LogMessage>() : messages;
        } catch (Exception e) {
            // Any read or parse error yields an empty list, and the finally block still deletes
            // the file, so a corrupt cache is dropped.
            return new ArrayList<>();
        } finally {
            file.delete();
        }
    }

    public static void save(Context context, List<LogMessage> messages) {
        // A null or empty list writes nothing and leaves any existing file as it is.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Model.toJson(messages).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
