/*
 * Looks up a View by resource id; each implementation decides which container is searched.
 */
package view.finder;

import android.view.View;

import androidx.annotation.IdRes;

public interface ViewFinder {

    View findView(@IdRes int id);
}
