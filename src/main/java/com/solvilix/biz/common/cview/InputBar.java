/*
 * Builds a horizontal input row in code and appends it to a container: a text field, an optional
 * extra view and a send icon. The text watcher and each state change go through updateSendIcon,
 * and a tap on the icon goes through send to the Listener. Reply mode lives in replyName: replyTo
 * sets it and changes the hint, while send and clearText drop it and restore the builder's hint.
 */
package com.solvilix.biz.common.cview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 页面底部的输入条: 输入后发送, 或回复某人; 不可用时不能输入
 */
public class InputBar {

    public static final int STATUS_DISABLED = 256;
    public static final int STATUS_ENABLED = 257;

    private final LinearLayout rootView;
    private final EditText editText;
    private final ImageView sendView;
    /**
     * Kept so later calls can reach the icons, hint and listener chosen at build time.
     */
    private final Builder builder;
    /**
     * Starts enabled; enable, disable and replyTo are the only calls that change it.
     */
    private int status = STATUS_ENABLED;
    /**
     * Non-null while replying; send uses it to pick onReply over onSend.
     */
    private String replyName;

    private InputBar(final Builder builder) {
        this.builder = builder;
        rootView = new LinearLayout(builder.activity);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.CENTER_VERTICAL);
        rootView.setAlpha(builder.alpha);
        editText = new EditText(builder.activity);
        editText.setHint(builder.hint);
        editText.setHintTextColor(builder.hintColor);
        editText.setTextColor(builder.textColor);
        // Width 0 with weight 1 gives the field all the width left after the extra view and the
        // send icon.
        rootView.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (builder.extraView != null) {
            rootView.addView(builder.extraView);
        }
        sendView = new ImageView(builder.activity);
        rootView.addView(sendView);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendIcon();
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Run once so the icon already matches the empty field before any typing.
        updateSendIcon();
    }

    private void updateSendIcon() {
        // Sendable needs the enabled status and non-empty trimmed text, so a field holding only
        // spaces shows the disabled icon and the icon cannot be tapped.
        boolean sendable = status == STATUS_ENABLED && !TextUtils.isEmpty(editText.getText().toString().trim());
        sendView.setImageDrawable(sendable ? builder.sendEnabledIcon : builder.sendDisabledIcon);
        sendView.setEnabled(sendable);
    }

    private void send() {
        String text = editText.getText().toString().trim();
        // Same checks as updateSendIcon, plus a listener; if any fails nothing is sent and reply
        // mode stays.
        if (status != STATUS_ENABLED || text.isEmpty() || builder.listener == null) {
            return;
        }
        if (replyName != null) {
            builder.listener.onReply(this, text);
        } else {
            builder.listener.onSend(this, text);
        }
        // Reply mode ends after each send; the typed text stays in the field until clearText
        // empties it.
        replyName = null;
        editText.setHint(builder.hint);
    }

    public int getStatus() {
        return status;
    }

    public void enable() {
        status = STATUS_ENABLED;
        editText.setEnabled(true);
        // Also undoes hide, so enable both shows the bar and allows typing.
        rootView.setVisibility(View.VISIBLE);
        updateSendIcon();
    }

    public void disable() {
        // The bar stays visible with a locked field and the disabled icon; hide is the separate
        // call that removes it from layout.
        status = STATUS_DISABLED;
        editText.setEnabled(false);
        updateSendIcon();
    }

    public void clearText() {
        // Setting empty text fires the text watcher, which switches the icon to disabled.
        editText.setText("");
        replyName = null;
        editText.setHint(builder.hint);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void replyTo(String name) {
        // The hint becomes the reply prefix plus the name, and enable shows and unlocks the bar
        // even if it was hidden or disabled before.
        replyName = name;
        editText.setHint("回复 " + name);
        enable();
        editText.requestFocus();
    }

    public interface Listener {
        void onSend(InputBar inputBar, String text);

        void onReply(InputBar inputBar, String text);

        void onPopupChanged(boolean isFromPopupWindow);
    }

    public static class Builder {
        private final Activity activity;
        private String hint;
        private int hintColor;
        private int textColor;
        /**
         * 1 means fully opaque; the value is applied to the whole row.
         */
        private float alpha = 1f;
        private Drawable sendEnabledIcon;
        private Drawable sendDisabledIcon;
        private View extraView;
        private Listener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setHintColor(int color) {
            this.hintColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setSendEnabledIcon(Drawable icon) {
            this.sendEnabledIcon = icon;
            return this;
        }

        public Builder setSendDisabledIcon(Drawable icon) {
            this.sendDisabledIcon = icon;
            return this;
        }

        public Builder setExtraView(View view) {
            this.extraView = view;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 加到 container (纵向的布局) 的底部
         */
        public InputBar attachTo(View container) {
            // The container must be a ViewGroup or the cast throws ClassCastException; the row
            // becomes its last child, at full width.
            InputBar bar = new InputBar(this);
            ((ViewGroup) container).addView(bar.rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return bar;
        }
    }
}
