package paymentsdk;

/**
 * The link the UMS Alipay mini program returns to once paid (UmsPayAliMPCallbackActivity answers
 * it); sent with the order payment and reported with a failure.
 */
public class ClientInfoProvider {

    public static final String CALLBACK_URL = "solvilix.umspay://payment/result";

    public static String getClientInfo() {
        return CALLBACK_URL;
    }
}
