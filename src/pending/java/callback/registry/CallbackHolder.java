/*
 * Keeps one TexasBuilder.Handler in a static field shared by the whole process; each setHandler
 * call replaces the previous handler.
 */
package callback.registry;

import androidx.annotation.RestrictTo;

import texas.TexasBuilder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CallbackHolder {

    private static TexasBuilder.Handler handler;

    public static void setHandler(TexasBuilder.Handler handler) {
        CallbackHolder.handler = handler;
    }
}
