/*
 * Measures on each check how much of the view is on screen, puts that area into one ProgressState
 * that every trigger reads, and calls the ExposureCallback once all triggers report triggered. The
 * exposed flag limits the callback to one call per run of all-triggered checks. With no triggers,
 * the first check fires the callback.
 */
package exposure;

import android.graphics.Rect;
import android.view.View;

import app.trigger.ProgressState;
import app.trigger.Trigger;
import trigger.ExposureCallback;

/**
 * 曝光检测: 每次 check 量出视图露出的面积, 交给各个 trigger; 全部满足时回调一次, 条件不再满足后可再次回调
 */
public class ExposureHelper {

    private final View view;
    private final ExposureCallback callback;
    private final Trigger[] triggers;
    private final ProgressState state = new ProgressState();
    private boolean exposed;

    public ExposureHelper(View view, ExposureCallback callback, Trigger[] triggers) {
        this.view = view;
        this.callback = callback;
        this.triggers = triggers;
    }

    public ProgressState getState() {
        return state;
    }

    public void check() {
        Rect rect = new Rect();
        boolean visible = view.isShown() && view.getLocalVisibleRect(rect);
        // For a 100×200 view showing a 100×50 strip, total is 20000 and count is 5000. A hidden
        // view counts 0.
        state.setTotal(view.getWidth() * view.getHeight());
        state.setCount(visible ? rect.width() * rect.height() : 0);
        state.setFinished(visible);

        boolean allTriggered = true;
        for (Trigger trigger : triggers) {
            trigger.update(state);
            allTriggered &= trigger.isTriggered();
        }
        if (allTriggered && !exposed) {
            exposed = true;
            callback.onExposed();
        } else if (!allTriggered) {
            exposed = false;
        }
    }
}
