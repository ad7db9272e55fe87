package paymentsdk;

/**
 * The app name that payment requests carry, as the app's PaymentModule registers it.
 */
public class PaymentChannelHelper {

    private static String appName;

    public static void init(String name) {
        appName = name;
    }

    /**
     * One app registers per process, so every package gets that app's name.
     */
    public static String getChannel(String packageName) {
        return appName;
    }
}
