/*
 * Shows a bottom-anchored panel over an Activity's content area and tracks whether it is
 * dismissed, collapsed or expanded. The panel is built lazily on the first non-dismiss change: a
 * full-screen FrameLayout is added to android.R.id.content, with the subclass's content view,
 * under an optional action bar, at its bottom. Later changes only toggle visibility and content
 * height, then rebind the data through onBind and notify the VisibilityListener. Dismissing only
 * hides the panel, and data is kept, so a later non-dismiss change shows the last item again.
 */
package presenter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solvilix.biz.ws.window.WindowAttribute;

/**
 * 挂在 Activity 内容区底部的浮层窗口: 子类给出内容视图并绑定数据, show 以展开状态显示,
 * changeWindowAttribute 在收起、展开、关闭之间切换
 */
public abstract class ActivityPresenter<T> {

    private final Activity activity;
    private FrameLayout window;
    private View contentView;
    /**
     * Starts as DISMISS, so isShowing is false until the first show or change.
     */
    private WindowAttribute attribute = WindowAttribute.DISMISS;
    private T data;
    private VisibilityListener visibilityListener;

    public ActivityPresenter(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public WindowAttribute getWindowAttribute() {
        return attribute;
    }

    public boolean isShowing() {
        return attribute != WindowAttribute.DISMISS;
    }

    /**
     * 以展开状态显示 data
     */
    public void show(@NonNull T data) {
        // Stored before the change, because changeWindowAttribute ignores non-dismiss states while
        // data is null.
        this.data = data;
        changeWindowAttribute(WindowAttribute.EXPAND);
    }

    public void dismiss() {
        changeWindowAttribute(WindowAttribute.DISMISS);
    }

    public void changeWindowAttribute(@NonNull WindowAttribute attribute) {
        if (attribute == WindowAttribute.DISMISS) {
            // Dismissing a panel that is already dismissed does nothing, so onDismiss and
            // onDismissed fire once per close; this also protects window, which is null until the
            // first attach.
            if (!isShowing()) {
                return;
            }
            this.attribute = attribute;
            window.setVisibility(View.GONE);
            onDismiss();
            if (visibilityListener != null) {
                visibilityListener.onDismissed(this);
            }
            return;
        }
        // Without data there is nothing to bind, so the state is left unchanged.
        if (data == null) {
            return;
        }
        this.attribute = attribute;
        // Must run before contentView's layout params are read below; after the first call it
        // returns at once.
        attachWindow();
        window.setVisibility(View.VISIBLE);
        // 收起时只露出内容的上半部分
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Example: a screen 1920 pixels high gives a collapsed height of 640 pixels, while
        // expanded uses WRAP_CONTENT.
        params.height = attribute == WindowAttribute.COLLAPSE
                ? activity.getResources().getDisplayMetrics().heightPixels / 3
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(params);
        onBind(attribute, data);
        if (visibilityListener != null) {
            visibilityListener.onAttached(this, attribute);
        }
    }

    private void attachWindow() {
        if (window != null) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        window = new FrameLayout(activity);
        // The full-screen layer catches taps outside the panel and dismisses; the content and the
        // column are clickable, so their own taps do not reach it.
        window.setClickable(true);
        window.setOnClickListener(v -> dismiss());
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = onCreateContentView(inflater, window);
        View actionBar = onCreateActionBar(inflater, window);
        if (actionBar != null) {
            // 有标题栏时, 标题栏在内容之上, 两者一起收起展开
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setClickable(true);
            column.addView(actionBar);
            column.addView(contentView);
            // From here contentView is the column, so the height set in changeWindowAttribute
            // applies to the bar and the content together.
            contentView = column;
        }
        contentView.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        window.addView(contentView, params);
        root.addView(window, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup parent);

    /**
     * 内容之上的标题栏, 没有时返回 null
     */
    protected View onCreateActionBar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    protected abstract void onBind(@NonNull WindowAttribute attribute, @NonNull T data);

    protected void onDismiss() {
    }

    /**
     * 窗口显示 (或切换状态) 与关闭的通知
     */
    public interface VisibilityListener {

        void onAttached(ActivityPresenter<?> presenter, WindowAttribute attribute);

        void onDismissed(ActivityPresenter<?> presenter);
    }
}
