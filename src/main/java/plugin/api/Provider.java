/*
 * Supplies a Factory that creates Client instances; both results are non-null.
 */
package plugin.api;

import androidx.annotation.NonNull;

public interface Provider {

    @NonNull
    Factory getFactory();

    interface Factory {

        @NonNull
        Client create();
    }
}
