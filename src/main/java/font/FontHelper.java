package font;

import android.widget.TextView;

import com.solvilix.biz.common.utils.FontUtils;

/**
 * Sets the serif font of the news texts (assets/fonts).
 */
public class FontHelper {

    private static final String NEWS_FONT = "CrimsonText-Regular.otf";

    public static void applyFont(TextView textView) {
        textView.setTypeface(FontUtils.getTypeface(textView.getContext(), NEWS_FONT));
    }
}
