/* Stand-in for the payment SDK module that hands the app its Alipay and UMS SDKs: the members this
   app calls. Alipay goes to the Alipay SDK's stand-in (stubs/alipay); the UMS one answers here. */
package paysdk;

public class AlipaySdkProvider {

    private static final AlipaySdkProvider INSTANCE = new AlipaySdkProvider();

    private final AlipaySdk alipaySdk = new AlipaySdk();
    private final UmsPaySdk umsPaySdk = new UmsPaySdk();

    public static AlipaySdkProvider getInstance() {
        return INSTANCE;
    }

    public AlipaySdk getAlipaySdk() {
        return alipaySdk;
    }

    public UmsPaySdk getUmsPaySdk() {
        return umsPaySdk;
    }
}
