package contract;

import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;

/**
 * Where the coins recharge screen gets its items and orders.
 */
public interface CoinsDataSource {

    void fetchItems(SBRespHandler<CoinsItems> handler);

    void createOrder(String itemId, SBRespHandler<CoinsOrder> handler);

    boolean isTeenagerMode();

    boolean isTeenagerBlocked(String productId);

    void release();
}
