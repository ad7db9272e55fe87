/*
 * Contract for asynchronously loading one Integer stream for a given context and scene.
 */
package app.loader;

import android.content.Context;

import rx.Observable;

public interface IntegerLoader {

    Observable<Integer> load(Context context, String scene);
}
