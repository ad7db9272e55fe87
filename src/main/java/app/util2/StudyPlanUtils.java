/*
 * Reads the study plan mode the user saved, from ListenPrefs under one fixed key.
 */
package app.util2;

import android.content.Context;

import app.listen.util.ListenPrefs;

/**
 * 学习计划的模式
 */
public class StudyPlanUtils {

    /**
     * 当前用户所选的学习计划模式, 未选过时为空串
     */
    public static String getMode(Context context) {
        return ListenPrefs.getString(context, "key_study_plan_mode", "");
    }
}
