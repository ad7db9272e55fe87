package com.talvobex.speaking.utils;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    private final DialogUtils.DialogActionCallback cb;

    /**
     * The callback argument is passed on when a button is clicked.
     */
    public DialogClickListener(final DialogUtils.DialogActionCallback cb) {
        this.cb = cb;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The callback given to the constructor is passed.
        DialogUtils.handleClick(cb, dialogInterface, i);
    }
}
