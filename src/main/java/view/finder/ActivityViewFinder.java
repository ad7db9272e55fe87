/*
 * ViewFinder backed by an Activity: findView returns findViewById's result directly, so an id
 * absent from the layout yields null.
 */
package view.finder;

import android.app.Activity;
import android.view.View;

public class ActivityViewFinder implements ViewFinder {
    private Activity activity;

    public ActivityViewFinder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View findView(int id) {
        return activity.findViewById(id);
    }
}
