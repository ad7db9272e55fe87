/*
 * Implements ShareHandler so that share() does nothing and createSession() returns a new
 * NoOpShareSession, whose handleIntent and setParams also ignore their arguments.
 */
package share.noop;

import android.content.Context;
import android.content.Intent;

import share.ShareHandler;

public class NoOpShareHandler implements ShareHandler {
    @Override
    public Session createSession(Context context, String platform) {
        return new NoOpShareSession();
    }

    @Override
    public void share(Context context, String platform, ShareMethod method) {

    }

    public static class NoOpShareSession implements Session {
        @Override
        public void handleIntent(Intent paramIntent) {

        }

        @Override
        public void setParams(Params params) {

        }
    }
}
