/*
 * Fetches the user's coin account through the coins service of the shared HTTP client, with the
 * response envelope removed by ResponseUnwrapper. getInstance makes a new object on each call, and
 * the service is created again for each request.
 */
package e8;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.UserAccount;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * 扇贝币接口: 解开 SBResponse, 只留下 data
 */
public class CoinsApi extends ResponseUnwrapper {

    private final Context mContext;

    private CoinsApi(Context context) {
        // Only the application context is kept, so the object holds no Activity.
        mContext = context.getApplicationContext();
    }

    public static CoinsApi getInstance(Context context) {
        return new CoinsApi(context);
    }

    private com.solvilix.api.coins.CoinsApi api() {
        return SBClient.getInstance(mContext).getClient().create(com.solvilix.api.coins.CoinsApi.class);
    }

    /**
     * 用户的扇贝币账户
     */
    public Observable<UserAccount> fetchUserAccount() {
        return unwrapResponseObservable(api().fetchUserCoins());
    }
}
