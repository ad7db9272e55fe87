/*
 * Declares a component that is started, receives activity results, takes a listener and a callback
 * (both memberless interfaces), and is then released.
 */
package app.result;

import android.content.Intent;

public interface ActivityHandler {

    interface Listener {

    }

    interface Callback {

    }

    void start();

    void setListener(Listener listener);

    void setCallback(Callback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
