/*
 * Lays a white full-screen layer over an activity's content and switches it between a spinner, a
 * tap-to-retry text, and hidden. create builds the layer, adds it to android.R.id.content and
 * looks up the page's own error view once. After that, show, showError and hide only change
 * visibility, and the other public methods are aliases for these three or for the listener setter.
 * A tap on the retry text calls whichever listener is set at the moment of the tap.
 */
package loading;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvilix.listen.R;

/**
 * 盖在页面内容上的加载层: 加载中显示进度圈, 失败时显示可点击重试的提示, 完成后隐藏露出页面内容.
 * 页面布局里有 loading_error_view 时, 它就是失败视图: 失败时收起加载层, 露出这个视图
 */
public class LoadingController {

    private final FrameLayout layer;
    private final ProgressBar progressBar;
    private final TextView failureView;
    private View pageErrorView;
    private FailureListener failureListener;

    private LoadingController(Activity activity) {
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.WHITE);
        // 加载层挡住下面的页面, 不让点击穿透
        layer.setClickable(true);
        // Starts hidden, so adding it in create changes nothing on screen until show or showError
        // is called.
        layer.setVisibility(View.GONE);

        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        progressBar = new ProgressBar(activity);
        layer.addView(progressBar, center);

        failureView = new TextView(activity);
        failureView.setText("加载失败，点击重试");
        failureView.setGravity(Gravity.CENTER);
        failureView.setVisibility(View.GONE);
        failureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after create. With none set,
                // the tap does nothing.
                if (failureListener != null) {
                    failureListener.onRetry();
                }
            }
        });
        layer.addView(failureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 在页面内容之上加一层加载层 (页面 setContentView 之后调用)
     */
    public static LoadingController create(Activity activity) {
        LoadingController controller = new LoadingController(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The layer is added after the page's layout, so it is drawn on top of it and fills the
        // whole content area.
        content.addView(controller.layer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This is looked up only once. If the page has no such view it is null, and showError then
        // uses the layer's own retry text.
        controller.pageErrorView = activity.findViewById(R.id.loading_error_view);
        return controller;
    }

    /**
     * 同 create: 加载层盖在页面内容之上
     */
    public static LoadingController attach(Activity activity) {
        return create(activity);
    }

    public void setRetryListener(FailureListener listener) {
        failureListener = listener;
    }

    public void setFailureListener(FailureListener listener) {
        setRetryListener(listener);
    }

    public void show() {
        // The layer is brought to the front again so that views added to the content after create
        // don't cover it.
        layer.bringToFront();
        layer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        failureView.setVisibility(View.GONE);
    }

    public void showLoading() {
        show();
    }

    public void showError() {
        if (pageErrorView != null) {
            // The layer is hidden so that the page's own error view can be seen; the spinner and
            // retry text are left as they are.
            layer.setVisibility(View.GONE);
            pageErrorView.setVisibility(View.VISIBLE);
            return;
        }
        layer.bringToFront();
        layer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
    }

    public void showFailure() {
        showError();
    }

    public void hide() {
        layer.setVisibility(View.GONE);
    }

    public void showContent() {
        hide();
    }

    public void dismiss() {
        hide();
    }
}
