/*
 * Adapts the applet provider interface onto two backends. Fetching and toggling applets go through
 * the repository singleton for the given context. Saving, reading and in-use checks delegate to
 * the static status store, so every status read and write uses its per-user cache keys.
 */
package applet;

import android.content.Context;

import app.applet.AppletRepository;

import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;

import provider.AppletProvider;

import rx.Observable;

class AppletBridge implements AppletProvider {


    @Override
    public Observable<UserAppletList> fetchUserApplets(Context context) {
        return AppletRepository.getInstance(context).getUserApplets();
    }

    @Override
    public void saveApplets(Context context, UserAppletList list) {
        AppletStatusStore.updateAppletStatuses(context, list);
    }

    @Override
    public boolean isInUse(Context context) {
        return AppletStatusStore.isAppletInUse(context);
    }

    @Override
    public String getStatus(Context context) {
        return AppletStatusStore.getAppletStatus(context);
    }

    /**
     * Each call asks for the repository singleton for this context and returns whatever Observable
     * setAppletEnabled gives for the code name and flag.
     */
    @Override
    public Observable<UserApplet> fetchApplet(Context context, String codeName, boolean enable) {
        AppletRepository repository = AppletRepository.getInstance(context);
        return repository.setAppletEnabled(codeName, enable);
    }
}
