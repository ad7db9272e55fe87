/*
 * Creates coin top-up orders and fetches the coin top-up items through V3CoinsApi, returning the
 * api's Observables untouched. getInstance builds one shared instance with double-checked locking
 * on the class, using the V3 client from SBClient. The public constructor lets callers pass their
 * own api.
 */
package app.payment2;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.payment.api.V3CoinsApi;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;
import com.solvilix.biz.payment.api.model.RequestCreateCoinsOrder;

import rx.Observable;

public class CoinsManager {

    private V3CoinsApi api;

    private static volatile CoinsManager instance;

    public static CoinsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CoinsManager.class) {
                if (instance == null) {
                    instance = new CoinsManager(SBClient.getInstanceV3(context).getClient().create(V3CoinsApi.class));
                }
            }
        }
        return instance;
    }

    public CoinsManager(V3CoinsApi api) {
        this.api = api;
    }

    /**
     * 创建金币充值订单
     */
    public Observable<CoinsOrder> createCoinsOrder(String coinsItemId) {
        RequestCreateCoinsOrder createCoinsOrderParams = new RequestCreateCoinsOrder();
        // The item id is copied into the request body as given, null included.
        createCoinsOrderParams.coinsItemId = coinsItemId;
        return api.createCoinsOrder(createCoinsOrderParams);
    }

    /**
     * 查询金币充值项
     */
    public Observable<CoinsItems> fetchCoinsItems() {
        return api.fetchCoinsItems();
    }

}
