/*
 * Tints a drawable with one colour through DrawableCompat and returns the mutated drawable, or
 * null for a null input.
 */
package drawableutils;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 给图片着色
 */
public class DrawableTintUtils {

    /**
     * 着色后的 drawable: 先 mutate, 不影响共用同一资源的其它 drawable
     */
    public static Drawable tintDrawable(Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = drawable.mutate();
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}
