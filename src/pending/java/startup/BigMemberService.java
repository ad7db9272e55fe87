/*
 * Holds a single shared client for the member privilege API, built on first use from the V3 HTTP
 * client. It forwards privilege lookups by app id without changing them.
 */
package startup;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.startup.api.BigMemberApi;
import com.solvilix.biz.app.sdk.startup.model.UserPrivilegeList;

import rx.c_2;

public class BigMemberService {

    private static BigMemberService instance;
    private final BigMemberApi api;

    private BigMemberService(BigMemberApi api) {
        this.api = api;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Contexts passed in
     * later calls are ignored.
     */
    public static synchronized BigMemberService getInstance(Context context) {
        if (instance == null) {
            instance = new BigMemberService(SBClient
                    .getInstanceV3(context)
                    .getClient()
                    .create(BigMemberApi.class));
        }
        return instance;
    }

    public c_2<UserPrivilegeList> getUserPrivileges(String appId) {
        return api.fetchUserPrivileges(appId);
    }
}
