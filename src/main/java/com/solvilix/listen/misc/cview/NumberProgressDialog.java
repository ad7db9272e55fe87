/*
 * Inflates the number-progress layout as its content, fixes the bar's maximum at 100 and forwards
 * progress values to the bar.
 */
package com.solvilix.listen.misc.cview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.solvilix.listen.databinding.DialogNumberProcessBarBinding;

/**
 * A dialog that cannot be cancelled, showing a progress bar from 0 to 100.
 */
public class NumberProgressDialog extends Dialog {

    private final DialogNumberProcessBarBinding binding;

    public NumberProgressDialog(Context context) {
        super(context);
        binding = DialogNumberProcessBarBinding.inflate(LayoutInflater.from(context));
        binding.progressBar.setMax(100);
        setContentView(binding.getRoot());
        setCancelable(false);
    }

    /**
     * Progress is out of 100, so 45 fills 45% of the bar. The dialog cannot be cancelled, so the
     * caller has to dismiss it.
     */
    public void setProgress(int progress) {
        binding.progressBar.setProgress(progress);
    }
}
