/*
 * Sends a payment-failure event to Sentry, with one static method per payment channel. Each method
 * puts the product, the order's string form and the identity into a context map and puts the
 * channel name and error code into a tag map. It then captures a message and attaches both maps to
 * that event's scope. Any throwable raised while the report is built or sent is captured as a
 * Sentry exception instead of being thrown to the caller.
 */
package app.payment;

import android.text.TextUtils;

import com.solvilix.api.pay.model.AlipayOrder;
import com.solvilix.biz.payment.model.UmsAliMPOrder;
import com.solvilix.api.pay.model.WechatOrder;

import io.sentry.Sentry;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付失败上报日志
 * */
public class PaymentErrorReporter {

    static public void reportAlipayFailure(String product, AlipayOrder paymentInfo, String identity, String errCode, String errMsg) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("order-info", product);
            // toString runs inside the try block, so a null order ends in the catch block and is
            // reported as an exception rather than as a failure message.
            data.put("payment-info", paymentInfo.toString());
            data.put("identity", identity);
            String msg = errMsg;
            // Only the Alipay report transforms the error text. A null or empty message becomes a
            // fixed placeholder, and any other message is sent as Base64 of its UTF-8 bytes.
            if (TextUtils.isEmpty(msg)) {
                msg = "empty info";
            } else {
                msg = Base64.getEncoder().encodeToString(msg.getBytes(StandardCharsets.UTF_8));
            }
            data.put("pay_result_msg", msg);
            Map<String, String> tag = new HashMap<>();
            tag.put("pay_channel", "alipay");
            tag.put("pay_error_code", errCode);

            // The callback sets the context map under the same title as the event and copies each
            // tag entry onto the scope, so both are attached to this captured message.
            Sentry.captureMessage("支付失败", scope -> {
                scope.setContexts("支付失败", data);
                for (Map.Entry<String, String> entry : tag.entrySet()) {
                    scope.setTag(entry.getKey(), entry.getValue());
                }
            });
        } catch (Throwable throwable) {
            Sentry.captureException(throwable);
        }
    }

    static public void reportUmsAliMpFailure(String product, UmsAliMPOrder paymentInfo, String identity, String errCode, String errMsg) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("order-info", product);
            data.put("payment-info", paymentInfo.toString());
            data.put("identity", identity);
            // Unlike the Alipay report, the error message is stored exactly as given, with no
            // encoding and no placeholder for empty text.
            data.put("pay_result_msg", errMsg);
            Map<String, String> tag = new HashMap<>();
            tag.put("pay_channel", "ums_alipay_mp");
            tag.put("pay_error_code", errCode);

            Sentry.captureMessage("支付失败", scope -> {
                scope.setContexts("支付失败", data);
                for (Map.Entry<String, String> entry : tag.entrySet()) {
                    scope.setTag(entry.getKey(), entry.getValue());
                }
            });
        } catch (Throwable throwable) {
            Sentry.captureException(throwable);
        }
    }

    static public void reportWechatFailure(String product, WechatOrder paymentInfo, String identity, String errCode, String errMsg) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("order-info", product);
            data.put("payment-info", paymentInfo.toString());
            data.put("identity", identity);
            data.put("pay_result_msg", errMsg);
            Map<String, String> tag = new HashMap<>();
            // The channel tag value is the only field that tells this report apart from the other
            // two.
            tag.put("pay_channel", "wechat");
            tag.put("pay_error_code", errCode);

            Sentry.captureMessage("支付失败", scope -> {
                scope.setContexts("支付失败", data);
                for (Map.Entry<String, String> entry : tag.entrySet()) {
                    scope.setTag(entry.getKey(), entry.getValue());
                }
            });
        } catch (Throwable throwable) {
            Sentry.captureException(throwable);
        }
    }
}
