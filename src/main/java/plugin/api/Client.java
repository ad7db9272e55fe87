/*
 * Plugin client contract: setListener registers a Callback2, isAvailable reports whether the
 * client can work, and send passes an app id, a description and a package list.
 */
package plugin.api;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

public interface Client {

    void setListener(Callback2 callback);

    boolean isAvailable(Context context);

    void send(Context context, String appId, String desc, List<String> packages);

    interface Callback2 {

        void onComplete();

        void onError(String apiName, int errorCode, String errorMessage, @Nullable Throwable t);

        void onWarning(String warning);

        void onMessage(String message);
    }
}
