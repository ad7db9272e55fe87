/*
 * Wraps an AppletApi client to fetch the user's applet list and to switch a single applet on or
 * off, and returns each request as an RxJava Observable. getInstance lazily builds one shared
 * instance on the V3 HTTP client.
 */
package app.applet;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.market.applet.http.AppletApi;
import com.solvilix.biz.market.applet.http.RequestUpdateUserApplet;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;

import rx.Observable;

public class AppletRepository {

    private static AppletRepository instance;

    private AppletApi api;

    public AppletRepository(AppletApi api) {
        this.api = api;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance; the context is used only
     * on that first call.
     */
    public synchronized static AppletRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppletRepository(
                    SBClient.getInstanceV3(context).getClient().create(AppletApi.class));
        }
        return instance;
    }

    public Observable<UserAppletList> getUserApplets() {
        return api.fetchUserApplets();
    }

    public Observable<UserApplet> setAppletEnabled(String appletId, boolean isChecked) {
        RequestUpdateUserApplet reqBody = new RequestUpdateUserApplet();
        // The request body carries a disable flag, so the checked state is inverted: isChecked
        // true sends disable false.
        reqBody.disable = !isChecked;
        return api.updateUserApplet(appletId, reqBody);
    }
}
