/*
 * Shows or hides the soft keyboard for a view, consulting the system InputMethodManager first.
 */
package app.ui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solvilix.biz.common.utils.ViewUtils;

public class KeyboardUtils {

  public static void hideKeyboard(View target) {
    Context context = target.getContext();
    InputMethodManager imm = (InputMethodManager) context.getSystemService(
        Context.INPUT_METHOD_SERVICE);
    // Hiding is passed to ViewUtils only when the input method service exists and reports the
    // target as active; otherwise nothing happens.
    if (imm != null && imm.isActive(target)) {
      ViewUtils.hideKeyboard(target);
    }
  }

  public static void showSoftInput(Context context, View target) {
    // Focus is requested first because the input method shows input for the focused view.
    target.requestFocus();
    InputMethodManager imm = (InputMethodManager) context.getSystemService(
        Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
    }
  }
}
