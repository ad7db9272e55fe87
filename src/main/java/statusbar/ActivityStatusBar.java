/*
 * Applies status bar changes to one Activity through StatusBarHelper and returns this from every
 * call so calls can be chained. Every method first checks isActive, so each call does nothing on
 * an unsupported platform or once the Activity is gone. The color setters differ in their guards:
 * setColor and setLightColorRes pass true to canSetColor, setDarkColor and setDarkColorRes pass
 * false, and setColorValue and setColorRes skip that check. Integer.MIN_VALUE acts as a no-color
 * sentinel, so setTransparent and useDefaultColor write no color.
 */
package statusbar;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * Status Bar
 */
public class ActivityStatusBar implements StatusBarBuilder {

    /**
     * Computed once when the class loads, so support stays fixed for the life of the process.
     */
    private static boolean supported;
    /**
     * Held weakly so that this builder does not keep a finished Activity reachable.
     */
    private WeakReference<Activity> activity;

    static {
        supported = StatusBarHelper.isSupported();
    }

    public ActivityStatusBar(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    private boolean isActive() {
        return supported && activity != null && activity.get() != null;
    }

    @Override
    public StatusBarBuilder fitView(View view) {
        if (isActive()) {
            StatusBarHelper.fitView(activity.get(), view);
        }
        return this;
    }

    // Change color
    @Override
    public StatusBarBuilder setColor(int color) {
        if (isActive() && StatusBarHelper.canSetColor(activity.get(), true)) {
            if (color != Integer.MIN_VALUE) {
                StatusBarHelper.setColor(activity.get(), color);
            }
        }
        return this;
    }

    @Override
    public StatusBarBuilder setTransparent() {
        // Passes the sentinel, so the only effect is the canSetColor check;
        // StatusBarHelper.setTransparent is called only by apply.
        return setDarkColor(Integer.MIN_VALUE);
    }

    @Override
    public StatusBarBuilder apply() {
        if (isActive()) {
            StatusBarHelper.setTransparent(activity.get());
        }
        return this;
    }

    public StatusBarBuilder useDefaultColor() {
        return setColor(Integer.MIN_VALUE);
    }

    // Set the color of light status bar
    public StatusBarBuilder setLightColorRes(int res) {
        if (isActive() && StatusBarHelper.canSetColor(activity.get(), true)) {
            StatusBarHelper.setColor(activity.get(), ContextCompat.getColor(activity.get(), res));
        }
        return this;
    }

    // Set the color of dark status bar
    public StatusBarBuilder setDarkColor(int color) {
        if (isActive() && StatusBarHelper.canSetColor(activity.get(), false)) {
            if (color != Integer.MIN_VALUE) {
                StatusBarHelper.setColor(activity.get(), color);
            }
        }
        return this;
    }

    // Set the color of dark status bar
    public StatusBarBuilder setDarkColorRes(int res) {
        if (isActive() && StatusBarHelper.canSetColor(activity.get(), false)) {
            StatusBarHelper.setColor(activity.get(), ContextCompat.getColor(activity.get(), res));
        }
        return this;
    }

    // Set color
    public StatusBarBuilder setColorValue(int color) {
        // Neither canSetColor nor the sentinel is checked here, so Integer.MIN_VALUE is written as
        // a real color.
        if (isActive()) {
            StatusBarHelper.setColor(activity.get(), color);
        }
        return this;
    }

    // Set color
    public StatusBarBuilder setColorRes(int res) {
        if (isActive()) {
            StatusBarHelper.setColor(activity.get(), ContextCompat.getColor(activity.get(), res));
        }
        return this;
    }
}
