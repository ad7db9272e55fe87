/*
 * Wraps the description field and its required marker found in a container view. Every text change
 * is forwarded to the listener, if one is set, with this InputArea as the source. setRequired only
 * toggles the marker's visibility.
 */
package com.solvilix.biz.misc.issue;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.solvilix.R;

/**
 * 反馈描述输入框 (layout_issue_input_area); the indicator shows while the description is required.
 */
class InputArea {

    interface InputAreaListener {
        void onTextChanged(InputArea view, CharSequence text);
    }

    private final EditText input;
    private final View indicator;
    private InputAreaListener listener;

    public InputArea(View container) {
        input = (EditText) container.findViewById(R.id.input_area);
        indicator = container.findViewById(R.id.input_area_indicator);
        // Hidden until setRequired(true) is called, whatever the layout says.
        indicator.setVisibility(View.GONE);
        input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The TextWatcher also fires for programmatic text changes. Changes made before a
                // listener is set are not reported.
                if (listener != null) {
                    listener.onTextChanged(InputArea.this, s);
                }
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setListener(InputAreaListener listener) {
        this.listener = listener;
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setRequired(boolean required) {
        indicator.setVisibility(required ? View.VISIBLE : View.GONE);
    }

    public void setInputEnabled(boolean enabled) {
        // Disabling blocks editing but keeps the text, so getText still returns it.
        input.setEnabled(enabled);
    }

    public String getText() {
        // An empty field gives an empty string, never null.
        return input.getText().toString();
    }
}
