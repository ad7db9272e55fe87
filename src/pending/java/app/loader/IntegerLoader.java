package app.loader;

import android.content.Context;

import rx.c_2;

public interface IntegerLoader {

    /**
     * Emits the integer for the given scene as an asynchronous stream.
     */
    c_2<Integer> load(Context context, String scene);
}
