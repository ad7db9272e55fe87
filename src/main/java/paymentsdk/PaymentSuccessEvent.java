package paymentsdk;

/**
 * Posted when a payment succeeded; redirectTo is where the server says to go next.
 */
public class PaymentSuccessEvent {

    public final String paymentUuid;

    public final String redirectTo;

    public PaymentSuccessEvent(String paymentUuid, String redirectTo) {
        this.paymentUuid = paymentUuid;
        this.redirectTo = redirectTo;
    }
}
