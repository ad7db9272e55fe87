/*
 * Builds a displayable payment action only when the renderable is an ActivityDelegate, delegating
 * to the navigator; any other renderable, including null, yields null.
 */
package payment;

import androidx.annotation.Nullable;

import app.lifecycle.ActivityDelegate;
import display.Displayable;

import com.google.gson.JsonObject;
import com.solvilix.lib.runtime.ui.Renderable;

public final class PaymentActionResolver {

    @Nullable
    public static Displayable resolve(
            PaymentNavigator navigator, Renderable renderable,
            String actionName, String actionTitle, JsonObject actionData) {
        if (renderable instanceof ActivityDelegate) {
            return navigator.createRenderableAction(
                    (ActivityDelegate) renderable, actionName, actionTitle, actionData);
        } else {
            return null;
        }
    }
}
