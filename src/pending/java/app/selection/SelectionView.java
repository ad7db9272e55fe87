/*
 * Overlay contract for a text selection: color, bounds given as four edges plus a corner radius,
 * visibility, and the SelectionManager to attach.
 */
package app.selection;

import com.solvilix.lib.texas.renderer.selection.SelectionManager;

/**
 * 文本选中的覆盖层
 */
public interface SelectionView {
  void setSelectionColor(int color);

  void setSelectionBounds(float left, float top, float right, float bottom, float radius);

  void setVisibility(int visibility);

  void setSelectionManager(SelectionManager manager);
}
