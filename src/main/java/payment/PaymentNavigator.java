/*
 * Declares the payment navigation and UI factory operations. These cover intents for payment,
 * recharge, checkout, flagged product screens and home, plus a pay dialog and displayable actions.
 */
package payment;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lifecycle.ActivityDelegate;
import display.Displayable;

import com.google.gson.JsonObject;
import com.solvilix.biz.payment.sdk.widget.IPayDialog;
import com.solvilix.lib.runtime.ui.Renderable;

public interface PaymentNavigator {

    Intent createPaymentIntent(Context context, String uuid);

    Intent createRechargeIntent(Context context, String uuid);

    Intent createCheckoutIntent(Context context,
                                String uuid,
                                boolean checkoutProduct,
                                String source);

    Intent createIntentWithFlag(Context context,
                                String uuid,
                                boolean courseProduct,
                                String desc);

    /**
     * Must return non-null; PaymentActionResolver passes this result straight through for
     * ActivityDelegate renderables.
     */
    @NonNull
    Displayable createRenderableAction(ActivityDelegate renderable, String actionName,
                                       String actionTitle, JsonObject actionData);

    IPayDialog createPayDialog(Context mActivity, String productId, String source, IPayDialog.Listener payDialogListener);

    /**
     * Unlike createRenderableAction, this takes any renderable and may return null.
     */
    @Nullable
    Displayable createOptionalAction(Renderable renderable, String actionName, String actionTitle, JsonObject actionData);

    Intent createHomeIntent(Context context);
}
