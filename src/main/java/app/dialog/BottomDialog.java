/*
 * Shows a ThemedDialog pinned to the bottom edge of the screen. It spans the full width, is only
 * as tall as its content, and takes its window look from the bottom-dialog style.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.solvilix.listen.R;

/**
 * 从底部弹出的 Dialog
 */
public class BottomDialog extends ThemedDialog {

    public BottomDialog(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, R.style.biz_wg_BottomDialogStyle, layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and gravity are set only after super.onCreate, once the window has been set up.
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}
