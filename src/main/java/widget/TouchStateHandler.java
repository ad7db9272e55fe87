/*
 * Touch listener that shows a pressed state on a StateListDrawable background. It reports a tap
 * when an ACTION_UP ends a gesture that stayed within the touch slop. Moving past the slop drops
 * the gesture, and later events return false. The background is still reset on any action other
 * than down or move.
 */
package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class TouchStateHandler implements View.OnTouchListener {
  private static final int[] unpressedState = {-android.R.attr.state_pressed};

  private static final int[] pressedState = {android.R.attr.state_pressed};

  private float downX;
  private float downY;

  private boolean moved = false;

  private final int slopSquared;

  public TouchStateHandler(Context context) {
    int slop = ViewConfiguration.get(context).getScaledTouchSlop();
    // Squared so the move check can compare dx*dx+dy*dy without a square root; a slop of 8 gives
    // 64.
    slopSquared = slop * slop;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      downX = event.getX();
      downY = event.getY();
      moved = false;
      Drawable d = v.getBackground();
      if (d instanceof StateListDrawable) {
        StateListDrawable s = (StateListDrawable) d;
        s.setState(pressedState);
        v.invalidate();
      }
      return true;
    } else if (action == MotionEvent.ACTION_MOVE) {
      if (moved) return false;
      float x = event.getX();
      float y = event.getY();
      float dx = x - downX;
      float dy = y - downY;
      // Example: with a slop of 8, moving 6 right and 6 down gives 72 ≥ 64, so the gesture counts
      // as moved.
      if (dx * dx + dy * dy >= slopSquared) {
        moved = true;
        return false;
      }
      return true;
    } else {
      Drawable d = v.getBackground();
      if (d instanceof StateListDrawable) {
        StateListDrawable s = (StateListDrawable) d;
        s.setState(unpressedState);
        v.invalidate();
      }

      // ACTION_CANCEL and other actions only reset the background; only an ACTION_UP without
      // movement calls onTap.
      if (action == MotionEvent.ACTION_UP && !moved) {
        onTap(event);
      }
      return !moved;
    }
  }

  protected abstract void onTap(MotionEvent event);
}
