/*
 * Static accessors over CacheHelper whose keys end in the current user's id, so each value is
 * stored per user. The subtitle size position defaults to 1 and the cellular data tip flag
 * defaults to false.
 */
package listen.settings;

import android.content.Context;

import com.solvilix.biz.common.AccountHelper;
import cache.CacheHelper;

public class ReviewPrefs {
    public static int getSubtitleSizePos(Context context) {
        return CacheHelper.getInt(context,
                "key_extensive_review_subtitle_size_pos_" + AccountHelper.getUserId(context), 1);
    }

    public static boolean isCellularDataTipShown(Context context) {
        return CacheHelper.getBoolean(context, "key_cellular_data_tip_" + AccountHelper.getUserId(context), false);
    }

    public static void setSubtitleSizePos(Context context, int pos) {
        CacheHelper.putInt(context,
                "key_extensive_review_subtitle_size_pos_" + AccountHelper.getUserId(context), pos);
    }

    public static void markCellularDataTipShown(Context context) {
        CacheHelper.putBoolean(context, "key_cellular_data_tip_" + AccountHelper.getUserId(context), true);
    }
}
