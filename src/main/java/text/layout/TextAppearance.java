/*
 * Mutable holder of Android text styling: link, hint and text colors as ColorStateLists, style
 * flags, typeface and size.
 */
package text.layout;

import android.content.res.ColorStateList;
import android.graphics.Typeface;

public class TextAppearance {
    public ColorStateList textColor;
    public ColorStateList linkTextColor;
    public ColorStateList hintTextColor;
    public int textStyle;
    public Typeface typeface;
    public float textSize;
}
