/*
 * Records whether certain one-time tips have been shown, as booleans in the listen preferences.
 * Each tip has a query that returns false until its setter has run, and a setter that writes true;
 * nothing here resets a flag.
 */
package app.tips;

import com.solvilix.biz.common.AccountHelper;

import android.content.Context;

import app.listen.util.ListenPrefs;

import app.util2.StudyPlanUtils;

public class ListenTipPrefs {

    /**
     * The key embeds the user id, so each account on the device keeps its own flag.
     */
    public static boolean isCheckInTipShown(Context context) {
        String userId = AccountHelper.getUserId(context);
        String key = "key_check_in_tip" + userId;
        return ListenPrefs.getBoolean(context, key, false);
    }

    public static void setCheckInTipShown(Context context) {
        String userId = AccountHelper.getUserId(context);
        String key = "key_check_in_tip" + userId;
        ListenPrefs.putBoolean(context, key, true);
    }

    /**
     * The key embeds both the current study-plan mode and the user id, so after a switch to
     * another mode the tip counts as unshown again.
     */
    public static boolean isStudyRemindTipShown(Context context) {
        String mode = StudyPlanUtils.getMode(context);
        String userId = AccountHelper.getUserId(context);
        String key = "key_plan_study_remind_dialog_tip2_" + mode + "_" + userId;
        return ListenPrefs.getBoolean(context, key, false);
    }

    public static void setStudyRemindTipShown(Context context) {
        String mode = StudyPlanUtils.getMode(context);
        String userId = AccountHelper.getUserId(context);
        String key = "key_plan_study_remind_dialog_tip2_" + mode + "_" + userId;
        ListenPrefs.putBoolean(context, key, true);
    }

    /**
     * Unlike the other tips, this key holds no user id, so one flag is shared by every account on
     * the device.
     */
    public static boolean isPlanRemindTipShown(Context context) {
        return ListenPrefs.getBoolean(context, "key_plan_remind_tip", false);
    }

    public static void setPlanRemindTipShown(Context context) {
        ListenPrefs.putBoolean(context, "key_plan_remind_tip", true);
    }
}
