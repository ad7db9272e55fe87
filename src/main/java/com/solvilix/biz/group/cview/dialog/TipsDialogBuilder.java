/*
 * Wraps an AlertDialog.Builder with chainable setters. The button text is held aside and added
 * only in show(), so setPositiveText takes effect whenever it is called before show.
 */
package com.solvilix.biz.group.cview.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A group tip: a title, a message or a view of its own, one button that closes it.
 */
public class TipsDialogBuilder {

    private final AlertDialog.Builder builder;
    private CharSequence positiveText = "OK";

    public TipsDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public TipsDialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public TipsDialogBuilder setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public TipsDialogBuilder setContentView(View view) {
        builder.setView(view);
        return this;
    }

    public TipsDialogBuilder setPositiveText(CharSequence text) {
        positiveText = text;
        return this;
    }

    public AlertDialog show() {
        // A null listener leaves the button with AlertDialog's default action of closing the
        // dialog.
        builder.setPositiveButton(positiveText, null);
        return builder.show();
    }
}
