/*
 * Puts three playback settings behind static calls. Each getter reads through the helper named in
 * it, and each setter writes a boolean under its key.
 */
package playback;

import android.content.Context;

import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.listen.common.prefs.PrefsHelper;
import com.solvilix.listen.learning.extensive.model.Lesson;

import app.listen.util.ListenPrefs;
import autoplay.AutoPlayHelper;

/**
 * 播放设置: 课程自动播放 (Lesson.isAutoPlay 读), 课程顺序播放 (AutoPlayHelper 读), 发音
 */
public class PlaybackSettings {

    private static final String KEY_LESSON_AUTO_PLAY = "lesson_auto_play";

    private static final String KEY_AUTO_NEXT = "key_extensive_auto_next";

    public static boolean isLessonAutoPlay(Context context) {
        // Read through Lesson, while setLessonAutoPlay writes through PrefsHelper under
        // KEY_LESSON_AUTO_PLAY.
        return Lesson.isAutoPlay(context);
    }

    public static void setLessonAutoPlay(Context context, boolean autoPlay) {
        PrefsHelper.putBoolean(context, KEY_LESSON_AUTO_PLAY, autoPlay);
    }

    public static boolean isCourseOrderPlay(Context context) {
        return AutoPlayHelper.isAutoNextEnabled(context);
    }

    public static void setCourseOrderPlay(Context context, boolean orderPlay) {
        // Written to ListenPrefs under KEY_AUTO_NEXT, while isCourseOrderPlay reads through
        // AutoPlayHelper.
        ListenPrefs.putBoolean(context, KEY_AUTO_NEXT, orderPlay);
    }

    /**
     * The audio type has no setter here.
     */
    public static AudioType getAudioType(Context context) {
        return BdcSettingUtils.getAudioType(context);
    }
}
