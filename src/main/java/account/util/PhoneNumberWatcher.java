/*
 * TextWatcher that replaces the field's text with PhoneNumberFormatter's result after each edit,
 * when that result is non-null.
 */
package account.util;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import logging.Logger;

public class PhoneNumberWatcher implements TextWatcher {

    private EditText editText;

    public PhoneNumberWatcher(EditText editText) {
        this.editText = editText;
        // A non-number input type is only logged; the watcher still attaches.
        if (editText.getInputType() != InputType.TYPE_CLASS_NUMBER) {
            Logger.warn("PhoneNumberWatcher", "input type is not number");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String newText = PhoneNumberFormatter.formatPhoneNumber(editable.toString());
        if (newText == null) {
            return;
        }

        // setText triggers afterTextChanged again; the formatter returns null for its own output,
        // which ends the recursion.
        editText.setText(newText);

        try {
            // Puts the cursor after the last character. Any exception is logged instead of
            // propagating.
            editText.setSelection(newText.length());
        } catch (Throwable t) {
            Logger.error("PhoneNumberWatcher", t);
        }
    }
}
