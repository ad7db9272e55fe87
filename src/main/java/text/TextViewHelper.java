package text;

import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

/**
 * Lets a long, fixed-height text scroll inside its view.
 */
public class TextViewHelper {

    public static void setup(TextView textView) {
        textView.setMovementMethod(new ScrollingMovementMethod());
    }
}
