/*
 * Starts payment of an existing order through V3OrderApi on one of three channels: Alipay, WeChat,
 * or UMSPAY Alipay mini program. Each method builds a RequestCreateOrderPayment with a fixed
 * channel string and a channel-specific body, then returns the api's Observable for that order id.
 * getInstance builds one shared instance with double-checked locking.
 */
package app.payment2;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.payment.api.V3OrderApi;
import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.api.model.RequestCreateOrderPayment;

import rx.Observable;

public class OrderPaymentManager {

    private V3OrderApi api;

    private static volatile OrderPaymentManager instance;

    public static OrderPaymentManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OrderPaymentManager.class) {
                if (instance == null) {
                    instance = new OrderPaymentManager(SBClient.getInstanceV3(context).getClient().create(V3OrderApi.class));
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public so a caller can supply its own api instead of the one getInstance
     * creates.
     */
    public OrderPaymentManager(V3OrderApi api) {
        this.api = api;
    }

    /**
     * 订单支付 - 支付宝支付
     *
     * @param hbFqNum 花呗分期数，仅 3/6/12 期时附带分期参数，其他值按普通支付。
     */
    public Observable<OrderPayment> createAlipayPayment(String orderId, int hbFqNum) {
        RequestCreateOrderPayment params = new RequestCreateOrderPayment();
        params.channel = "ALIPAY_MOBILE";

        // Any other count, such as 0 or 24, leaves body null, so the request carries only the
        // channel.
        if (hbFqNum == 3 || hbFqNum == 6 || hbFqNum == 12) {
            RequestCreateOrderPayment.AliPayBody aliPayBody = new RequestCreateOrderPayment.AliPayBody();
            aliPayBody.hbFqNum = hbFqNum;
            params.body = aliPayBody;
        }

        return api.createOrderPayment(orderId, params);
    }

    /**
     * 订单支付 - 微信支付
     *
     * @param appName appName
     */
    public Observable<OrderPayment> createWechatPayment(String orderId, String appName) {
        RequestCreateOrderPayment params = new RequestCreateOrderPayment();
        params.channel = "WECHAT_MOBILE";

        // Unlike the Alipay case, the WeChat request always carries a body, even when appName is
        // null.
        RequestCreateOrderPayment.WechatPayBody wechatPayBody = new RequestCreateOrderPayment.WechatPayBody();
        wechatPayBody.appName = appName;
        params.body = wechatPayBody;

        return api.createOrderPayment(orderId, params);
    }

    /**
     * 订单支付 - UMSPAY 支付宝小程序支付
     *
     * @param schemeUrl 跳转小程序的 scheme
     */
    public Observable<OrderPayment> createUmsPayPayment(String orderId, String schemeUrl) {
        RequestCreateOrderPayment params = new RequestCreateOrderPayment();
        params.channel = "UMSPAY_ALIPAY_MP";
        // The scheme URL is sent unchanged in the body, with no check on its format.
        RequestCreateOrderPayment.UmsPayAliPayMiniProgramBody body = new RequestCreateOrderPayment.UmsPayAliPayMiniProgramBody();
        body.schemeUrl = schemeUrl;
        params.body = body;
        return api.createOrderPayment(orderId, params);
    }
}
