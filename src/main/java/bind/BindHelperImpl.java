/*
 * A BindHelper that keeps nothing and ignores the activity it gets.
 */
package bind;

import android.app.Activity;

public class BindHelperImpl implements BindHelper {

    public BindHelperImpl(Activity activity) {
    }
}
