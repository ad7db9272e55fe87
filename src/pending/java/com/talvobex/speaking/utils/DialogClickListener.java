package com.talvobex.speaking.utils;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The callback argument is ignored.
     */
    public DialogClickListener(final DialogUtils.DialogActionCallback cb) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A null callback is always passed, whatever was given to the constructor.
        DialogUtils.handleClick(null, dialogInterface, i);
    }
}
