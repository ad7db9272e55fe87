/*
 * Base dialog fragment that inflates a layout chosen by a subclass, then sizes, places and dims
 * its window through hooks that subclasses can override. onCreateView inflates getLayoutId and
 * passes the view to bindViews. onViewCreated applies touch-outside cancelling, animations and the
 * key listener. onStart writes width, height, dim and gravity into the window attributes and keeps
 * the window for getDialogWindow. A loading overlay is created on first use, lives beside the
 * dialog and is closed in onDestroy; an optional dismiss listener runs before the superclass
 * dismiss handling.
 */
package com.solvilix.listen.misc.cview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseDialogFragment;
import ui.LoadingDialog;

public abstract class BaseBottomDialog extends BaseDialogFragment {

    /**
     * Set in onStart, so getDialogWindow returns null until the fragment has started.
     */
    private Window window;

    private final String tag = getClass().getName();
    /**
     * Created by the first showLoadingMessage call and reused until dismissDialog clears it.
     */
    private LoadingDialog progressDialog;
    private DialogInterface.OnDismissListener dismissListener;

    protected abstract void bindViews(@NonNull View view);

    /**
     * Closes only the loading overlay, not this dialog; clearing the field makes the next
     * showLoadingMessage build a fresh overlay.
     */
    public void dismissDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Zero means no custom animation, because onViewCreated applies only values greater than zero.
     */
    protected int getWindowAnimations() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        if (getDialog() != null) {
            // Requested while the view is being created, before the dialog gets its content, which
            // is when window features can still be changed.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // Subclasses wire up their views here, before onViewCreated applies the dialog settings.
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Closes any loading overlay so it does not outlive the fragment.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs before super.onDismiss, so it sees the dismissal before the fragment's
        // own handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window w = dialog.getWindow();
        if (w != null) {
            // A transparent background lets the inflated layout draw its own shape instead of the
            // default dialog frame.
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wl = w.getAttributes();
            wl.width = getWidth();
            wl.height = getHeight();
            wl.dimAmount = getDimAmount();
            wl.gravity = getGravity();
            // Attributes are applied in onStart, once the dialog window exists; with the defaults
            // the window wraps its content, is centred and dims the backdrop by 0.2.
            w.setAttributes(wl);
        }
        this.window = w;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());

        if (dialog.getWindow() != null && getWindowAnimations() > 0) {
            dialog.getWindow().setWindowAnimations(getWindowAnimations());
        }
        if (getKeyListener() != null) {
            dialog.setOnKeyListener(getKeyListener());
        }
    }

    protected abstract int getLayoutId();

    public float getDimAmount() {
        return 0.2F;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected DialogInterface.OnKeyListener getKeyListener() {
        return null;
    }

    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public Window getDialogWindow() {
        return this.window;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Returns when already attached, so a second show does not add the same fragment again.
        if (this.isAdded()) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return false;
        }
        // Reports false once removal has begun, even while the dialog window is still visible.
        return dialog.isShowing() && !isRemoving();
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // Unlike the FragmentManager overload, this one adds without checking isAdded and returns
        // the commit identifier.
        transaction.add(this, tag);
        return transaction.commit();
    }

    /**
     * Hook called each time the loading overlay is dismissed; empty by default.
     */
    public void onProgressDismissed() {
    }

    public void setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    public void showLoading() {
        this.showLoadingMessage(null);
    }

    public void showLoadingMessage(String msg) {
        // Returns early when the fragment is detached, so no overlay is built without a host.
        if (isDetached()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getContext());
            // The listener is attached once, when the overlay is created, and therefore fires for
            // every dismissal of that instance.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onProgressDismissed();
                }
            });
        }
        // showLoading passes a null message here.
        progressDialog.showMessage(msg);
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
