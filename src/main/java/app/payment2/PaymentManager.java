/*
 * Charges an order through PayApi by Alipay or WeChat, forwarding the caller's JSON params
 * unchanged. Each call flatMaps the api's SBResponse through unwrapResponse, inherited from
 * BaseRepository, so subscribers receive that method's Observable instead of the wrapper. The
 * single instance is made lazily in the synchronized getInstance with the non-V3 SBClient.
 */
package app.payment2;

import android.content.Context;

import com.google.gson.JsonObject;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.payment.api.PayApi;
import com.solvilix.api.pay.model.AlipayOrder;
import com.solvilix.api.pay.model.WechatOrder;

import repository.BaseRepository;
import rx.Observable;
import rx.functions.Func1;

public class PaymentManager extends BaseRepository {

    private PayApi api;

    /**
     * The field is not volatile; every read and write of it goes through the synchronized
     * getInstance.
     */
    private static PaymentManager instance;

    public static synchronized PaymentManager getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentManager(SBClient.getInstance(context).getClient().create(PayApi.class));
        }
        return instance;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain an instance.
     */
    private PaymentManager(PayApi api) {
        this.api = api;
    }

    /**
     * 支付宝支付
     */
    public Observable<AlipayOrder> createAlipayOrder(String orderId, JsonObject params) {
        return api.chargeAlipay(orderId, params)
                .flatMap(new Func1<SBResponse<AlipayOrder>, Observable<AlipayOrder>>() {
                    @Override
                    public Observable<AlipayOrder> call(SBResponse<AlipayOrder> alipayOrderRestResponse) {
                        return unwrapResponse(alipayOrderRestResponse);
                    }
                });
    }

    /**
     * 微信支付
     */
    public Observable<WechatOrder> createWechatOrder(String orderId, JsonObject params) {
        // Uses the same unwrapping as the Alipay path, with WechatOrder as the payload.
        return api.chargeWechat(orderId, params)
                .flatMap(new Func1<SBResponse<WechatOrder>, Observable<WechatOrder>>() {
                    @Override
                    public Observable<WechatOrder> call(SBResponse<WechatOrder> wechatOrderRestResponse) {
                        return unwrapResponse(wechatOrderRestResponse);
                    }
                });
    }

}
