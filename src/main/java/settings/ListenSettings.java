/*
 * Keeps the answered lessons in a process-wide set that lasts until reset() clears it, and stores
 * the re-answer confirmation choice in ListenPrefs. The set is guarded by its own lock, so these
 * static methods may be called from any thread.
 */
package settings;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import app.listen.util.ListenPrefs;

/**
 * 听力练习的设置: 本次使用中已作答的课 (首页销毁时清空), 以及重新作答前是否确认 (持久保存)
 */
public class ListenSettings {

    private static final Set<String> answeredLessons = new HashSet<>();

    public static void updateLessonAnswered(Context context, boolean answered, String lessonId) {
        synchronized (answeredLessons) {
            if (answered) {
                answeredLessons.add(lessonId);
            } else {
                answeredLessons.remove(lessonId);
            }
        }
    }

    public static boolean hasLessonAnswered(Context context, String lessonId) {
        synchronized (answeredLessons) {
            return answeredLessons.contains(lessonId);
        }
    }

    /**
     * 0: 未勾选过不再提醒; 1: 勾选后选了清空; 2: 勾选后选了保留
     */
    public static int getConfirmType(Context context) {
        return ListenPrefs.getInt(context, "key_re_answer_confirm_type", 0);
    }

    public static void saveConfirmFlag(Context context, boolean clear) {
        // Only 1 or 2 is ever written, so 0 from getConfirmType means no choice has been saved
        // yet.
        ListenPrefs.putInt(context, "key_re_answer_confirm_type", clear ? 1 : 2);
    }

    public static void reset() {
        synchronized (answeredLessons) {
            answeredLessons.clear();
        }
    }
}
