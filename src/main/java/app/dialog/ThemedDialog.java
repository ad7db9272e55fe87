/*
 * Wraps each dialog's content in a frame with a night-mode cover on top, and registers the dialog
 * with DialogManager while it is shown. The constructor and both setContentView overloads all lead
 * to the View overload, so all content is wrapped. The cover's visibility is decided once, when
 * the content is set, and is not updated afterwards.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.solvilix.biz.common.utils.DayNightModeUtils;

import com.solvilix.listen.R;

public class ThemedDialog extends Dialog {

    private Context context;
    private View coverView;

    public ThemedDialog(@NonNull Context context, @StyleRes int styleRes, @LayoutRes int layoutId) {
        super(context, styleRes);
        // The layout is inflated with no parent, so the attributes of its root layout are dropped.
        // attachContent stores the context before the content is wrapped.
        attachContent(context, getLayoutInflater().inflate(layoutId, null, false));
    }

    private void attachContent(Context context, View contentView) {
        this.context = context;
        if (contentView != null) {
            setContentView(contentView);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(getLayoutInflater().inflate(layoutResId, null, false));
    }

    @Override
    public void show() {
        super.show();
        DialogManager.getInstance().addDialog(this);
        // The owner activity is set only when the dialog was built with an Activity context; any
        // other context leaves it unset.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getInstance().removeDialog(this);
    }

    @Override
    public void setContentView(@NonNull View view) {
        View wrapperView = getLayoutInflater().inflate(
                R.layout.biz_wg_dialog_night_wrapper, null, false);
        FrameLayout contentWrapper = (FrameLayout) wrapperView.findViewById(
                R.id.dialog_wrapper_root);
        contentWrapper.addView(view);
        // The cover is added after the content, so the FrameLayout draws it above the content.
        contentWrapper.addView(coverView = getLayoutInflater().inflate(R.layout.biz_wg_view_dialog_night_cover, null, false));
        if (!DayNightModeUtils.shouldUseNightMode() ) {
            coverView.setVisibility(View.GONE);
        } else {
            coverView.setVisibility(View.VISIBLE);
        }
        super.setContentView(wrapperView);
    }
}
