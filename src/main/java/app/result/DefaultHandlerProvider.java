/*
 * Provides a fallback HandlerProvider whose factory returns handlers that ignore every call, so a
 * caller can run the whole handler lifecycle and nothing happens. Each getFactory call builds a
 * new DefaultFactory.
 */
package app.result;

import android.app.Activity;
import android.content.Intent;

public class DefaultHandlerProvider implements HandlerProvider {

    @Override
    public Factory getFactory() {
        return new DefaultFactory();
    }

    public static class DefaultFactory implements Factory {

        @Override
        public ActivityHandler create(Activity activity) {
            return new NoOpHandler();
        }
    }

    /**
     * Every method has an empty body, so listeners, callbacks and activity results passed in are
     * dropped.
     */
    public static class NoOpHandler implements ActivityHandler {

        @Override
        public void start() {

        }

        @Override
        public void setListener(Listener listener) {

        }

        @Override
        public void setCallback(Callback callback) {

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }

        @Override
        public void release() {

        }
    }
}
