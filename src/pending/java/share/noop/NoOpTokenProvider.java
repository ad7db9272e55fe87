/*
 * Implements TokenProvider by returning null for every activity, app id and timeline flag.
 */
package share.noop;

import android.app.Activity;

import share.TokenProvider;

public class NoOpTokenProvider implements TokenProvider {
    @Override
    public String getToken(Activity activity, String ssoAppId, boolean wxtimeline) {
        return null;
    }

}
