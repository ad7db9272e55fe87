/*
 * Lets one chosen child be dragged within the padded area and, on release, slides it to the left
 * or right edge. Touch events feed a ViewDragHelper whose callback limits capture and clamps
 * positions, and the settle animation advances in computeScroll after invalidate().
 */
package com.solvilix.biz.homework.common.cview

import android.content.Context
import androidx.customview.widget.ViewDragHelper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.max
import kotlin.math.min

/**
 * 可以在内边距范围内拖动指定子 View 的布局，松手后子 View 水平吸附到左边或右边。
 */
class DragViewLayout @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
  : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Only this child can be captured; while it is null, no drag starts.
   */
  private var draggedView: View? = null
  private val dragHelper: ViewDragHelper

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    // A null event is not handled; otherwise returning true keeps the rest of the gesture coming
    // to this layout.
    dragHelper.processTouchEvent(event ?: return false)
    return true
  }

  override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
    return dragHelper.shouldInterceptTouchEvent(event ?: return false)
  }

  override fun computeScroll() {
    // Moves the settle animation one frame, and invalidate() schedules the next call until it
    // finishes.
    if (dragHelper.continueSettling(true)) {
      invalidate()
    }
  }

  fun setDraggedView(draggedView: View) {
    this.draggedView = draggedView
  }

  init {
    // A sensitivity of 1.0f keeps the normal touch slop.
    dragHelper = ViewDragHelper.create(this, 1.0f, DragViewCallback())
  }

  inner class DragViewCallback : ViewDragHelper.Callback() {
    override fun tryCaptureView(view: View, pointerId: Int): Boolean {
      return draggedView != null && view == draggedView
    }

    override fun clampViewPositionHorizontal(view: View, left: Int, dx: Int): Int {
      val leftBound = paddingLeft
      // With width 500, a child 100 wide and no padding, left is held within 0..400.
      val rightBound = width - requireNotNull(view).width - paddingRight
      return min(max(leftBound, left), rightBound)
    }

    override fun clampViewPositionVertical(view: View, top: Int, dy: Int): Int {
      val topBound = paddingTop
      val bottomBound = height - requireNotNull(view).height - paddingBottom
      return min(max(topBound, top), bottomBound)
    }

    override fun onViewReleased(view: View, xvel: Float, yvel: Float) {
      // The release velocity is ignored, so only position picks the edge.
      if (view != null && view == draggedView) {
        settleDraggedView()
      }
    }

    private fun settleDraggedView() {
      val currentDraggedView = requireNotNull(draggedView)
      val leftBound = paddingLeft
      val rightBound = width - currentDraggedView.width - paddingRight
      // With leftBound 0 and rightBound 400, left 150 settles at 0 and left 250 at 400; left equal
      // to leftBound matches neither branch.
      val left = currentDraggedView.left
      val top = currentDraggedView.top
      // 四舍五入启发式方法，只有当变量 left 大于 leftBound 且小于等于 rightBound/2
      // 时才移动到左边
      if (left > leftBound && left <= rightBound / 2f) {
        dragHelper.settleCapturedViewAt(leftBound, top)
      }
      // 四舍五入启发式方法，只有当变量 left 大于 rightBound/2 且小于等于 rightBound
      // 时才移动到右边
      if (left > rightBound / 2f && left <= rightBound) {
        dragHelper.settleCapturedViewAt(rightBound, top)
      }
      // This starts the computeScroll loop that moves the view.
      invalidate()
    }

  }
}
