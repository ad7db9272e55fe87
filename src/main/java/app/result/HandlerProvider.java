/*
 * Declares a provider that yields a non-null factory, which builds an ActivityHandler for a given
 * activity.
 */
package app.result;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface HandlerProvider {

    interface Factory {

        @NonNull
        ActivityHandler create(Activity activity);

    }

    @NonNull
    Factory getFactory();

}
