package provider;

import android.content.Context;

import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;

import rx.Observable;

/**
 * The user's applets (word tools such as the Collins dictionary): which ones they have, and
 * whether they are in use.
 */
public interface AppletProvider {

    Observable<UserAppletList> fetchUserApplets(Context context);

    void saveApplets(Context context, UserAppletList list);

    boolean isInUse(Context context);

    String getStatus(Context context);

    /**
     * Turns the applet with this code name on or off.
     */
    Observable<UserApplet> fetchApplet(Context context, String codeName, boolean enable);
}
