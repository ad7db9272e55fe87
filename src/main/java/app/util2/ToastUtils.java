/*
 * Shows short toasts from resource ids or from text, and every overload leads into the text form
 * or the gravity form.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvilix.base.android.AppContextHolder;

/**
 * 弹出短提示
 */
public class ToastUtils {

    public static void show(Context context, int resId) {
        // The id becomes text first, so an empty string resource is skipped just like empty text.
        show(context, context.getString(resId));
    }

    public static void show(Context context, int resId, int gravity) {
        showWithGravity(context, resId, gravity);
    }

    public static void show(Context context, CharSequence text) {
        // A null context or empty text shows nothing, so no empty toast appears.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 没有页面的地方用应用的 Context 弹出
     */
    public static void show(CharSequence text) {
        show(AppContextHolder.getContext(), text);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTip(Context context, int resId) {
        show(context, resId);
    }

    public static void showWithGravity(Context context, int resId, int gravity) {
        Toast toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
        // Zero offsets put the toast right at the edge that gravity names.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
